/*
 * Gives OrdersCardPresenter its view state: each getViewState call returns a new
 * OrdersCardView$$State that Moxy uses to keep view commands.
 */
package ru.bralator.service.presentation.presenters.orders

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.orders.`OrdersCardView$$State`

open class `OrdersCardPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `OrdersCardView$$State`()
    }

}
