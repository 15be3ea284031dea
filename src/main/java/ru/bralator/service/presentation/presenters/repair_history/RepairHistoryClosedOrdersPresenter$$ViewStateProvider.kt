/*
 * Supplies the Moxy view state for the closed-orders presenter; each getViewState call builds a
 * new RepairHistoryClosedOrdersView$$State that the presenter's viewState calls go through.
 */
package ru.bralator.service.presentation.presenters.repair_history

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.repair_history.`RepairHistoryClosedOrdersView$$State`

open class `RepairHistoryClosedOrdersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `RepairHistoryClosedOrdersView$$State`()
}
