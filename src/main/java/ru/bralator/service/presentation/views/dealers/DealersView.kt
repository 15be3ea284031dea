/*
 * Declares what a presenter can ask the dealers list screen to do. All three methods keep only
 * their latest call and replay it to views that attach later.
 */
package ru.bralator.service.presentation.views.dealers

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.dealer.Dealer
import ru.bralator.service.presentation.views.BaseView

interface DealersView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showDealers(dealers: List<Dealer>, shouldCheckFavorite: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()
}
