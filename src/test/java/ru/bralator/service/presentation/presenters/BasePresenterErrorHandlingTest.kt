/*
 * Breaks StandInServer in two ways and reads the result from toasts and the visible texts. The
 * @After step starts the server again, because one test stops it and later tests expect it to be
 * running.
 */
package ru.bralator.service.presentation.presenters

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import standin.StandInServer

/** How BasePresenter turns a failed request into what the user sees, in the running app. */
@RunWith(RobolectricTestRunner::class)
class BasePresenterErrorHandlingTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun serversBack() = StandInServer.ensureStarted()

    @Test
    fun tokenTheServerNoLongerKnowsSignsOutWithTheForbiddenMessage() {
        val activity = AppRun.signedIn().get()
        // The app still holds its sign-in, but the token in it is now unknown to the server.
        AppRun.freshServers() // the restarted sign-in server has forgotten the token

        AppRun.tap(activity, R.id.bottom_home)
        // A rejected token shows request_forbidden and signs the user out, so Profile offers
        // Войти.
        assertEquals(app.getString(R.string.request_forbidden), ShadowToast.getTextOfLatestToast())
        AppRun.tap(activity, R.id.bottom_profile)
        assertTrue(AppRun.visibleTexts(activity).contains("Войти"))
    }

    @Test
    fun unreachableServerGivesTheScreenItsOwnFallbackMessage() {
        StandInServer.stop()
        AppRun.launch(AppRun.launchIntent("news"))
        // showedToast searches every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.news_update_model_error)))
    }
}
