/*
 * Declares the car screen's view contract on top of BaseView, with a state strategy for each
 * method. List, model, complectation, kit and date updates are add-to-end-single lasting state.
 * Loading, result, validation and navigation calls are one-execution events.
 */
package ru.bralator.service.presentation.views.profile

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.garage.GarageCarModels
import ru.bralator.service.domain.models.garage.GarageCarModelsComplectation
import ru.bralator.service.domain.models.garage.GarageCarModelsComplectationKit
import ru.bralator.service.presentation.views.BaseView

interface CarView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateCarModelsList(carModels: List<GarageCarModels>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateCarModel(carModel: GarageCarModels)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateCarModelComplectation(garageCarModelsComplectation: GarageCarModelsComplectation)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateGarageCarModelsComplectationKit(garageCarModelsComplectationKit: GarageCarModelsComplectationKit)


    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showSuccess()

    /**
     * Both parameters default to null, so calling showFailure() with no arguments passes null,
     * null to every view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showFailure(cause: String? = null, dismissDialog: Boolean? = null)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateSelectedDate(updateDate: Long)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showValidationError(message: String)

    /**
     * One-execution, so a view that attaches after delivery does not repeat the navigation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun goToServiceSelectTypeFragment(id:String,recallIdFromPush: String)
}
