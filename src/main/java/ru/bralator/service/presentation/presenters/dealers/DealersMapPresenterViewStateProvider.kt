/*
 * Moxy uses this provider to get the view state for DealersMapPresenter; it returns a new
 * DealersMapView$$State on each call.
 */
package ru.bralator.service.presentation.presenters.dealers

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.bralator.service.presentation.views.dealers.`DealersMapView$$State`

class `DealersMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DealersMapView$$State`()
    }
}
