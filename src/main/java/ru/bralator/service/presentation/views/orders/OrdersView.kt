/*
 * Declares the order list screen contract for moxy. The annotations decide how each call is queued
 * for replay when the view is recreated.
 */
package ru.bralator.service.presentation.views.orders

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import java.util.ArrayList

import ru.bralator.service.domain.models.orders.OrderShort
import ru.bralator.service.presentation.views.BaseView

/**
 * Интерфейс отображения заказов с помощью библиотеки moxy.
 */
interface OrdersView : BaseView
{
    // SingleStateStrategy means a new order list wipes all queued commands, so a reattached view
    // gets just the list plus any later calls.
    @StateStrategyType(SingleStateStrategy::class)
    fun showOrders(ordersShort: ArrayList<OrderShort>?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(SingleStateStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUpdating()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideUpdating()
}
