/*
 * Persists the set of VINs flagged with a telematic error scan state as one SharedPreferences
 * string set. Save and delete each read the set, change a copy and commit it synchronously,
 * throwing IllegalStateException if the commit fails. The check reads the same set.
 */
package ru.bralator.service.data.repositories

import android.content.SharedPreferences

import javax.inject.Inject

import ru.bralator.service.domain.repositories.ErrorScanStateRepository

class ErrorScanStateRepositoryImpl @Inject constructor(
    private val prefs: SharedPreferences
) : ErrorScanStateRepository {

    companion object KEYS {
        private const val TELEMATIC_ERROR_SCAN_STATE_KEY = "telematic_error_scan_state_key"
    }

    override fun saveErrorScanStateByVin(vinNumber: String) {
        // A copy is taken because the set SharedPreferences returns must not be modified. A
        // missing key gives an empty set.
        val existingSet = prefs.getStringSet(TELEMATIC_ERROR_SCAN_STATE_KEY, setOf())?.toMutableSet()
        existingSet?.add(vinNumber)
        val editor = prefs.edit()

        editor.putStringSet(TELEMATIC_ERROR_SCAN_STATE_KEY, existingSet)
        if (!editor.commit()) {
            throw IllegalStateException("Failed to write (save) telematic error connection state to shared prefs")
        }
    }

    override fun deleteErrorScanStateByVin(vinNumber: String) {
        val existingSet = prefs.getStringSet(TELEMATIC_ERROR_SCAN_STATE_KEY, setOf())?.toMutableSet()
        // Removing a VIN that is not in the set changes nothing, but the set is still rewritten.
        existingSet?.remove(vinNumber)
        val editor = prefs.edit()

        editor.putStringSet(TELEMATIC_ERROR_SCAN_STATE_KEY, existingSet)
        if (!editor.commit()) {
            throw IllegalStateException("Failed to write (remove) telematic error connection state to shared prefs")
        }
    }

    override fun isUserCarTelematicErrorConnectionState(vinNumber: String): Boolean {
        val existingSet = prefs.getStringSet(TELEMATIC_ERROR_SCAN_STATE_KEY, setOf())?.toMutableSet()
        // Works like contains: false when the key or the VIN is absent.
        return existingSet?.firstOrNull { it == vinNumber } != null
    }
}
