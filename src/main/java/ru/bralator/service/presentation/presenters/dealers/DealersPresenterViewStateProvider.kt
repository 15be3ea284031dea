/*
 * Moxy uses this provider to get the view state for DealersPresenter; it returns a new
 * DealersView$$State on each call.
 */
package ru.bralator.service.presentation.presenters.dealers

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import ru.bralator.service.presentation.views.dealers.`DealersView$$State`

class `DealersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `DealersView$$State`()
    }
}
