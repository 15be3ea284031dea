/*
 * Declares the view contract that a presenter drives, where each method's @StateStrategyType tells
 * Moxy how its call is kept for replay. AddToEndSingle methods describe lasting screen state, such
 * as the selection, loading, cars and open orders, and keep only the latest call of each method.
 * OneExecution methods carry one-off errors and navigation that run once and are not repeated.
 */
package ru.bralator.service.presentation.views.service

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import java.util.ArrayList

import ru.bralator.service.domain.models.orders.OrderShort
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.presentation.views.BaseView

interface ServiceSelectTypeView : BaseView {

    /**
     * ServiceSelectTypeView$$State repeats each of these strategies in its command classes, so a
     * change made here must be mirrored there.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateSelectedType(type: String)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateSelectedTypeEmpty()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAuthErrorMessage(message: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showUserCarsWithSize(userCars: GarageUserCars, listSize: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateCurrentCar(car: GarageUserCars, listSize: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOpenOrders(ordersShort: ArrayList<OrderShort>)

    /**
     * One-shot, while the showOpenOrders result is kept, so the error does not reappear when the
     * kept order state is replayed.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorOpenOrders()


    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showAuthOrEmptyCarListMessage(message: Int)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showErrorGetDataMessage(message: Int)


    /**
     * Both navigation calls are one-shot so that a view attaching later does not open the next
     * flow a second time.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToMainFlow(dataToRequest: ServiceEntryRequestModel)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun navigateToSecondFlow(dataToRequest: ServiceEntryRequestModel)

}
