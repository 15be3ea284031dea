package ru.bralator.service.presentation.presenters.service

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.service.`ServiceEntryCompleteView$$State`

// Moxy resolves the view state provider by this exact class name
class `ServiceEntryCompletePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new view state, so each presenter keeps its own command replay.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `ServiceEntryCompleteView$$State`()
}
