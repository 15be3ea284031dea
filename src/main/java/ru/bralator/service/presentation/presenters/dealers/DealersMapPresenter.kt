/*
 * Drives the dealers map screen. On first attach it refreshes dealers from the API, marks the
 * default category as selected, and then either asks for location permissions or starts streaming
 * dealers and the user's location. Dealers of the chosen category are combined with location
 * updates, given distances and sorted nearest first. A new known location is only used after it is
 * more than 2000 m from the one last used, which is held in lastDealersDistanceLocation. Changing
 * the category disposes the current dealer subscription and clears that location before
 * subscribing again.
 */
package ru.bralator.service.presentation.presenters.dealers

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import androidx.core.app.ActivityCompat
import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.interactors.location.ListenLocationInteractor
import ru.bralator.service.domain.models.dealer.Dealer
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.models.dealer.DealerWithDistance
import ru.bralator.service.domain.repositories.DealersRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.misc.SupportOptional
import ru.bralator.service.misc.SupportOptional.Some
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.dealers.DealersMapView

@PresenterScope
@InjectViewState
class DealersMapPresenter @Inject constructor(
    context: Context,
    private val listenLocationInteractor: ListenLocationInteractor,
    private val dealersRepository: DealersRepository
) : BasePresenter<DealersMapView>(context) {

    companion object {
        const val LOG_TAG = "DealersMapPresenter"
        /**
         * Distance in metres, compared strictly with Location.distanceTo, that a new location must
         * exceed from lastDealersDistanceLocation before dealer distances are recomputed.
         */
        const val DEALERS_UPDATE_DISTANCE_METERS = 2000
        val DEFAULT_DEALERS_CATEGORY = DealerCategory.PERSONAL
    }

    /**
     * Holds the current dealer stream so that selectDealersCategory can dispose it before
     * listenDealers replaces it.
     */
    private var dealersDisposable: Disposable? = null

    /**
     * Location that the current distances were computed from. Null means none yet, so the next
     * known location passes the filter, and an absent location still shows dealers without
     * distances.
     */
    private var lastDealersDistanceLocation: Location? = null

    /**
     * Passed to the view when neither permission is held on API 23 and above.
     */
    private val requiredPermissions: Array<String> =
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
        )

    override fun onFirstViewAttach() {
        // Refresh results only reach the view through the database streams; a failure is logged
        // and handled with HowToProcess.NONE, so the user sees nothing.
        dealersRepository
            .getDealersFromApiAndSave(null, "")
            .compose(async())
            .subscribe({
                logW(LOG_TAG, "dealers and cities update completed")
            }, {
                logW(LOG_TAG, "Failed to update dealers and cities", it)
                processError(it, BasePresenter.HowToProcess.NONE)
            })

        // Sent before the permission check, so the default category is shown as selected even when
        // streaming is deferred.
        viewState.onDealerCategorySelected(DEFAULT_DEALERS_CATEGORY)

        // Below API 23, permissions are granted at install time, so the runtime check is skipped
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !havePermissions()) {
            // вызываем код показа разрешений на геолокацию
            viewState.askForPermissions(requiredPermissions)
            return
        }

        // Uses the default withDistance = true.
        listenDealers(DEFAULT_DEALERS_CATEGORY)
        listenCurrentLocation()
    }


    fun selectDealersCategory(dealersCategory: DealerCategory) {
        stopListeningDealers()
        // Cleared so the first location after the switch passes shouldUpdateDealers and the new
        // list gets fresh distances.
        lastDealersDistanceLocation = null
        // Distances need fine location; with coarse permission only, dealers are listed without
        // distances.
        listenDealers(dealersCategory, withDistance = locationPermissionGranted())
        viewState.onDealerCategorySelected(dealersCategory)
    }

    fun listenDealers(dealersCategory: DealerCategory, withDistance: Boolean = true) {
        dealersDisposable = if (withDistance) {
            // Emits once both sources have emitted, then again whenever either one does, pairing
            // the newest dealer list with the newest location that passed the filter.
            Flowable.combineLatest<List<Dealer>, SupportOptional<Location>, List<DealerWithDistance>>(
                dealersRepository
                    .listenDealersByCategory(dealersCategory, true),
                listenLocationInteractor
                    .execute()
                    .observeOn(Schedulers.io())
                    .filter { supportOptional ->
                        if (supportOptional is Some) {
                            // For example, a new fix 1500 m from the last used one is dropped and
                            // the old distances stay, while one 2500 m away passes.
                            shouldUpdateDealers(supportOptional.element)
                        } else {
                            // An absent location always passes, so the combiner can handle the
                            // no-location case.
                            true
                        }
                    },
                { dealers, optionalLocation ->
                    when (optionalLocation) {
                        is Some -> {
                            // Recorded here so the next filter check compares against the location
                            // these distances were actually computed from.
                            lastDealersDistanceLocation = optionalLocation.element
                            // For example, dealers at 4.2 km and 0.8 km come out as 0.8 then 4.2.
                            dealers
                                .map { dealer ->
                                    DealerWithDistance(
                                        dealer,
                                        dealer.getDistanceInKm(optionalLocation.element)
                                    )
                                }
                                .sortedBy { it.distanceInKm }
                        }
                        else -> if (lastDealersDistanceLocation == null) {
                            // No location has been used yet, so dealers are listed in repository
                            // order with null distances.
                            dealers
                                .map { dealer ->
                                    DealerWithDistance(
                                        dealer,
                                        null
                                    )
                                }
                        } else {
                            // A location was used before but is now absent, so an empty list is
                            // returned. The filter below drops it, and the view keeps its last
                            // list with distances.
                            emptyList()
                        }
                    }
                }
            )
        } else {
            // No location source here, so every distance is null.
            dealersRepository
                .listenDealersByCategory(dealersCategory, true)
                .map { dealers ->
                    dealers
                        .map { dealer ->
                            DealerWithDistance(
                                dealer,
                                null
                            )
                        }
                }
        }.filter { it.isNotEmpty() }
        .compose(asyncFlowable())
        .subscribe({
            // Only non-empty lists arrive here, so an empty category or an empty combiner result
            // never clears the view's list.
            viewState.updateDealersList(it)
        }, {
            logE(LOG_TAG, "Failed to load dealers.", it)
            // After an error the stream is finished, so dealers stop updating until listenDealers
            // is called again.
            viewState.showMessage(context.getString(R.string.dealer_loading_error))
        }, {
            logW(LOG_TAG, "Load dealers from database complete.")
        })
    }

    private fun stopListeningDealers() {
        dealersDisposable?.dispose()
    }


    /**
     * Does nothing without permission; otherwise it forwards each known location to the view and
     * ignores absent ones.
     */
    fun listenCurrentLocation() {
        if (!havePermissions()) {
            return
        }
        listenLocationInteractor
            .execute()
            .compose(asyncFlowable())
            .subscribe({
                if (it is Some) {
                    viewState.updateLocation(it.element)
                }
            }, {
                logE(LOG_TAG, "Failed to update current location.", it)
            }, {
                logW(LOG_TAG, "Listen current location completed.")
            })
    }

    /**
     * Takes only the first location value. The camera is centred on it at zoom 10, or initMap gets
     * null when permission is missing or the location is absent.
     */
    fun requestMapInit() {
        if (!havePermissions()) {
            viewState.initMap(null)
            return
        }
        listenLocationInteractor
            .execute()
            .firstOrError()
            .compose(asyncSingle())
            .subscribe({
                if (it is Some) {
                    val latLng = LatLng(it.element.latitude, it.element.longitude)
                    val cameraPosition = CameraPosition.fromLatLngZoom(
                        latLng,
                        10f
                    )
                    viewState.initMap(cameraPosition)
                } else {
                    viewState.initMap(null)
                }
            }, {
                // On failure initMap is not called; only the message is shown.
                viewState.showMessage(context.getString(R.string.dealer_location_error))
                logE(LOG_TAG, "Failed to get location", it)
            })
    }

    /**
     * Moves the view to a single current location; absent values and missing permission do
     * nothing.
     */
    fun showCurrentLocation() {
        if (!havePermissions()) {
            return
        }
        listenLocationInteractor
            .execute()
            .firstOrError()
            .compose(asyncSingle())
            .subscribe({
                if (it is Some) {
                    viewState.showLocation(it.element)
                }
            }, {
                viewState.showMessage(context.getString(R.string.dealer_location_error))
                logE(LOG_TAG, "Failed to get location", it)
            })
    }

    /**
     * True when either fine or coarse permission is held.
     */
    private fun havePermissions(): Boolean {
        return ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Stricter than havePermissions: coarse permission alone returns false.
     */
    private fun locationPermissionGranted() = ActivityCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * With no previous location this returns true, so the first fix always updates distances.
     */
    private fun shouldUpdateDealers(newLocation: Location): Boolean {
        return lastDealersDistanceLocation?.let { oldLocation ->
            oldLocation.distanceTo(newLocation) > DEALERS_UPDATE_DISTANCE_METERS
        } ?: true
    }
}
