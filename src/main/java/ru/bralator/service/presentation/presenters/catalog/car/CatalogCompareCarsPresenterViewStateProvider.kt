/*
 * Supplies the view state for CatalogCompareCarsPresenter, and each getViewState call returns a
 * new `CatalogCompareCarsView$$State`.
 */
package ru.bralator.service.presentation.presenters.catalog.car

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.catalog.car.`CatalogCompareCarsView$$State`

class `CatalogCompareCarsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CatalogCompareCarsView$$State`()
}
