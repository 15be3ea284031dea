/*
 * Defines the screen contract that a presenter drives for a roadside-help request: user and car
 * data, car lists, permissions, location and address, and the loading, success and failure states.
 * Each method's strategy annotation decides whether a call is replayed to a view that attaches
 * later or delivered only once.
 */
package ru.bralator.service.presentation.views.roadhelp

import android.location.Location

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType

import ru.bralator.service.domain.models.CarModel
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.presentation.views.BaseView

interface RoadHelpView: BaseView {

    /**
     * Delivered only once, so a recreated view does not receive the user again unless the
     * presenter calls this a second time.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateUserData(user: User?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateUserCarModel(userCarModel: CarModel?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun updateUserCarFields(userCar: GarageUserCars)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateUserCarsList(userCars: List<GarageUserCars>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateUserCarsDefaultList(userCars: List<GarageUserCars>)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun askForPermissions(permissions: Array<String?>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateLocation(location: Location)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateAddress(address: String?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccess(requestNumber: String)

    /**
     * Both arguments default to null, so callers can report a failure with no cause and leave the
     * dialog decision to the view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFailure(cause: String? = null, dismissDialog: Boolean? = null)
}
