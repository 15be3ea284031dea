/*
 * Connects OrdersFragment's presenter field to Moxy, and getPresenterFields reports that single
 * field, named "presenter", with a null tag and type OrdersPresenter. When Moxy needs a presenter,
 * it calls the fragment's own providePresenter. bind then writes the resulting instance back into
 * the field, cast to OrdersPresenter.
 */
package ru.bralator.service.ui.fragments.orders

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.orders.OrdersPresenter

class `OrdersFragment$$PresentersBinder` : PresenterBinder<OrdersFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<OrdersFragment>> {
        return mutableListOf<PresenterField<OrdersFragment>>().apply {
            add(presenterBinder())
        }
    }

    inner class presenterBinder :
        PresenterField<OrdersFragment>("presenter", null, OrdersPresenter::class.java) {
        override fun bind(target: OrdersFragment, presenter: MvpPresenter<*>?) {
            target.presenter = presenter as OrdersPresenter
        }

        override fun providePresenter(target: OrdersFragment) = target.providePresenter()
    }
}
