/*
 * Declares what the catalog city filter screen can be told to do: receive the list of cities and
 * switch between loading, loaded and failed states. Each annotation picks the Moxy strategy that
 * decides which calls are replayed to a view that attaches later.
 */
package ru.bralator.service.presentation.views.catalog.filter

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.catalog.CatalogCity
import ru.bralator.service.presentation.views.BaseView

interface CatalogCitiesFilterView : BaseView {
    @StateStrategyType(SingleStateStrategy::class)
    fun setCatalogCities(catalogCities: List<CatalogCity>)

    @StateStrategyType(SingleStateStrategy::class)
    fun showLoading()

    /**
     * AddToEndSingleStrategy appends this call instead of wiping the queue, so a list set before
     * it is still replayed ahead of it.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(SingleStateStrategy::class)
    fun showLoadingFailed()
}
