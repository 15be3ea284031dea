package ru.bralator.service.ui.fragments.profile

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun

/** The Yandex Plus gift, from the car's info sheet through the gift page to the activated car. */
@RunWith(RobolectricTestRunner::class)
class YandexPlusTest {

    @Test
    fun giftPageTriggerActivatesThePlusOfTheCar() {
        val activity = AppRun.signedIn().get()
        AppRun.tap(activity, "Яндекс Плюс")
        assertTrue(AppRun.dialogTexts().contains(activity.getString(R.string.yandex_you_can_activate_text)))
        Garage.tapInDialog(activity.getString(R.string.yandex_activate))

        val page = activity.findViewById<WebView>(R.id.wv_yandex)!!
        assertEquals("https://plus.yandex.ru/gift?code=PLUS-7Q2W-9K1M", shadowOf(page).lastLoadedUrl)
        // The page's script reports each change of the payment widget through the bridge.
        val bridge = shadowOf(page).getJavascriptInterface("AndroidBridge") as YandexWebViewFragment.AndroidBridge
        repeat(5) { bridge.onButtonFound("success") }
        AppRun.settle()

        Garage.tapUp(activity, R.id.toolbar_yandex_webview)
        // Back on the profile its new view shows the garage again; the pull brings the activation.
        assertTrue(Garage.texts(activity).contains("TESTVIN0000000001"))
        Garage.swipeToRefresh(activity)
        assertFalse(Garage.texts(activity).contains("Яндекс Плюс"))
        assertTrue(Garage.card(activity, "TESTVIN0000000001").findViewById<android.view.View>(R.id.iv_yandex_plus_icon)!!.isShown)

        // The gift page's back handler ended with its page: back leaves a screen opened afterwards.
        val entries = activity.supportFragmentManager.backStackEntryCount
        Garage.tapOnCard(activity, "TESTVIN0000000001", R.id.editCar)
        activity.onBackPressed()
        AppRun.settle()
        assertEquals(entries, activity.supportFragmentManager.backStackEntryCount)
    }
}
