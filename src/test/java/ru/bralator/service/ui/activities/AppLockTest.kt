/*
 * Checks how MainActivity reacts to values fetched from remote config and to a backend that
 * reports a newer API version, driving the app through AppRun under Robolectric. The first test
 * seeds StandInServer's remote config and launches once so the values are fetched. It then
 * relaunches so the values are read, and inspects the top message, the maintenance dialog and the
 * lock dialog. The second test sets the API version system property before restarting the servers,
 * then looks for the outdated-version dialog and toast. The @After step clears that property
 * again.
 */
package ru.bralator.service.ui.activities

import android.app.AlertDialog
import android.content.DialogInterface
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import standin.StandInServer

/** The maintenance message, Home's top message and the remote app lock, from the values remote config fetched; and the update prompt when the backend answers 410. */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {

    @After
    fun backToTheCurrentApi() {
        // System properties last for the whole JVM, so without this the next test would start its
        // servers with the same API version set.
        System.clearProperty("standin.api_version")
    }

    @Test
    fun maintenanceMessageAndLockShowWhenRemoteConfigSaysSo() {
        AppRun.freshServers()
        StandInServer.setRemoteConfig("is_need_lock_app", "true")
        StandInServer.setRemoteConfig("android_version", "5.6.0")
        StandInServer.setRemoteConfig("is_show_message_about_technical_works", "true")
        StandInServer.setRemoteConfig("show_message_about_technical_works", "Работы до 12:00")
        StandInServer.setRemoteConfig("is_need_top_layout_message", "true")
        StandInServer.setRemoteConfig("top_layout_message_text_title", "Сервис недоступен")
        // The values fetched on one launch are read on the next.
        val first = AppRun.launch()
        // The onboarding close button is tapped first so the launch can go on past onboarding.
        AppRun.tap(first.get(), R.id.iv_close)
        // The fetch runs off the main looper and can outlast settle's default quiet spell of 600
        // ms, so the test waits until Firebase's remote config really holds the lock flag.
        AppRun.settleUntil { Firebase.remoteConfig["is_need_lock_app"].asBoolean() }
        // The first activity is torn down so the second launch starts again from onCreate with the
        // values the first one fetched.
        first.pause().stop().destroy()
        val activity = AppRun.launch().get()
        assertTrue(AppRun.visibleTexts(activity).contains("Сервис недоступен"))
        assertTrue(ShadowDialog.getShownDialogs().any { shadowOf(it as AlertDialog).message == "Работы до 12:00" })
        // The lock is expected to be the latest dialog, shown after the maintenance message.
        val lock = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(lock.isShowing)
        assertEquals("Требуется обновление", shadowOf(lock).title)
        assertFalse(shadowOf(lock).isCancelable)
        // After the positive button opens the store page, the last assertion checks that the lock
        // dialog is still showing.
        lock.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.settle()
        assertEquals("market://details?id=ru.bralator.service", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }

    @Test
    fun backendOnANewerApiVersionBringsTheUpdatePrompt() {
        System.setProperty("standin.api_version", "0.0.2")
        AppRun.freshServers()
        AppRun.launch(AppRun.launchIntent("news"))
        // The test waits for a toast rather than a quiet spell, because the version error reaches
        // the main looper only after a network answer.
        AppRun.settleUntil { ShadowToast.shownToastCount() > 0 }
        // first throws if no shown dialog has exactly this message, which fails the test.
        val prompt = ShadowDialog.getShownDialogs().map { it as AlertDialog }.first {
            shadowOf(it).message.toString() == "Эта версия приложения устарела. Обновите приложение, чтобы продолжить работу."
        }
        assertTrue(prompt.isShowing)
        assertTrue(ShadowToast.showedToast("Версия приложения устарела. Обновите приложение."))
    }
}
