package ru.bralator.service.presentation.presenters.profile

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.profile.`YandexWebviewView$$State`

/**
 * Mvp View state provider for [YandexWebViewPresenter]. Required for proper view state restoration.
 * @see ViewStateProvider
 */
class `YandexWebViewPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new state instance on every call, so presenter instances never share view state.
     */
    override fun getViewState(): MvpViewState<out MvpView> = `YandexWebviewView$$State`()
}
