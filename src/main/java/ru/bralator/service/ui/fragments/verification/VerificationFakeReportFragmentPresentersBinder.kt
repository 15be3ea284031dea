/*
 * Wires VerificationFakeReportFragment's presenter into Moxy. The single descriptor returned by
 * getPresenterFields names the property by its tag and the presenter by its class. It gets an
 * instance from the fragment through providePresenter and assigns it in bind.
 */
package ru.bralator.service.ui.fragments.verification

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.verification.VerificationFakeReportPresenter

/**
 * Tells Moxy which presenter fields VerificationFakeReportFragment holds and how to create and assign them.
 */
class `VerificationFakeReportFragment$$PresentersBinder` :
        PresenterBinder<VerificationFakeReportFragment>() {

    /**
     * The tag "presenter" matches the name of the fragment property that bind assigns.
     */
    inner class presenterBinder : PresenterField<VerificationFakeReportFragment>(
            "presenter",
            null,
            VerificationFakeReportPresenter::class.java
    ) {

        override fun bind(target: VerificationFakeReportFragment, presenter: MvpPresenter<*>) {
            // This cast holds because providePresenter returns a VerificationFakeReportPresenter.
            target.presenter = presenter as VerificationFakeReportPresenter
        }

        override fun providePresenter(delegateTarget: VerificationFakeReportFragment): MvpPresenter<*> {
            // Creation is left to the fragment's own providePresenter method.
            return delegateTarget.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<VerificationFakeReportFragment>> {
        return mutableListOf<PresenterField<VerificationFakeReportFragment>>(presenterBinder())
    }

}
