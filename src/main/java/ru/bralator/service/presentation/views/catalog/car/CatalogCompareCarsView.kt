/*
 * Declares the calls the car comparison presenter makes on its screen; each StateStrategyType
 * annotation picks how the library queues that call for replay after reattach.
 */
package ru.bralator.service.presentation.views.catalog.car

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.SingleStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.catalog.compare.CarToCompare
import ru.bralator.service.presentation.views.BaseView

interface CatalogCompareCarsView : BaseView {

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setCompareCarList(compareCarList: List<CarToCompare>)

    /**
     * Keeps only its own latest call in the queue, independent of the latest setCompareCarList.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOnlyDifferences(compareCarList: List<CarToCompare>, needToShow: Boolean)

    @StateStrategyType(SingleStateStrategy::class)
    fun carsToCompareCleared()

    /**
     * SingleStateStrategy empties the queue, so showLoading, showLoadingFailed and
     * carsToCompareCleared each restart the replayed state.
     */
    @StateStrategyType(SingleStateStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(SingleStateStrategy::class)
    fun showLoadingFailed()
}
