/*
 * A Robolectric test of the Info tab. It checks the version line, then the VK link to the
 * commercial-car page, which must leave the app as a view intent. Next it opens the legal page in
 * a WebView, whose last loaded URL is read. Finally it goes back and checks that the feedback
 * button opens the feedback form.
 */
package ru.bralator.service.jobs

import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun

/** The Info tab: legal page, social links, feedback, the version line. */
@RunWith(RobolectricTestRunner::class)
class InformationTest {

    @Test
    fun infoTabOpensLegalPageSocialLinkAndFeedbackAndShowsTheVersion() {
        AppRun.freshServers()
        val activity = AppRun.launch().get()
        AppRun.tap(activity, R.id.iv_close)
        AppRun.tap(activity, R.id.bottom_systemInfo)
        // The version line is checked as one string, so name and build number must both match.
        assertTrue("Версия 5.5.1 (сборка 50501)" in AppRun.visibleTexts(activity))

        AppRun.tap(activity, "ВКонтакте")
        // The first tap opens the VK choice; the second picks the commercial page, which starts an
        // outside view intent.
        AppRun.tap(activity, "Коммерческие автомобили")
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://vk.com/example_commercial", link.dataString)

        AppRun.tap(activity, "Правовая информация")
        val page = activity.findViewById<WebView>(R.id.web)!!
        // Robolectric's WebView loads nothing, so the test checks the last URL it was asked to
        // load.
        assertEquals("https://static.example/data-consent/legal.html", shadowOf(page).lastLoadedUrl)
        activity.onBackPressed()
        AppRun.settle()

        AppRun.tap(activity, R.id.buttonFeedback)
        val texts = AppRun.visibleTexts(activity)
        assertTrue(texts.toString(), "Обратная связь" in texts)
    }
}
