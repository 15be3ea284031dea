/*
 * Hooks ServiceDateAndTimeFragment's presenter property into Moxy. Moxy reads the field list from
 * getPresenterFields and gets a presenter through the descriptor's providePresenter, which hands
 * creation to the fragment. It then passes that presenter to bind, which stores it on the
 * fragment.
 */
package ru.bralator.service.ui.fragments.service

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.service.ServiceDateAndTimePresenter

/**
 * Tells Moxy which presenter fields ServiceDateAndTimeFragment holds and how to create and assign them.
 */
class `ServiceDateAndTimeFragment$$PresentersBinder` :
        PresenterBinder<ServiceDateAndTimeFragment>() {

    inner class presenterBinder : PresenterField<ServiceDateAndTimeFragment>(
            "presenter",
            null,
            ServiceDateAndTimePresenter::class.java
    ) {

        override fun bind(target: ServiceDateAndTimeFragment, presenter: MvpPresenter<*>) {
            // This cast holds because providePresenter returns a ServiceDateAndTimePresenter.
            target.presenter = presenter as ServiceDateAndTimePresenter
        }

        override fun providePresenter(delegateTarget: ServiceDateAndTimeFragment): MvpPresenter<*> {
            // The fragment builds the presenter itself, so its own setup decides what Moxy keeps.
            return delegateTarget.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<ServiceDateAndTimeFragment>> {
        // The list holds one descriptor, so only the presenter property gets bound.
        return mutableListOf<PresenterField<ServiceDateAndTimeFragment>>(presenterBinder())
    }

}
