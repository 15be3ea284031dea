package ru.bralator.service.jobs

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.utils.StepLine
import java.util.TimeZone

/** The steps the service and order tests share: a signed-in start, pushes, picker dialogs, the step line. */
object ServiceSteps {

    /**
     * Fresh stand-ins (changed by [prepare] before the app starts), onboarding closed, signed in and
     * the garage loaded; Moscow time, as the dealers'.
     */
    fun signedIn(prepare: () -> Unit = {}): ActivityController<MainActivity> {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"))
        AppRun.freshServers()
        prepare()
        val controller = AppRun.launch()
        val activity = controller.get()
        AppRun.tap(activity, R.id.iv_close)
        AppRun.signIn(activity)
        waitFor(activity, "TESTVIN0000000001")
        AppRun.settle(quietMillis = 3000)
        return controller
    }

    /** Turns the app until the text shows (background loads answer at their own pace). */
    fun waitFor(activity: MainActivity, text: String, millis: Long = 30000) {
        val end = System.currentTimeMillis() + millis
        while (AppRun.findByText(activity, text) == null) {
            check(System.currentTimeMillis() < end) { "\"$text\" did not show: ${AppRun.visibleTexts(activity)}" }
            AppRun.settle()
        }
    }

    /**
     * Home's Service tab, the wizard's first step, once it shows [loaded] (the car's open order).
     * The step reads the garage once; opened while the profile still rewrites it, it shows no car,
     * and the user opens it again.
     */
    fun openService(activity: MainActivity, loaded: String = "ЗН-001001") {
        AppRun.tap(activity, R.id.bottom_home)
        AppRun.tap(activity, "Сервис")
        repeat(3) {
            if (runCatching { waitFor(activity, loaded, 15000) }.isSuccess) return
            activity.onBackPressed()
            AppRun.settle()
            AppRun.tap(activity, "Сервис")
        }
        waitFor(activity, loaded)
    }

    /** A push notification's tap, as it reaches the running app. */
    fun push(controller: ActivityController<MainActivity>, type: String, id: String, carId: String = "") {
        controller.newIntent(Intent(controller.get(), MainActivity::class.java)
            .putExtra("type", type).putExtra("id", id).putExtra("carId", carId))
        AppRun.settle()
    }

    /** Types into a field as a user does. */
    fun type(activity: MainActivity, id: Int, text: String) = activity.findViewById<EditText>(id)!!.setText(text)

    /** Picks an item of the list dialog shown last. */
    fun pick(text: String) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val i = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == text }
        list.performItemClick(list.adapter.getView(i, null, list), i, list.adapter.getItemId(i))
        AppRun.settle()
    }

    /** Taps a button of the alert dialog shown last. */
    fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        AppRun.settle()
    }

    /** The wizard's step line as drawn: "step/steps", or "" when hidden. */
    fun step(activity: MainActivity): String {
        // The steps below the top one keep their own step lines: the topmost shown one counts.
        fun shown(v: View): StepLine? = if (!v.isShown) null else v as? StepLine
            ?: (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { shown(g.getChildAt(it)) } }
        if (shown(activity.window.decorView) == null) AppRun.settleUntil { shown(activity.window.decorView) != null }
        val line = shown(activity.window.decorView) ?: return ""
        fun field(name: String) = StepLine::class.java.getDeclaredField(name).apply { isAccessible = true }.get(line)
        return "${field("currentProgress")}/${field("maxProgress")}"
    }
}
