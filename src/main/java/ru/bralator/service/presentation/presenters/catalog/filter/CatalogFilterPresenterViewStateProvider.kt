/*
 * Gives CatalogFilterPresenter its view state by returning a new CatalogFilterView$$State from
 * every getViewState call.
 */
package ru.bralator.service.presentation.presenters.catalog.filter

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.catalog.filter.`CatalogFilterView$$State`

class `CatalogFilterPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CatalogFilterView$$State`()
}
