/*
 * Returns a new SuggestionsView$$State on every getViewState call, as the view state for
 * SuggestionsPresenter.
 */
package ru.bralator.service.presentation.presenters.suggestions

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.suggestions.`SuggestionsView$$State`

class `SuggestionsPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SuggestionsView$$State`()
}
