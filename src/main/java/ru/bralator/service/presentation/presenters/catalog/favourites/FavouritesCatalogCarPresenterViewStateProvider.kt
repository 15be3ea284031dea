/*
 * Supplies Moxy with a generated view-state object for the favourites view, which records the
 * presenter's view commands and replays them to attached views.
 */
package ru.bralator.service.presentation.presenters.catalog.favourites

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.bralator.service.presentation.views.catalog.favourites.`FavouritesCatalogCarView$$State`

// Moxy finds this provider by its generated name
class `FavouritesCatalogCarPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Builds a new state object on every call and caches none.
     */
    override fun getViewState(): MvpViewState<out MvpView>
            = `FavouritesCatalogCarView$$State`()
}
