/*
 * Saves and reads one boolean flag in SharedPreferences that records whether the user chose never
 * to be asked again for location permission.
 */
package ru.bralator.service.data.shared_prefs

import android.content.SharedPreferences

import javax.inject.Inject

private const val NEVER_ASK_LOCATION_PERMISSION_STATE_KEY = "never_ask_location_permission_state_key"

/**
 * Access point to location permission state.
 *
 */
class LocationPermissionSharedPrefs @Inject constructor(
    private val prefs: SharedPreferences
) {

    fun saveNeverAskLocationPermission(isNeverAskCheck: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(NEVER_ASK_LOCATION_PERMISSION_STATE_KEY, isNeverAskCheck)
        // commit writes synchronously and returns false on failure, so a failed save surfaces as
        // an exception instead of being silently lost.
        if (!editor.commit()) {
            throw IllegalStateException("Failed to write auth state to shared prefs")
        }
    }

    fun isNeverAskLocationPermissionChecked(): Boolean {
        // Reads as false when nothing has been saved yet.
        return prefs.getBoolean(NEVER_ASK_LOCATION_PERMISSION_STATE_KEY, false)
    }
}
