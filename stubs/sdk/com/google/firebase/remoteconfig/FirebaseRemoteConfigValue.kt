// Stand-in for firebase-config (not served): one parameter's value; a key with neither a fetched
// nor a default value has the static value (empty string, false).
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigValue internal constructor(private val value: String?) {

    fun asString(): String = value ?: ""

    fun asBoolean(): Boolean {
        if (value == null) return false
        return when (value.lowercase()) {
            "true", "1", "yes", "y", "on" -> true
            "false", "0", "no", "n", "off", "" -> false
            else -> throw IllegalArgumentException("[Value: $value] cannot be interpreted as a boolean.")
        }
    }
}
