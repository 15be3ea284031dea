/*
 * Counts rating prompts by looking for a RatingBar in every dialog Robolectric has shown, so a
 * second prompt on a later Home visit would raise the count. Each test starts with fresh servers
 * and a placed device, signs in at Home, and runs reportFake from VerificationTest to finish a
 * request. It then switches from Profile back to Home to bring up the prompt. rate() sets the
 * stars and presses the positive button. The result is read from the next started activity, the
 * latest toast or the visible texts.
 */
package ru.bralator.service.jobs

import android.content.DialogInterface
import android.content.Intent
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity

/**
 * After a finished request (here a fake report) the next Home visit asks for a rating, once;
 * the stars decide where it leads.
 */
@RunWith(RobolectricTestRunner::class)
class RatingTest {

    @Before
    fun device() {
        AppRun.freshServers()
        // The report flow reads the location, so the device is placed before any test runs.
        here()
    }

    @Test
    fun promptComesOnceOnTheHomeVisitAfterAReportAndFourStarsOpenTheStore() {
        val activity = signedInAtHome()
        // No prompt right after sign-in; it waits for a finished request.
        assertEquals(0, ratingPrompts())
        val prompt = promptAfterAReport(activity)
        rate(prompt, 4f)
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Four stars start a VIEW intent for this app's store page, built from its package name.
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}", store.dataString)

        visitHome(activity)
        // Still one after another Home visit: the prompt is not shown again.
        assertEquals(1, ratingPrompts())
    }

    @Test
    fun underOneStarAsksForStars() {
        val prompt = promptAfterAReport(signedInAtHome())
        rate(prompt, 0.5f)
        // Half a star counts as below one, so nothing opens and a toast asks for stars.
        assertEquals("Поставьте оценку: выберите количество звёзд", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun upToThreeAndAHalfStarsOpenFeedbackOnTheAppTopic() {
        val activity = signedInAtHome()
        rate(promptAfterAReport(activity), 3.5f)
        val texts = AppRun.visibleTexts(activity)
        // At 3.5 stars the feedback screen opens with the app topic already chosen.
        assertTrue(texts.toString(), "Обратная связь" in texts && "Работа приложения" in texts)
    }

    private fun promptAfterAReport(activity: MainActivity): AlertDialog {
        reportFake(activity)
        visitHome(activity)
        assertEquals(1, ratingPrompts())
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun visitHome(activity: MainActivity) {
        // Leaving Home and coming back is what counts as a new Home visit.
        AppRun.tap(activity, R.id.bottom_profile)
        AppRun.tap(activity, R.id.bottom_home)
    }

    /**
     * ShadowDialog keeps every dialog shown during the test, dismissed or not, so this is a
     * running total.
     */
    private fun ratingPrompts() = ShadowDialog.getShownDialogs().count { it.findViewById<RatingBar>(R.id.ratingBar) != null }

    private fun rate(prompt: AlertDialog, stars: Float) {
        prompt.findViewById<RatingBar>(R.id.ratingBar)!!.rating = stars
        prompt.getButton(DialogInterface.BUTTON_POSITIVE)!!.performClick()
        // Let whatever the positive button starts happen before the caller checks it.
        AppRun.settle()
    }
}
