/*
 * Gives CatalogCitiesFilterPresenter its view state, building a new CatalogCitiesFilterView$$State
 * on each getViewState call.
 */
package ru.bralator.service.presentation.presenters.catalog.filter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.catalog.filter.`CatalogCitiesFilterView$$State`

class `CatalogCitiesFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CatalogCitiesFilterView$$State`()
}
