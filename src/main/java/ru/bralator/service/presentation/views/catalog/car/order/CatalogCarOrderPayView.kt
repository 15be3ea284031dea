package ru.bralator.service.presentation.views.catalog.car.order

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.presentation.views.BaseView

/**
 * Like the no-payment order view, with goPaymentScreen added. All commands are one-shot, so
 * navigation never repeats when the view reattaches.
 */
interface CatalogCarOrderPayView : BaseView {

    /**
     * Show loading indicator
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRequestInProgress()

    /**
     * Go to payment screen
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goPaymentScreen()

    /**
     * Go to success order screen
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goSuccessScreen()

    /**
     * Show error if network or process is failed
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRequestFailed()
}
