/*
 * Declares the home screen's calls on top of BaseView, with a strategy on each call that decides
 * what stays queued for replay.
 */
package ru.bralator.service.presentation.views.home

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.presentation.views.BaseView

interface HomeView : BaseView {

    /**
     * Either banner call replaces the whole replay queue, so only the latest banner state survives
     * a reattach.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun showOrderBanner(orderBannerText: String)

    @StateStrategyType(SingleStateStrategy::class)
    fun hideOrderBanner()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun successResetOrder()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showRatingMessage()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showServiceBadge(number: Int)
}
