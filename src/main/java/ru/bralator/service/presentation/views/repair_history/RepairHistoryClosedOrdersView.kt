/*
 * Declares the calls a presenter can make on the closed-orders repair history screen, on top of
 * those in BaseView. Each of these uses AddToEndSingleStrategy, so Moxy keeps only the latest call
 * of each one and replays it to a recreated view.
 */
package ru.bralator.service.presentation.views.repair_history

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.repair_history.RepairHistoryDataModel
import ru.bralator.service.presentation.views.BaseView

interface RepairHistoryClosedOrdersView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class) fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class) fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class) fun createClosedOrdersList(data: RepairHistoryDataModel)

    @StateStrategyType(AddToEndSingleStrategy::class) fun showEmptyOrders()

    @StateStrategyType(AddToEndSingleStrategy::class) fun showInvalidPts()
}
