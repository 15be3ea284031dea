/*
 * Child graph of AppComponent for the order card, which injects OrderCardFragment and provides
 * OrdersCardPresenter, sharing @PresenterScope objects within one instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.orders.OrdersCardPresenter
import ru.bralator.service.ui.fragments.orders.OrderCardFragment

@PresenterScope
@Subcomponent
interface OrderCardScreenComponent {

    fun inject(orderCardFragment: OrderCardFragment)

    fun getOrdersCardPresenter(): OrdersCardPresenter

}
