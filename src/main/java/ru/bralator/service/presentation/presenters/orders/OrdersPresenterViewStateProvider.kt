/*
 * Gives OrdersPresenter its view state: each getViewState call returns a new OrdersView$$State
 * that Moxy uses to keep view commands.
 */
package ru.bralator.service.presentation.presenters.orders

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.orders.`OrdersView$$State`

open class `OrdersPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrdersView$$State`()
    }

}
