/*
 * Declares the order card screen contract for moxy. Each annotation picks how the view state
 * queues that call so it can be replayed when a view attaches again.
 */
package ru.bralator.service.presentation.views.orders

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.domain.models.orders.Order
import ru.bralator.service.presentation.views.BaseView

interface OrdersCardView : BaseView
{
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(SingleStateStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOrder(order: Order?)
}
