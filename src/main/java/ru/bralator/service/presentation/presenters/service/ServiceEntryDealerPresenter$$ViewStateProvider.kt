/*
 * Supplies the dealer presenter's view state: each getViewState call returns a new
 * ServiceEntryDealerView$$State, the MvpViewState through which the presenter's commands reach
 * ServiceEntryDealerView.
 */
package ru.bralator.service.presentation.presenters.service

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.service.`ServiceEntryDealerView$$State`

class `ServiceEntryDealerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ServiceEntryDealerView$$State`()
    }
}
