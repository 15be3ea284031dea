package ru.bralator.service.presentation.presenters.chat

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.chat.`ChatView$$State`

class `ChatPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call builds a new ChatView$$State, so every chat presenter keeps its own command queue.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ChatView$$State`()
    }
}
