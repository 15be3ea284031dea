/*
 * Wraps the fused location provider in RxJava types. listenLocationUpdates builds a Flowable that
 * registers a LocationCallback on subscription and removes it on cancellation, emitting
 * SupportOptional.None when a result is missing or location becomes unavailable. The live stream
 * can be prefixed by one last-known location from getLastKnownLocation, which adapts the
 * lastLocation Task into a Single. A missing location permission becomes None rather than an error
 * in both paths.
 */
package ru.bralator.service.domain

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.sentry.Sentry
import javax.inject.Inject
import javax.inject.Singleton
import ru.bralator.service.extensions.logE
import ru.bralator.service.misc.SupportOptional

private const val LOG_TAG = "LocationManager"

@Singleton
class CurrentLocationManager @Inject constructor(val context: Context) {

    fun listenLocationUpdates(
        interval: Long,
        fastestInterval: Long,
        getLastKnownLocationFirst: Boolean
    ): Flowable<SupportOptional<Location>> {
        // Nothing is requested until subscription, and each subscriber registers its own callback;
        // LATEST keeps only the newest item when downstream is slow.
        var locationUpdates = Flowable
            .create<SupportOptional<Location>>({ emitter ->
                val request = LocationRequest.create().apply {
                    setInterval(interval)
                    setFastestInterval(fastestInterval)
                    // interval is the desired update period and fastestInterval the shortest gap
                    // between deliveries, both in milliseconds.
                    priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                }

                val locationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult?) {
                        // Results arriving after cancellation are dropped rather than emitted into
                        // a cancelled emitter.
                        if (emitter.isCancelled) return
                        if (locationResult != null) {
                            emitter.onNext(SupportOptional.Some(locationResult.lastLocation))
                        } else {
                            emitter.onNext(SupportOptional.None)
                        }
                    }

                    override fun onLocationAvailability(locationAvailability: LocationAvailability?) {
                        // Only lost or unknown availability emits None; regained availability
                        // emits nothing, and the next fix signals recovery.
                        if (locationAvailability == null || !locationAvailability.isLocationAvailable) {
                            emitter.onNext(SupportOptional.None)
                        }
                    }
                }
                try {
                    LocationServices
                        .getFusedLocationProviderClient(context)
                        .requestLocationUpdates(
                            request,
                            locationCallback,
                            Looper.getMainLooper()
                        )
                    // The cancellable is set only when registration succeeds; after a
                    // SecurityException nothing needs removing.
                    emitter.setCancellable {
                        LocationServices
                            .getFusedLocationProviderClient(context)
                            .removeLocationUpdates(locationCallback)
                    }
                } catch (e: SecurityException) {
                    Sentry.captureException(e)
                    logE(LOG_TAG, "Failed to get location", e)
                    // The stream emits this single None and then stays open without completing.
                    emitter.onNext(SupportOptional.None)
                }
            }, BackpressureStrategy.LATEST)

        if (getLastKnownLocationFirst) {
            // concat subscribes to live updates only after the Single succeeds; if it errors, the
            // whole stream errors and updates never start; for example, a None last location
            // reaches the subscriber first, followed by live fixes.
            locationUpdates = Flowable.concat(
                getLastKnownLocation().toFlowable(),
                locationUpdates
            )
        }

        return locationUpdates
    }

    fun getLastKnownLocation(): Single<SupportOptional<Location>> {
        return Single.create<SupportOptional<Location>> { emitter ->
            try {
                LocationServices.getFusedLocationProviderClient(context)
                    .lastLocation.apply {
                        addOnSuccessListener {
                            // The Task listener can fire after the subscriber disposed, so the
                            // result is dropped in that case.
                            if (emitter.isDisposed) return@addOnSuccessListener
                            if (it != null) {
                                emitter.onSuccess(SupportOptional.Some(it))
                            } else {
                                emitter.onSuccess(SupportOptional.None)
                            }
                        }
                        addOnFailureListener {
                            if (!emitter.isDisposed) {
                                // Task failures surface as errors, unlike permission failures,
                                // which become None; skipping onError after disposal keeps the
                                // exception from going undelivered.
                                emitter.onError(it)
                            }
                        }
                    }
            } catch (e: SecurityException) {
                Sentry.captureException(e)
                logE(LOG_TAG, "Failed to get location", e)
                // Permission failure completes the Single with None instead of erroring.
                emitter.onSuccess(SupportOptional.None)
            }
        }
    }

}
