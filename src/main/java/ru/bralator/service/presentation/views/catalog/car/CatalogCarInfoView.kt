/*
 * Declares the calls the catalog car screen accepts, each tagged with the Moxy strategy that
 * decides whether the call is kept and replayed to a view that attaches later; the matching view
 * state class repeats these strategies in its commands.
 */
package ru.bralator.service.presentation.views.catalog.car

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.presentation.views.BaseView

interface CatalogCarInfoView: BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCatalogCar(catalogCar: CatalogCar)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    /**
     * These four notices run once and are not repeated after a reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCarAddedToFavourite()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCarRemovedFromFavourite()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCarAddedToCompare()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCarRemovedFromCompare()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCompareButton(isCarInCompareList: Boolean)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setFavouriteButtonState(isFavourite: Boolean)

    /**
     * Calling this clears all stored state, leaving only the failure for replay.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun showLoadingFailed()
}
