// Stand-in for play-services-location's LocationServices and FusedLocationProviderClient (the fused
// provider runs in the Google Play services app, which no machine here has). It hands on to Android's
// LocationManager: updates come from every provider but the passive one, no more often than the
// request's fastest interval, on the looper given; availability is whether any of those providers is
// enabled (told on registration only when none is). Without a location permission it throws
// SecurityException, as the real client does.
package com.google.android.gms.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context.applicationContext)
}

@SuppressLint("MissingPermission")
class FusedLocationProviderClient internal constructor(private val context: Context) {

    private companion object {
        /** Registrations outlive the client that made them: removal may come through another one. */
        val listeners = HashMap<LocationCallback, LocationListener>()
    }

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val providers: List<String>
        get() = locationManager.allProviders - LocationManager.PASSIVE_PROVIDER

    /** The newest of the providers' last known locations, or null when none has one. */
    val lastLocation: Task<Location?>
        get() {
            checkPermission()
            return Tasks.forResult(
                providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.elapsedRealtimeNanos }
            )
        }

    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper): Task<Void> {
        checkPermission()
        removeLocationUpdates(callback)
        val listener = object : LocationListener {
            override fun onLocationChanged(location: Location) {
                callback.onLocationResult(LocationResult(location))
            }

            override fun onProviderEnabled(provider: String) = reportAvailability()

            override fun onProviderDisabled(provider: String) = reportAvailability()

            fun reportAvailability() {
                callback.onLocationAvailability(LocationAvailability(providers.any { locationManager.isProviderEnabled(it) }))
            }
        }
        providers.forEach { locationManager.requestLocationUpdates(it, request.fastestInterval, 0f, listener, looper) }
        synchronized(listeners) { listeners[callback] = listener }
        if (providers.none { locationManager.isProviderEnabled(it) }) {
            Handler(looper).post { callback.onLocationAvailability(LocationAvailability(false)) }
        }
        return Tasks.forResult(null)
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        synchronized(listeners) { listeners.remove(callback) }?.let { locationManager.removeUpdates(it) }
        return Tasks.forResult(null)
    }

    private fun checkPermission() {
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (permissions.none { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
            throw SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission")
        }
    }
}
