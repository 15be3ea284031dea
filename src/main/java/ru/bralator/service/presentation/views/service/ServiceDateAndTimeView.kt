/*
 * Declares the calls that show the selected service type, date and dealer and the loading state.
 * Each call uses AddToEndSingle, so only the latest call of each method is kept for replay.
 */
package ru.bralator.service.presentation.views.service

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.domain.models.service.ServiceShortSelectedDealerModel
import ru.bralator.service.presentation.views.BaseView

interface ServiceDateAndTimeView : BaseView {

    /**
     * If a type is set twice before a view attaches, only the second type reaches the view.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateSelectedType(type: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateSelectedDate(updateDate: Long)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showSelectedDealer(dealer: ServiceShortSelectedDealerModel)
}
