/*
 * Declares the entry-complete screen's loading and message calls. Here showMessage() overloads the
 * inherited showMessage(message), and only showErrorMessage is delivered once instead of being
 * replayed.
 */
package ru.bralator.service.presentation.views.service

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.presentation.views.BaseView

interface ServiceEntryCompleteView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMessage()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorMessage()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()
}
