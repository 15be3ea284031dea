/*
 * Declares the commands a presenter sends to the manual code entry screen. Each annotation picks
 * the Moxy strategy that decides whether a command is kept and replayed to a view that attaches
 * later.
 */
package ru.bralator.service.presentation.views.verification

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.presentation.views.BaseView
import ru.bralator.service.ui.fragments.verification.VerificationRequestState

interface VerificationManualInputView : BaseView {
    /**
     * SingleStateStrategy clears every queued command when this one is sent, so the latest screen
     * state is all that a recreated view receives.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun setScreenState(state: VerificationRequestState, code: String? = null, attemptsCount: Int? = null)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorRequestMessage(errorMessage: String? = null)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAuthorizationErrorDialog()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun clearCode()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun askForPermissions(permissions: Array<String>)
}
