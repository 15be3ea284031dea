/*
 * Declares the favourite cars screen on top of BaseView: the loading toggles and the list setter
 * keep their latest call for a re-attached view, while the removal notice runs once.
 */
package ru.bralator.service.presentation.views.catalog.favourites

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.presentation.views.BaseView

interface FavouritesCatalogCarView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCarRemovedFromFavourite()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setFavourites()
}
