/*
 * Connects VerificationFragment to Moxy. getPresenterFields supplies one descriptor, whose
 * providePresenter calls the fragment's @ProvidePresenter method and whose bind fills the
 * fragment's lateinit presenter.
 */
package ru.bralator.service.ui.fragments.verification

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.verification.VerificationPresenter

/**
 * Tells Moxy which presenter fields VerificationFragment holds and how to create and assign them.
 */
class `VerificationFragment$$PresentersBinder` :
        PresenterBinder<VerificationFragment>() {

    inner class presenterBinder : PresenterField<VerificationFragment>(
            "presenter",
            null,
            VerificationPresenter::class.java
    ) {

        /**
         * Reading the fragment's lateinit presenter before this assignment throws
         * UninitializedPropertyAccessException.
         */
        override fun bind(target: VerificationFragment, presenter: MvpPresenter<*>) {
            // This cast holds because providePresenter returns a VerificationPresenter.
            target.presenter = presenter as VerificationPresenter
        }

        override fun providePresenter(delegateTarget: VerificationFragment): MvpPresenter<*> {
            // The fragment's method creates a verification screen component from
            // Injector.appComponent and gives it to the new presenter, so it needs the app
            // component to be set.
            return delegateTarget.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<VerificationFragment>> {
        return mutableListOf<PresenterField<VerificationFragment>>(presenterBinder())
    }

}
