// Stand-in for firebase-iid's FirebaseInstanceId (the served one asks the Google Play services app for
// the token, which no machine here has: its task fails with MISSING_INSTANCEID_SERVICE). The token is
// made on the device, at random, the first time it is asked for, and kept in SharedPreferences of the
// running application, so it stays the same until the app's data is cleared.
package com.google.firebase.iid

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.application
import java.security.SecureRandom

private const val PREFERENCES = "com.google.firebase.iid.stand-in"
private const val KEY_TOKEN = "token"
private const val TOKEN_BYTES = 96

class InstanceIdResult internal constructor(val token: String)

class FirebaseInstanceId private constructor(private val context: Context) {

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseInstanceId(Firebase.application)
    }

    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forResult(InstanceIdResult(token()))

    @Synchronized
    private fun token(): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(KEY_TOKEN, null) ?: ByteArray(TOKEN_BYTES)
            .also { SecureRandom().nextBytes(it) }
            .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
            .also { preferences.edit().putString(KEY_TOKEN, it).apply() }
    }
}
