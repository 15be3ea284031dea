/*
 * Declares what the suggestion card screen can be told to do: show user data, show the suggestion,
 * show loading states and report the result of sending. Each annotation picks the Moxy strategy
 * that decides how a call is stored and replayed.
 */
package ru.bralator.service.presentation.views.suggestions

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.models.suggestions.Suggestion
import ru.bralator.service.presentation.views.BaseView

interface SuggestionCardView : BaseView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun setUserData(user: User)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSuggestion(suggestion: Suggestion)

    /**
     * SingleStateStrategy empties every stored command before keeping this one, so earlier calls
     * are not replayed to a newly attached view.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSendingLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSendingSuccess(isAccepted: Boolean)

    /**
     * Both arguments default to null, so a failure can be reported with no cause.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSendingFailure(cause: String? = null, dismissDialog: Boolean? = null)
}
