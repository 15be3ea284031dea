package ru.bralator.service.domain.interactors.remote_config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Exposes a Firebase Remote Config instance from which callers read configuration values.
 */
interface RemoteConfigInteractor {
    val remoteConfig: FirebaseRemoteConfig
}
