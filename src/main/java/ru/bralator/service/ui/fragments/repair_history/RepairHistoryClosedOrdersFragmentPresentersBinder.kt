/*
 * Connects the fragment's presenter field to Moxy. getPresenterFields reports one field, named
 * "presenter" and of type RepairHistoryClosedOrdersPresenter. Creation is delegated to the
 * fragment's own providePresenter, and bind assigns the resulting instance to the fragment's
 * lateinit field.
 */
package ru.bralator.service.ui.fragments.repair_history

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.repair_history.RepairHistoryClosedOrdersPresenter

class `RepairHistoryClosedOrdersFragment$$PresentersBinder` : PresenterBinder<RepairHistoryClosedOrdersFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<RepairHistoryClosedOrdersFragment>> {
        return mutableListOf<PresenterField<RepairHistoryClosedOrdersFragment>>(presenterBinder())
    }

    inner class presenterBinder : PresenterField<RepairHistoryClosedOrdersFragment>("presenter",null, RepairHistoryClosedOrdersPresenter::class.java) {
        override fun bind(target: RepairHistoryClosedOrdersFragment, presenter: MvpPresenter<*>) {
            // The unchecked cast throws ClassCastException if Moxy hands over a presenter of
            // another type.
            target.presenter = presenter as RepairHistoryClosedOrdersPresenter
        }

        override fun providePresenter(delegateProvider: RepairHistoryClosedOrdersFragment) = delegateProvider.providePresenter()
    }

}
