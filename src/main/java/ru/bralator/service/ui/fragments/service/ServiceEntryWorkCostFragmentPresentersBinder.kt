/*
 * Connects the fragment's presenter field to Moxy. The fragment's single field, named "presenter",
 * is listed; bind assigns the presenter to it, and creation is handed to the fragment's
 * providePresenter.
 */
package ru.bralator.service.ui.fragments.service

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

import ru.bralator.service.presentation.presenters.service.ServiceEntryWorkCostPresenter

class `ServiceEntryWorkCostFragment$$PresentersBinder`: PresenterBinder<ServiceEntryWorkCostFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<ServiceEntryWorkCostFragment>> {
        val presenters = ArrayList<PresenterField<ServiceEntryWorkCostFragment>>(1)
        presenters.add(presenterBinder())
        return presenters
    }

    /**
     * The name passed here matches the fragment's field, and the null tag leaves it to Moxy to
     * choose a default.
     */
    inner class presenterBinder: PresenterField<ServiceEntryWorkCostFragment>("presenter", null, ServiceEntryWorkCostPresenter::class.java) {

        override fun bind(target: ServiceEntryWorkCostFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ServiceEntryWorkCostPresenter
        }

        override fun providePresenter(delegateToProvideFrom: ServiceEntryWorkCostFragment): MvpPresenter<*> {
            return delegateToProvideFrom.providePresenter()
        }

    }
}
