/*
 * Declares the navigation and error commands of the verification screen. All three are one-shot,
 * so each is held only until a view applies it and is not kept for later replay.
 */
package ru.bralator.service.presentation.views.verification

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.presentation.views.BaseView

interface VerificationView : BaseView {
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showScanQR()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showVerificationManualInputFragment()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAuthorizationErrorDialog()
}
