/*
 * Streams location updates with the same 60-second interval, 1-second fastest interval and false
 * flag as the logging variant, but moves delivery to another thread.
 */
package ru.bralator.service.domain.interactors.location

import android.location.Location
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.CurrentLocationManager
import ru.bralator.service.misc.SupportOptional

private const val LOCATION_UPDATE_INTERVAL = 60_000L
private const val LOCATION_UPDATE_FASTEST_INTERVAL = 1_000L

@PresenterScope
class ListenRoadHelpLocationInteractor @Inject constructor(
    private val currentLocationManager: CurrentLocationManager
) {

    fun execute(): Flowable<SupportOptional<Location>> {
        // Everything after this call runs on the io scheduler, so subscribers can do blocking work
        // for each location without holding up the manager's emitting thread.
        return currentLocationManager.listenLocationUpdates(
            LOCATION_UPDATE_INTERVAL,
            LOCATION_UPDATE_FASTEST_INTERVAL,
            false
        )
            .observeOn(Schedulers.io())
    }

}
