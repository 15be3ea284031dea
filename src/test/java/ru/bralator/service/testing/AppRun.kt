package ru.bralator.service.testing

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.AbsListView
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.Signature
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import ru.bralator.service.R
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import ru.bralator.service.ui.activities.MainActivity
import standin.StandInServer

/**
 * Runs the app as Android does under Robolectric: the stand-in servers in this JVM, MainActivity from
 * the launcher intent (or a deep link / push extras), the main looper turned while the app's
 * background work answers, and what the window shows.
 */
object AppRun {

    private const val BROWSER = "org.example.browser"

    /** Starts the stand-in servers afresh from their seed, so each run begins with the same data. */
    fun freshServers() {
        StandInServer.stop()
        StandInServer.ensureStarted()
    }

    /** The launcher intent, or a VIEW intent whose query carries type and id, as a deep link does. */
    fun launchIntent(type: String? = null, id: String? = null): Intent {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        if (type != null) {
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse("app://open").buildUpon()
                .appendQueryParameter("type", type)
                .apply { if (id != null) appendQueryParameter("id", id) }
                .build()
        }
        return intent
    }

    fun launch(intent: Intent = launchIntent()): ActivityController<MainActivity> {
        installBrowser()
        startProviders()
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { settle() }
    }

    /**
     * A device has a web browser: AppAuth looks for one (a VIEW activity for http and https) when the
     * app creates its AuthorizationService.
     */
    private fun installBrowser() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = BROWSER
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(ByteArray(16) { it.toByte() }))
        })
        val component = ComponentName(BROWSER, "$BROWSER.Browser")
        pm.addActivityIfNotPresent(component)
        pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("http")
            addDataScheme("https")
        })
    }

    /**
     * Fresh stand-ins (changed by [prepare] before the app starts), the app launched, onboarding
     * closed and the user signed in, with the garage's first car shown on the Profile tab.
     */
    fun signedIn(prepare: () -> Unit = {}): ActivityController<MainActivity> {
        freshServers()
        prepare()
        val controller = launch()
        val activity = controller.get()
        if (activity.findViewById<View>(R.id.iv_close)?.isShown == true) tap(activity, R.id.iv_close)
        signIn(activity)
        waitFor(activity, "TESTVIN0000000001")
        return controller
    }

    /** Signs in as a user does: Profile tab, "fill profile", and the sign-in server's page in the browser. */
    fun signIn(activity: MainActivity) {
        tap(activity, R.id.bottom_profile)
        tap(activity, R.id.fillProfileButton)
        // The first TLS connection in a fresh JVM can outlast settle's quiet time
        settleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        throughBrowser(activity, shadowOf(activity).nextStartedActivityForResult?.intent ?: error("sign-in did not start"))
    }

    /**
     * An AppAuth request the app started for a result: its activity opens the browser on the
     * sign-in server's page, the page's redirect comes back to it, and its result to the app.
     */
    fun throughBrowser(activity: MainActivity, started: Intent) {
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started).create().start().resume()
        settle()
        val page = shadowOf(management.get()).nextStartedActivity?.data ?: error("no browser opened")
        management.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(activity, browse(page))).resume()
        settle()
        val result = shadowOf(management.get())
        shadowOf(activity).receiveResult(started, result.resultCode, result.resultIntent)
        settle()
    }

    /** What the browser does with a sign-in server's page: the server answers with the app's redirect. */
    private fun browse(page: Uri): Uri {
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        try {
            check(connection.responseCode in 300..399) { "the page answered ${connection.responseCode}" }
            return Uri.parse(connection.getHeaderField("Location"))
        } finally {
            connection.disconnect()
        }
    }

    /** Creates the content providers the manifest declares, as Android does when the app starts. */
    @Suppress("UNCHECKED_CAST")
    private fun startProviders() {
        val context = RuntimeEnvironment.getApplication()
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
        info.providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    /**
     * Turns the main looper until the app has been quiet for a while: network calls run on Rx and
     * AppAuth threads and post their results back to it.
     */
    fun settle(quietMillis: Long = 600, maxMillis: Long = 15000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + maxMillis
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            if (!looper.isIdle) {
                looper.idle()
                quietSince = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - quietSince >= quietMillis) {
                return
            }
            Thread.sleep(20)
        }
    }

    /** Settles until the condition holds, for steps whose background work may outlast a quiet spell. */
    fun settleUntil(maxMillis: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + maxMillis
        settle()
        while (!condition() && System.currentTimeMillis() < end) settle(100, 200)
    }

    /** Turns the app until the text shows (background loads answer at their own pace). */
    fun waitFor(activity: Activity, text: String, millis: Long = 30000) {
        val end = System.currentTimeMillis() + millis
        while (findByText(activity, text) == null) {
            check(System.currentTimeMillis() < end) { "\"$text\" did not show: ${visibleTexts(activity)}" }
            settle()
        }
    }

    /** The texts a user sees: every shown TextView with text, top to bottom. */
    fun visibleTexts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The texts of the latest dialog (an alert, a bottom sheet, a dialog fragment); none when it is closed. */
    fun dialogTexts(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { texts(it.window!!.decorView) } ?: emptyList()

    /** Every shown TextView with text under this view, top to bottom. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString().trim()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun findByText(activity: Activity, text: String): View? {
        fun walk(v: View): View? {
            if (!v.isShown) return null
            if (v is TextView && v.text?.toString()?.trim() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        return walk(activity.window.decorView)
    }

    /** Taps the shown view with this text (or its nearest clickable parent), as a user does. */
    fun tap(activity: Activity, text: String) {
        if (findByText(activity, text) == null) settleUntil { findByText(activity, text) != null } // a loaded machine is slower
        var v: View? = findByText(activity, text) ?: error("nothing on screen reads \"$text\": ${visibleTexts(activity)}")
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: error("\"$text\" can't be tapped")).performClick()
        settle()
    }

    /** Taps the shown view with this id, as a user does (for icons that show no text). */
    fun tap(activity: Activity, id: Int) {
        if (activity.findViewById<View>(id)?.isShown != true) settleUntil { activity.findViewById<View>(id)?.isShown == true }
        val v = activity.findViewById<View>(id)
        check(v != null && v.isShown) { "view ${activity.resources.getResourceEntryName(id)} is not shown" }
        v.performClick()
        settle()
    }

    /** Picks the item with this text from the list of the dialog shown last. */
    fun pick(text: String) {
        fun walk(v: View): AbsListView? =
            v as? AbsListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: error("no dialog is shown")
        val list = walk(dialog.window!!.decorView) ?: error("the dialog has no list")
        val i = (0 until list.adapter.count).firstOrNull { list.adapter.getItem(it).toString() == text }
            ?: error("the list has no \"$text\"")
        list.performItemClick(list.adapter.getView(i, null, list), i, list.adapter.getItemId(i))
        settle()
    }

    /** A device that lets the app use its location and reports a fix there now, as a location request waits for. */
    fun deviceAt(latitude: Double, longitude: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude; it.longitude = longitude; it.accuracy = 10f
            it.time = System.currentTimeMillis(); it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        settle()
    }

    /** Writes the window as a PNG (Robolectric's native graphics) and its visible texts. */
    fun capture(activity: Activity, dir: File, name: String): List<String> {
        dir.mkdirs()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        root.draw(canvas)
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = visibleTexts(activity)
        File(dir, "$name.txt").writeText(texts.joinToString("\n") + "\n")
        return texts
    }
}
