/*
 * Holds the Firebase Remote Config instance and sets it up once per construction: a minimum fetch
 * interval, defaults from the remote_config_keys XML resource, then a fetch and activate. Being
 * presenter-scoped, each new scope builds a new object and repeats this setup.
 */
package ru.bralator.service.domain.interactors.remote_config

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

import io.sentry.Sentry

import javax.inject.Inject

import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope

@PresenterScope
class RemoteConfigInteractorImpl @Inject constructor() : RemoteConfigInteractor {

    override val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig

    init {
        initConfig()
    }

    companion object {
        /**
         * 1800 seconds is 30 minutes; within that window Firebase answers fetches from its cache.
         */
        private const val MINIMUM_FETCH_INTERVAL_IN_SECONDS = 1800L
    }

    private fun initConfig() {
        try {
            val settings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = MINIMUM_FETCH_INTERVAL_IN_SECONDS
            }
            // These calls return tasks that are not awaited, so the catch covers only exceptions
            // thrown synchronously, and a task that later fails is not reported.
            remoteConfig.setConfigSettingsAsync(settings)
            remoteConfig.setDefaultsAsync(R.xml.remote_config_keys)
            remoteConfig.fetchAndActivate()
        } catch (e: Exception) {
            Sentry.captureException(e)
            print(e)
        }
    }
}
