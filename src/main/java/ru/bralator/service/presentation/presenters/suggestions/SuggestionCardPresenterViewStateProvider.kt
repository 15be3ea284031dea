/*
 * Returns a new SuggestionCardView$$State on every getViewState call, as the view state for
 * SuggestionCardPresenter.
 */
package ru.bralator.service.presentation.presenters.suggestions

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState

import ru.bralator.service.presentation.views.suggestions.`SuggestionCardView$$State`

class `SuggestionCardPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `SuggestionCardView$$State`()
}
