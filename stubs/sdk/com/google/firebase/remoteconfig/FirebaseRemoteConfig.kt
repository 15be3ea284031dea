// Stand-in for firebase-config (not served): FirebaseRemoteConfig, the app's remote parameters.
// Defaults come from the app's XML resource; fetchAndActivate asks the Remote Config server for the
// project's values and makes them the active ones.
package com.google.firebase.remoteconfig

import android.app.Application
import android.content.res.XmlResourceParser

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.application

import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor(private val application: Application) {

    @Volatile
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    @Volatile
    private var defaults: Map<String, String> = emptyMap()

    @Volatile
    private var activated: Map<String, String> = emptyMap()

    /**
     * Time of the last successful fetch; within the minimum interval after it no request is made.
     */
    @Volatile
    private var lastFetchMillis: Long? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /**
     * Replaces the defaults with the entries of an XML resource:
     * `<defaultsMap><entry><key>k</key><value>v</value></entry>…</defaultsMap>`.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void> =
        try {
            defaults = readDefaults(application.resources.getXml(resourceId))
            Tasks.forResult(null)
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    /**
     * Fetches the server's values off the main thread and activates them. The task gives true when
     * the active values changed; it fails when the fetch fails, and the values stay as they were.
     * Listeners added without an executor run on the main thread.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val source = TaskCompletionSource<Boolean>()
        fetchExecutor.execute {
            try {
                val last = lastFetchMillis
                val now = System.currentTimeMillis()
                if (last != null && now - last < settings.minimumFetchIntervalInSeconds * 1000) {
                    source.setResult(false)
                } else {
                    val fetched = fetch()
                    lastFetchMillis = now
                    val changed = fetched != null && fetched != activated
                    if (fetched != null) activated = fetched
                    source.setResult(changed)
                }
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    /**
     * The active value of the key, else its default, else the empty static value.
     */
    fun getValue(key: String): FirebaseRemoteConfigValue =
        FirebaseRemoteConfigValue(activated[key] ?: defaults[key])

    /**
     * The server's entries, or null when it reports no change.
     */
    private fun fetch(): Map<String, String>? {
        val request = Request.Builder()
            .url("https://$FETCH_HOST/v1/projects/${application.packageName}/namespaces/firebase:fetch")
            .post(RequestBody.create(MediaType.get("application/json"), "{}".toByteArray()))
            .build()
        httpClient.newCall(request).execute().use { response ->
            val body = response.body()?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("Remote Config fetch failed: HTTP ${response.code()} $body")
            val json = JSONObject(body)
            if (json.optString("state") == "NO_CHANGE") return null
            val entries = json.optJSONObject("entries") ?: return emptyMap()
            return entries.keys().asSequence().associateWith { entries.getString(it) }
        }
    }

    private fun readDefaults(parser: XmlResourceParser): Map<String, String> {
        val values = HashMap<String, String>()
        try {
            var tag: String? = null
            var key: String? = null
            var value: String? = null
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                when (event) {
                    XmlPullParser.START_TAG -> {
                        tag = parser.name
                        when (tag) {
                            "entry" -> { key = null; value = null }
                            "value" -> value = ""
                        }
                    }
                    XmlPullParser.TEXT -> when (tag) {
                        "key" -> key = parser.text.trim()
                        "value" -> value = parser.text
                    }
                    XmlPullParser.END_TAG -> {
                        if (parser.name == "entry" && key != null && value != null) values[key] = value
                        tag = null
                    }
                }
                event = parser.next()
            }
        } finally {
            parser.close()
        }
        return values
    }

    companion object {
        private const val FETCH_HOST = "firebaseremoteconfig.googleapis.com"

        private val httpClient by lazy { OkHttpClient() }

        private val fetchExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "remote-config-fetch").apply { isDaemon = true }
        }

        private var instance: FirebaseRemoteConfig? = null

        /**
         * One instance per running application.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig {
            val application = Firebase.application
            return instance?.takeIf { it.application === application }
                ?: FirebaseRemoteConfig(application).also { instance = it }
        }
    }
}
