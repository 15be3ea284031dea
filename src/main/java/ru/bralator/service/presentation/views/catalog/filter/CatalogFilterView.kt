/*
 * Declares the catalog filter screen's calls: show filter groups, show or hide loading, or show a
 * load failure, each annotated with how the call is kept for replay.
 */
package ru.bralator.service.presentation.views.catalog.filter

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.domain.models.catalog.filter.CatalogFilterGroup
import ru.bralator.service.presentation.views.BaseView

interface CatalogFilterView : BaseView {
    @StateStrategyType(SingleStateStrategy::class)
    fun showFilters(filterGroupList: List<CatalogFilterGroup>)
    @StateStrategyType(SingleStateStrategy::class)
    fun showLoading()
    /**
     * Appends instead of clearing, so it stays queued after the filters.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()
    @StateStrategyType(SingleStateStrategy::class)
    fun showLoadingFailed()
}
