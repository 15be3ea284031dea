/*
 * Connects OrderCardFragment's presenter field to the MVP library. The library gets the single
 * field from getPresenterFields, asks it for a presenter through the fragment's providePresenter,
 * then hands the instance back through bind.
 */
package ru.bralator.service.ui.fragments.orders

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField
import ru.bralator.service.presentation.presenters.orders.OrdersCardPresenter

class `OrderCardFragment$$PresentersBinder` :
        PresenterBinder<OrderCardFragment>() {

    inner class presenterBinder : PresenterField<OrderCardFragment>(
            "presenter",
            null,
            OrdersCardPresenter::class.java
    ) {

        override fun bind(target: OrderCardFragment, presenter: MvpPresenter<*>) {
            // The cast relies on the library passing the instance created for this field's
            // OrdersCardPresenter class.
            target.presenter = presenter as OrdersCardPresenter
        }

        override fun providePresenter(delegateTarget: OrderCardFragment): MvpPresenter<*> {
            return delegateTarget.providePresenter()
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<OrderCardFragment>> {
        return mutableListOf<PresenterField<OrderCardFragment>>(presenterBinder())
    }

}
