/*
 * Tests the extended-warranty request for a signed-in user. The dealer list must show dealers in
 * order and leave some out, and the chosen dealer must be addressed by a mail intent wrapped in a
 * chooser. Back then returns to the garage, whose warranty sheet must load the manufacturer's
 * warranty page in a WebView.
 */
package ru.bralator.service.ui.fragments.profile

import android.content.Intent
import android.webkit.WebView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun

/** The extended-warranty request to a chosen dealer, and the warranty sheet's link. */
@RunWith(RobolectricTestRunner::class)
class WarrantyRequestTest {

    @Test
    fun requestGoesByMailToTheChosenDealerAndTheSheetLinksToTheWarrantyPage() {
        val activity = AppRun.signedIn().get()
        AppRun.tap(activity, "Продлить гарантию")
        Garage.tapInDialog(activity.getString(R.string.fragment_garage_info_send))

        // Dealers that take extended-warranty requests, the car's own dealer first.
        val dealers = AppRun.visibleTexts(activity)
        // indexOf returns -1 for a missing name, so this range check passes only if the car's own
        // dealer is present and comes before the second one.
        assertTrue(dealers.indexOf("Автоцентр Север") in 0 until dealers.indexOf("Нева Моторс"))
        assertFalse(dealers.contains("Автоцентр Юг"))
        AppRun.tap(activity, "Нева Моторс")
        AppRun.tap(activity, activity.getString(R.string.fragment_dealer_list_next))

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated from API 33.
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertArrayEquals(arrayOf("guarantee@neva.dealer.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        val text = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // Each car and owner detail must appear in the mail body; the body is the failure message,
        // so a miss shows the whole text.
        listOf("Сириус", "TESTVIN0000000001", "Иван Иванов", "+79161234567", "ivanov@mail.example")
            .forEach { assertTrue(text, text.contains(it)) }

        activity.onBackPressed()
        AppRun.settle()
        Garage.tapOnCard(activity, "TESTVIN0000000001", R.id.carWarrantyRightImage)
        Garage.tapInDialog(activity.getString(R.string.fragment_garage_info_guarantee_more))
        val page = activity.findViewById<WebView>(R.id.web)
        // lastLoadedUrl is the last URL given to loadUrl, so this checks what the sheet asked the
        // WebView to load.
        assertEquals("https://www.brand.example/ru/service/manufacturer-warranty.html", shadowOf(page!!).lastLoadedUrl)
    }
}
