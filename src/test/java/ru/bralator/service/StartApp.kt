package ru.bralator.service

import android.content.Intent
import android.view.View
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity

/**
 * The start command (see README): runs the app as a user launches it, beside the stand-in servers,
 * and writes what the screen shows after each step under target/start: screen-N.png and
 * screen-N.txt. Options: -Dstart.type and -Dstart.id open a deep link; with -Dstart.signin=true the
 * user first signs in on the Profile tab, and the type and id then arrive as a push notification's
 * tap does. Not one of the tests (surefire runs *Test classes).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp {

    private val out = File(System.getProperty("start.dir", "target/start"))
    private var step = 0

    @Test
    fun start() {
        val type = System.getProperty("start.type")?.takeIf { it.isNotEmpty() }
        val id = System.getProperty("start.id")
        val signIn = System.getProperty("start.signin") == "true"
        AppRun.freshServers()
        val controller = AppRun.launch(if (signIn) AppRun.launchIntent() else AppRun.launchIntent(type, id))
        val activity = controller.get()
        show(activity)
        // On the first launch onboarding comes first: closing it leads to Home, as a user goes on.
        if (activity.findViewById<View>(R.id.iv_close)?.isShown == true) {
            AppRun.tap(activity, R.id.iv_close)
            show(activity)
        }
        if (signIn) {
            AppRun.signIn(activity)
            show(activity)
            if (type != null) {
                controller.newIntent(Intent(activity, MainActivity::class.java).putExtra("type", type).putExtra("id", id ?: ""))
                AppRun.settle()
                show(activity)
            }
        }
    }

    private fun show(activity: MainActivity) {
        val name = "screen-${++step}"
        val texts = AppRun.capture(activity, out, name)
        println("start: ${File(out, "$name.png").absolutePath}\n" + texts.joinToString("\n") { "  $it" })
    }
}
