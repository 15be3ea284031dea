/*
 * Declares the suggestions screen's display calls on top of BaseView, with a Moxy strategy on each
 * method that decides how the call is kept for replay to views that attach later.
 */
package ru.bralator.service.presentation.views.suggestions

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import java.util.ArrayList

import ru.bralator.service.domain.models.suggestions.SuggestionShort
import ru.bralator.service.presentation.views.BaseView

interface SuggestionsView : BaseView {

    /**
     * Either of these two calls wipes the saved command queue, so a view that attaches later
     * replays from the most recent one onward.
     */
    @StateStrategyType(value = SingleStateStrategy::class)
    fun showSuggestions(suggestionsShort: ArrayList<SuggestionShort>)

    @StateStrategyType(value = SingleStateStrategy::class)
    fun showLoading()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showUpdating()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun hideUpdating()
}
