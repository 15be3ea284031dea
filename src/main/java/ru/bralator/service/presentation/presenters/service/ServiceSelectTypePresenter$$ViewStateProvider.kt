package ru.bralator.service.presentation.presenters.service

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.service.`ServiceSelectTypeView$$State`

// Class name follows the Moxy naming scheme so the provider can be found by name
class `ServiceSelectTypePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Every call builds a new ServiceSelectTypeView$$State, which holds the commands sent to the
     * view.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ServiceSelectTypeView$$State`()
    }
}
