/*
 * Declares the calls a presenter makes to show a service entry's work cost: loading state, cost
 * data, error codes, extra works and extra cost totals. Every method here uses
 * AddToEndSingleStrategy, so a re-attached view receives only the latest call of each method.
 */
package ru.bralator.service.presentation.views.service

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.service.ServiceEntryDataModel
import ru.bralator.service.domain.models.service.ServiceEntryMaterialsModel
import ru.bralator.service.presentation.views.BaseView

interface ServiceEntryWorkCostView : BaseView {
    /**
     * Each annotation should match the strategy class written into the matching command of the
     * state class, since that class names its strategy directly.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showCostData(data: ServiceEntryDataModel, isDealerChanged: Boolean)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showErrorCostMessage(message: Int)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showAdditionalWorksViews(list: List<ServiceEntryMaterialsModel>)

    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showAdditionalCost(
        workCost: Double,
        materialCost: Double,
        commonCost: Double,
        ids: List<Int>
    )
}
