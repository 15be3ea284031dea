/*
 * Child graph of AppComponent that fills OrdersFragment's @Inject members and builds
 * OrdersPresenter, with scoped objects shared within one instance.
 */
package ru.bralator.service.di.component

import dagger.Subcomponent
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.presentation.presenters.orders.OrdersPresenter
import ru.bralator.service.ui.fragments.orders.OrdersFragment

@PresenterScope
@Subcomponent
interface OrdersScreenComponent {

    fun inject(ordersFragment: OrdersFragment)

    fun getOrdersPresenter(): OrdersPresenter
}
