/*
 * Supplies the MVP library with view state for CatalogPresenter: each getViewState call creates a
 * new CatalogView$$State instance.
 */
package ru.bralator.service.presentation.presenters.catalog

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.bralator.service.presentation.views.catalog.`CatalogView$$State`

class `CatalogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `CatalogView$$State`()
    }
}
