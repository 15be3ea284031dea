/*
 * Declares the indicators screen's calls on top of BaseView; content calls accumulate in the
 * replay queue while loading calls keep only their latest copy.
 */
package ru.bralator.service.presentation.views.indicators

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.indicators.Indicator
import ru.bralator.service.presentation.views.BaseView

interface ContentIndicatorsView : BaseView {

    @StateStrategyType(AddToEndStrategy::class)
    fun showIndicators(indicators: java.util.ArrayList<Indicator>)

    @StateStrategyType(AddToEndStrategy::class)
    fun showCategoryName(name: String)

    /**
     * Show and hide are separate kinds, so each keeps its own latest entry.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()
}
