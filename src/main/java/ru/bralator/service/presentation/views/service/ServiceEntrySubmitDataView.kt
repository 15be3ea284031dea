/*
 * Declares the submit-data screen's loading and result calls on top of BaseView.
 */
package ru.bralator.service.presentation.views.service

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.presentation.views.BaseView

interface ServiceEntrySubmitDataView : BaseView {

    /**
     * AddToEndSingleStrategy keeps only the newest call of each method queued, and Moxy replays it
     * when a view attaches.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMessageSuccess()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMessageFail()
}
