/*
 * Keeps a first-launch flag in SharedPreferences that reads as true until something stores false.
 */
package ru.bralator.service.data.shared_prefs

import android.content.SharedPreferences

import javax.inject.Inject

class SettingsSharedPrefs @Inject constructor(private val sharedPrefs: SharedPreferences) {

    companion object {
        private const val IS_APP_FIRST_LAUNCH = "is_app_first_launch"
    }

    fun getIsAppFirstLaunch(): Boolean {
        return sharedPrefs.getBoolean(IS_APP_FIRST_LAUNCH, true)
    }

    fun setAppFirstLaunch(isAppFirstLaunch: Boolean) {
        // apply writes asynchronously and reports no failure, unlike the commit-based writers in
        // the other prefs classes.
        return sharedPrefs.edit()
            .putBoolean(IS_APP_FIRST_LAUNCH, isAppFirstLaunch).apply()
    }
}
