package ru.bralator.service

import android.view.View
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.bralator.service.testing.AppRun

/**
 * The start command (see README): runs the app as a user launches it, beside the stand-in servers,
 * optionally with a deep link (-Dstart.type, -Dstart.id), and writes what the screen shows under
 * target/start: screen-N.png and screen-N.txt. Not one of the tests (surefire runs *Test classes).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val out = File(System.getProperty("start.dir", "target/start"))
        AppRun.freshServers()
        val controller = AppRun.launch(AppRun.launchIntent(System.getProperty("start.type"), System.getProperty("start.id")))
        val activity = controller.get()
        show(AppRun.capture(activity, out, "screen-1"), out, "screen-1")
        // On the first launch onboarding comes first: closing it leads to Home, as a user goes on.
        if (activity.findViewById<View>(R.id.iv_close)?.isShown == true) {
            AppRun.tap(activity, R.id.iv_close)
            show(AppRun.capture(activity, out, "screen-2"), out, "screen-2")
        }
    }

    private fun show(texts: List<String>, out: File, name: String) {
        println("start: ${File(out, "$name.png").absolutePath}\n" + texts.joinToString("\n") { "  $it" })
    }
}
