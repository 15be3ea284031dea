/*
 * Adds the catalog screen's calls to those inherited from BaseView: pages of cars, loading and
 * network error states, the sort, filter and compare buttons, and confirmations of favourite and
 * compare changes. State that a recreated screen must show again uses the keep-latest strategy.
 * Prompts and confirmations, such as the permission request and the favourite notices, run once,
 * so a recreated screen does not repeat them. The matching CatalogView$$State commands carry these
 * same strategies.
 */
package ru.bralator.service.presentation.views.catalog

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.catalog.CarsCatalog
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.presentation.presenters.catalog.SortButtonState
import ru.bralator.service.presentation.views.BaseView

interface CatalogView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCatalogCars(carsCatalog: CarsCatalog)

    /**
     * The id and offset go to the screen unchanged, and only the newest pair is replayed, so a
     * call with offset 40 replaces an earlier one with offset 20.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading(lastId: String, pagingOffset: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideEmptyMessage()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNetworkError()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideNetworkError()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCompareButton(isCarsToCompareListEmpty: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setRecyclerViewVisibility(isRecyclerViewVisible: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setFilterButtonState(isButtonActive: Boolean)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun askForPermissions(permissions: Array<String>)

    /**
     * Price sort and distance sort are separate calls, so each keeps its own latest state for
     * replay rather than one overwriting the other.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSortPriceButtonState(sortButtonState: SortButtonState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCarAddedToFavourite()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCarRemovedFromFavourite()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCarAddedToCompare()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCarRemovedFromCompare()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setSortDistanceButtonState(sortButtonState: SortButtonState)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onDealerCategorySelected(dealerCategory: DealerCategory)
}
