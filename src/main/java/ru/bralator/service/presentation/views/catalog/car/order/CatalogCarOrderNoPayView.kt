package ru.bralator.service.presentation.views.catalog.car.order

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.presentation.views.BaseView

/**
 * Order flow without a payment step. Every command here is one-shot, so none is replayed when the
 * view is recreated.
 */
interface CatalogCarOrderNoPayView : BaseView {

    /**
     * Show loading indicator
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRequestInProgress()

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
