/*
 * Shows where a car is on a map, using its telematics. If vinNumber is set before the first view
 * attach, the presenter asks the repository to fetch and save telematics for that VIN. On each
 * result it reads the stored record back, caches it in telematics and opens the map centred on the
 * record's coordinates. requestMapInit rebuilds the camera from the cached record.
 * mapScaleIsChanged stores the zoom the user chose, so every later camera uses it.
 */
package ru.bralator.service.presentation.presenters.profile

import android.content.Context

import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.models.garage.Telematics
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.profile.CarLocationMapView

@InjectViewState
@PresenterScope
class CarLocationMapPresenter @Inject constructor(
        context: Context,
        private val userRepository: UserRepository
): BasePresenter<CarLocationMapView>(context) {

    companion object {
        /**
         * Zoom used for the camera until the view reports a change through mapScaleIsChanged.
         */
        private const val DEFAULT_MAP_ZOOM = 16f
    }

    private val logTag = CarLocationMapPresenter::class.java.simpleName

    var telematics: Telematics? = null
    var vinNumber: String? = null

    var currentMapZoom = DEFAULT_MAP_ZOOM

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // With no VIN set nothing is loaded, and requestMapInit will then pass null to the view.
        vinNumber?.let { getTelematicsFromApi(it) }
    }

    fun getTelematicsFromApi(vinNumber: String){
        userRepository.getTelematicsFromApiAndSave(vinNumber)
                .compose(async())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                    logW(logTag, "requestTelematics onNext")
                    // The map data comes from the database read, not from the API emission. The
                    // loading indicator stays up until that read succeeds or fails.
                    getTelematicsByVinFromDb(vinNumber)
                }, {
                    logE(logTag, "Failed to request telematics", it)
                    viewState.hideLoading()
                })
    }

    private fun getTelematicsByVinFromDb(vinNumber: String){
        userRepository.getTelematisFromDb(vinNumber)
                .compose(asyncSingle())
                .subscribe({
                    viewState.hideLoading()
                    telematics = it
                    viewState.showScreen(it)
                    viewState.initMap(
                            CameraPosition.fromLatLngZoom(
                                    LatLng(
                                            it.latitude,
                                            it.longitude
                                    ),
                                    currentMapZoom
                            )
                    )
                }, {
                    viewState.hideLoading()
                    logE(logTag, "Failed to get telematics", it)
                })
    }

    fun requestMapInit() {
        // For example, after the user zooms to 12, a cached record gives a camera at its
        // coordinates with zoom 12. Before any record is loaded, the view receives null instead of
        // a position.
        telematics?.let {
            viewState.initMap(
                    CameraPosition.fromLatLngZoom(
                            LatLng(
                                    it.latitude,
                                    it.longitude
                            ),
                            currentMapZoom
                    )
            )

        } ?: viewState.initMap(null)
    }

    fun mapScaleIsChanged(mapScale: Float) {
        currentMapZoom = mapScale
    }

}
