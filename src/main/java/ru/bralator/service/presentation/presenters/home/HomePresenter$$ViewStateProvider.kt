package ru.bralator.service.presentation.presenters.home

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.home.`HomeView$$State`

class `HomePresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new HomeView$$State, so every home presenter keeps its own command queue.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `HomeView$$State`()
    }
}
