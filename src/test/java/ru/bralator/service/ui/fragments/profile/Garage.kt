package ru.bralator.service.ui.fragments.profile

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.shadows.ShadowDialog
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity

/** The steps the garage jobs share: the profile's cards, sheets and dialogs. */
object Garage {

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
}
