/*
 * Gives Moxy the view state for this presenter, creating a new CatalogCarInfoView$$State each time
 * getViewState is called.
 */
package ru.bralator.service.presentation.presenters.catalog.car

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.bralator.service.presentation.views.catalog.car.`CatalogCarInfoView$$State`

class `CatalogCarInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `CatalogCarInfoView$$State`()
}
