/*
 * Declares the calls a presenter can make on the dealers map screen. Each annotation picks the
 * replay strategy that the matching view-state command uses.
 */
package ru.bralator.service.presentation.views.dealers

import android.location.Location
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.google.android.gms.maps.model.CameraPosition
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.models.dealer.DealerWithDistance
import ru.bralator.service.presentation.views.BaseView

interface DealersMapView : BaseView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateDealersList(dealerWithDistanceList: List<DealerWithDistance>)

    /**
     * One-execution: a view receives showLocation only once, while the updateLocation value below
     * is kept and replayed to views that attach later.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLocation(location: Location)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun updateLocation(location: Location)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun initMap(cameraPosition: CameraPosition?)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun onDealerCategorySelected(dealerCategory: DealerCategory)

    /**
     * One-execution, so the permission request is not repeated when a view attaches again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun askForPermissions(permissions: Array<String>)
}
