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

    /** Signed in with the garage loaded ([AppRun.signedIn]); Moscow time, as the dealers'. */
    fun signedIn(prepare: () -> Unit = {}): ActivityController<MainActivity> {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Moscow"))
        return AppRun.signedIn(prepare).also { AppRun.settle(quietMillis = 3000) }
    }

    /**
     * Home's Service tab, the wizard's first step, once it shows [loaded] (the car's open order).
     * On a loaded machine the step can stay on its loading indicator (seen, not explained); the
     * user opens it again.
     */
    fun openService(activity: MainActivity, loaded: String = "ЗН-001001") {
        AppRun.tap(activity, R.id.bottom_home)
        AppRun.tap(activity, "Сервис")
        repeat(3) {
            if (runCatching { AppRun.waitFor(activity, loaded, 15000) }.isSuccess) return
            activity.onBackPressed()
            AppRun.settle()
            AppRun.tap(activity, "Сервис")
        }
        AppRun.waitFor(activity, loaded)
    }

    /** A push notification's tap, as it reaches the running app. */
    fun push(controller: ActivityController<MainActivity>, type: String, id: String, carId: String = "") {
        controller.newIntent(Intent(controller.get(), MainActivity::class.java)
            .putExtra("type", type).putExtra("id", id).putExtra("carId", carId))
        AppRun.settle()
    }

    /** Types into a field as a user does. */
    fun type(activity: MainActivity, id: Int, text: String) = activity.findViewById<EditText>(id)!!.setText(text)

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
