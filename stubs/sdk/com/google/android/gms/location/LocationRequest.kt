// Stand-in for play-services-location's LocationRequest (play-services-location is not in the build:
// its fused provider runs in the Google Play services app, which no machine here has).
package com.google.android.gms.location

class LocationRequest private constructor() {

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100

        @JvmStatic
        fun create() = LocationRequest()
    }

    internal var interval = 0L
        private set
    internal var fastestInterval = 0L
        private set

    /** Only high accuracy is asked for; every provider is listened to whatever the priority. */
    var priority = PRIORITY_HIGH_ACCURACY

    fun setInterval(millis: Long) = apply { interval = millis }

    fun setFastestInterval(millis: Long) = apply { fastestInterval = millis }
}
