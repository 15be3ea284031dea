/*
 * Declares what a presenter can ask the car location map screen to do: place the map camera, show
 * telematics and toggle a loading indicator, along with the shared BaseView calls.
 */
package ru.bralator.service.presentation.views.profile

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.google.android.gms.maps.model.CameraPosition

import ru.bralator.service.domain.models.garage.Telematics
import ru.bralator.service.presentation.views.BaseView

interface CarLocationMapView : BaseView {

    /**
     * The one-execution strategy queues a call made while no view is attached and delivers it
     * once, so recreating the view does not show it again.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun initMap(cameraPosition: CameraPosition?)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showScreen(telematics: Telematics)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showLoading()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun hideLoading()
}
