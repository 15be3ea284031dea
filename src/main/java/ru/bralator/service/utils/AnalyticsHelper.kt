/*
 * Each method passes its event straight to Firebase.analytics.logEvent; the overloads wrap one
 * string or double parameter in a Bundle.
 */
package ru.bralator.service.utils

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/**
 * Sends the app's analytics events to Firebase Analytics.
 */
object AnalyticsHelper {

    fun sendAnalyticsEventWithoutParams(event: String) {
        // A null bundle logs the event without parameters.
        Firebase.analytics.logEvent(event, null)
    }

    fun sendAnalyticsEventWithParams(event: String, paramName: String, value: String) {
        Firebase.analytics.logEvent(event, Bundle().apply { putString(paramName, value) })
    }

    fun sendAnalyticsEventWithParams(event: String, paramName: String, value: Double) {
        Firebase.analytics.logEvent(event, Bundle().apply { putDouble(paramName, value) })
    }
}
