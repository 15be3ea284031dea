/*
 * Provides the view state for CatalogCarOrderNoPayPresenter, and getViewState creates a fresh
 * `CatalogCarOrderNoPayView$$State` on each call.
 */
package ru.bralator.service.presentation.presenters.catalog.car.order

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.catalog.car.order.`CatalogCarOrderNoPayView$$State`

class `CatalogCarOrderNoPayPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CatalogCarOrderNoPayView$$State`()
}
