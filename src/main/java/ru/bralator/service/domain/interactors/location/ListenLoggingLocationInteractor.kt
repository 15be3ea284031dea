/*
 * Exposes location updates from the shared location manager with a 60-second interval, a 1-second
 * fastest interval and false as the third argument. The stream is returned unchanged, so items
 * arrive on whichever thread the manager emits them.
 */
package ru.bralator.service.domain.interactors.location

import android.location.Location
import io.reactivex.Flowable
import javax.inject.Inject
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.CurrentLocationManager
import ru.bralator.service.misc.SupportOptional

private const val LOCATION_UPDATE_INTERVAL = 60_000L
private const val LOCATION_UPDATE_FASTEST_INTERVAL = 1_000L

@PresenterScope
class ListenLoggingLocationInteractor @Inject constructor(
    val currentLocationManager: CurrentLocationManager
) {

    fun execute(): Flowable<SupportOptional<Location>> {
        return currentLocationManager.listenLocationUpdates(
            LOCATION_UPDATE_INTERVAL,
            LOCATION_UPDATE_FASTEST_INTERVAL,
            false
        )
    }

}
