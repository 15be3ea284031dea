/*
 * Registers VerificationManualInputFragment's presenter with Moxy. Moxy takes the list from
 * getPresenterFields and lets the one descriptor in it ask the fragment for a presenter through
 * providePresenter. It hands the result to bind, which writes it to the fragment's presenter
 * property.
 */
package ru.bralator.service.ui.fragments.verification

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.verification.VerificationManualInputPresenter

/**
 * Tells Moxy which presenter fields VerificationManualInputFragment holds and how to create and assign them.
 */
class `VerificationManualInputFragment$$PresentersBinder` :
        PresenterBinder<VerificationManualInputFragment>() {

    /**
     * The tag "presenter" is the name of the property that bind writes, and the class argument
     * tells Moxy the presenter's type.
     */
    inner class presenterBinder : PresenterField<VerificationManualInputFragment>(
            "presenter",
            null,
            VerificationManualInputPresenter::class.java
    ) {

        override fun bind(target: VerificationManualInputFragment, presenter: MvpPresenter<*>) {
            // This cast holds because providePresenter returns a VerificationManualInputPresenter.
            target.presenter = presenter as VerificationManualInputPresenter
        }

        override fun providePresenter(delegateTarget: VerificationManualInputFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<VerificationManualInputFragment>> {
        return mutableListOf<PresenterField<VerificationManualInputFragment>>(presenterBinder())
    }

}
