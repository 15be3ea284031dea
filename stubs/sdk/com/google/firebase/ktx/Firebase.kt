// Stand-in for firebase-common-ktx (not served): the `Firebase` entry point that the ktx extensions hang on.
package com.google.firebase.ktx

import android.app.Application

object Firebase

/**
 * The running application, for the stand-ins that need a context. Firebase gets it from its init
 * provider at process start, but library manifests are not merged here, so that provider never
 * runs; the process's current application is the same object.
 */
internal val Firebase.application: Application
    get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application
