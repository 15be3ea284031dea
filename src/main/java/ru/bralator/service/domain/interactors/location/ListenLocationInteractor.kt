/*
 * Exposes a stream of device locations from the shared location manager. It requests updates about
 * every 60 seconds, but no more often than every 10 seconds, and passes true as the third argument
 * where the two similar interactors pass false.
 */
package ru.bralator.service.domain.interactors.location

import android.location.Location
import io.reactivex.Flowable
import javax.inject.Inject
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.CurrentLocationManager
import ru.bralator.service.misc.SupportOptional

private const val LOCATION_UPDATE_INTERVAL = 60_000L

private const val LOCATION_UPDATE_FASTEST_INTERVAL = 10_000L

@PresenterScope
class ListenLocationInteractor
@Inject constructor(
    val currentLocationManager: CurrentLocationManager

) {

    fun execute(): Flowable<SupportOptional<Location>> {
        return currentLocationManager.listenLocationUpdates(
            LOCATION_UPDATE_INTERVAL,
            LOCATION_UPDATE_FASTEST_INTERVAL,
            true
        )
    }

}
