// Stand-in for play-services-location's LocationCallback, LocationResult and LocationAvailability
// (its fused provider runs in the Google Play services app, which no machine here has).
package com.google.android.gms.location

import android.location.Location

abstract class LocationCallback {

    open fun onLocationResult(locationResult: LocationResult?) {}

    open fun onLocationAvailability(locationAvailability: LocationAvailability?) {}
}

class LocationResult internal constructor(val lastLocation: Location)

class LocationAvailability internal constructor(val isLocationAvailable: Boolean)
