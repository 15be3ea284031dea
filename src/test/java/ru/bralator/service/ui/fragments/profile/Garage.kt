package ru.bralator.service.ui.fragments.profile

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.net.HttpURLConnection
import java.net.URL
import net.openid.appauth.AuthorizationManagementActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity

/** The steps the garage jobs share: the signed-in profile, its cards, sheets and dialogs, the browser. */
object Garage {

    /**
     * The app started afresh, onboarding closed and the user signed in on the Profile tab, the steps
     * of AppRun.signIn waiting for the sign-in server's discovery and the garage, which a busy
     * machine may answer after the main looper has been quiet for a while.
     */
    fun signedIn(): MainActivity {
        AppRun.freshServers()
        val activity = AppRun.launch().get()
        if (activity.findViewById<View>(R.id.iv_close)?.isShown == true) AppRun.tap(activity, R.id.iv_close)
        AppRun.tap(activity, R.id.bottom_profile)
        AppRun.tap(activity, R.id.fillProfileButton)
        waitFor("sign-in to start") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        throughBrowser(activity, shadowOf(activity).nextStartedActivityForResult.intent)
        waitFor("the garage") { AppRun.visibleTexts(activity).contains("TESTVIN0000000002") }
        return activity
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no $what" }
            AppRun.settle(quietMillis = 200, maxMillis = 1000)
        }
    }

    /** What the screen shows, with the grouping spaces of numbers read as plain spaces. */
    fun texts(activity: Activity) = AppRun.visibleTexts(activity).map { it.replace('\u00a0', ' ').replace('\u202f', ' ') }

    /** The garage card of the car with this VIN. */
    fun card(activity: MainActivity, vin: String): View {
        val cars = activity.findViewById<ViewGroup>(R.id.userCarsContainer)!!
        return (0 until cars.childCount).map { cars.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.carVin)!!.text.toString() == vin } ?: error("no card of $vin")
    }

    /** Taps the view with this id on the card of this car. */
    fun tapOnCard(activity: MainActivity, vin: String, id: Int) {
        card(activity, vin).findViewById<View>(id)!!.performClick()
        AppRun.settle()
    }

    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: error("no dialog is shown")

    /** Taps the view with this text in the latest dialog, as a user does. */
    fun tapInDialog(text: String) {
        fun walk(v: View): View? {
            if (!v.isShown) return null
            if (v is TextView && v.text?.toString()?.trim() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = walk(latestDialog().window!!.decorView) ?: error("the dialog doesn't read \"$text\": ${AppRun.dialogTexts()}")
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        AppRun.settle()
    }

    /** Picks the item with this text from the latest dialog's list. */
    fun pick(text: String) {
        fun walk(v: View): AbsListView? =
            v as? AbsListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { walk(g.getChildAt(it)) } }
        val list = walk(latestDialog().window!!.decorView) ?: error("the dialog has no list")
        val position = (0 until list.adapter.count).firstOrNull { list.adapter.getItem(it).toString() == text }
            ?: error("the list has no \"$text\"")
        list.performItemClick(null, position, list.adapter.getItemId(position))
        AppRun.settle()
    }

    /** Taps the up arrow of this toolbar. */
    fun tapUp(activity: MainActivity, toolbarId: Int) {
        val toolbar = activity.findViewById<Toolbar>(toolbarId)!!
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        AppRun.settle()
    }

    /** Pulls the profile down: the refresh a swipe starts. */
    fun swipeToRefresh(activity: MainActivity) {
        val layout = activity.findViewById<SwipeRefreshLayout>(R.id.srl_update_profile)!!
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        layout.isRefreshing = true
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppRun.settle()
    }

    /**
     * An AppAuth request the app started for a result: its activity opens the browser on the
     * sign-in server's page, the page's redirect comes back to it, and its result to the app.
     */
    fun throughBrowser(activity: MainActivity, started: Intent) {
        val management = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started).create().start().resume()
        AppRun.settle()
        val page = shadowOf(management.get()).nextStartedActivity?.data ?: error("no browser opened")
        management.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(activity, browse(page))).resume()
        AppRun.settle()
        val result = shadowOf(management.get())
        shadowOf(activity).receiveResult(started, result.resultCode, result.resultIntent)
        AppRun.settle()
    }

    /** What a browser does with a sign-in server's page that answers with a redirect. */
    fun browse(page: Uri): Uri {
        val connection = URL(page.toString()).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        try {
            return Uri.parse(connection.getHeaderField("Location") ?: "")
        } finally {
            connection.disconnect()
        }
    }
}
