// Stand-in for firebase-analytics-ktx (not served): `Firebase.analytics` hands on to the served
// FirebaseAnalytics for the running application.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.application

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(application)
