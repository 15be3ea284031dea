package ru.bralator.service.jobs

import android.app.AlertDialog
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity
import java.time.Duration
import java.util.Locale

/** The road-help form, prefilled and placed, sent to the stand-in, which answers with a request number. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RoadHelpTest.StreetGeocoder::class])
class RoadHelpTest {

    /** The device's geocoder (Robolectric's knows no places): it knows the street the test device stands on. */
    @Implements(Geocoder::class)
    class StreetGeocoder {
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            if (Math.abs(latitude - 55.75) < 0.01 && Math.abs(longitude - 37.61) < 0.01 && maxResults > 0) {
                listOf(Address(Locale("ru")).apply { setAddressLine(0, "Москва, Тверская улица, 1") })
            } else {
                emptyList()
            }
    }

    @Test
    fun signedInUserAsksForHelpAfterAnAccident() {
        // A device in Moscow that lets the app use its location; its geocoder names the place.
        AppRun.deviceAt(55.75, 37.61)
        val activity = AppRun.signedIn().get()
        AppRun.tap(activity, R.id.bottom_home)
        openRoadHelp(activity)
        // The fix comes once the form listens for it.
        AppRun.deviceAt(55.75, 37.61)
        frames()

        // The form holds the user, the first car and the place.
        assertEquals("Иван", field(activity, R.id.firstNameEditText))
        assertEquals("+79161234567", field(activity, R.id.phoneEditText))
        assertEquals("TESTVIN0000000001", field(activity, R.id.vinEditText))
        assertEquals("55.75", field(activity, R.id.latitudeEditText))
        assertEquals("Москва, Тверская улица, 1", field(activity, R.id.locationEditText))

        AppRun.tap(activity, "Без ДТП")
        shadowOf((ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).listView).performItemClick(1)
        AppRun.settle()
        assertTrue("ДТП" in AppRun.visibleTexts(activity))
        AppRun.tap(activity, R.id.personaDataConsentCheckbox)
        submit(activity)
        val answer = AppRun.dialogTexts()
        assertTrue(answer.toString(), "Заявка принята. Номер заявки:\nRH-000001" in answer)
    }

    @Test
    fun formRulesAndAFailedRequest() {
        AppRun.freshServers()
        val activity = AppRun.launch().get()
        AppRun.tap(activity, R.id.iv_close)
        openRoadHelp(activity)

        // Signed out, the models to pick are the stand-in's, by name.
        AppRun.tap(activity, R.id.carModelLayout)
        val models = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(listOf("Вега", "Орион", "Сириус", "Титан"), (0 until models.listView.count).map { models.listView.getItemAtPosition(it) })
        shadowOf(models.listView).performItemClick(1)
        AppRun.settle()
        assertEquals("Орион", activity.findViewById<TextView>(R.id.carFullModelName)!!.text.toString())

        // Without consent nothing is checked or sent.
        AppRun.tap(activity, "Вызвать помощь")
        assertEquals("Подтвердите согласие на обработку персональных данных", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        AppRun.tap(activity, R.id.personaDataConsentCheckbox)
        type(activity, R.id.phoneEditText, "+7 916 123-45")
        type(activity, R.id.vinEditText, "XW8123")
        type(activity, R.id.carNumberEditText, "12345")
        submit(activity)
        assertEquals("Номер телефона должен содержать 11 цифр", error(activity, R.id.phoneLayout))
        assertEquals("VIN должен состоять из 17 символов", error(activity, R.id.vinLayout))
        assertEquals("Введите госномер в формате А123ВС77", error(activity, R.id.carNumberLayout))

        // VIN and plate left empty are not checked; the stand-in refuses a request without a name.
        type(activity, R.id.phoneEditText, "+7 916 123-45-67")
        type(activity, R.id.vinEditText, "")
        type(activity, R.id.carNumberEditText, "")
        submit(activity)
        assertNull(error(activity, R.id.phoneLayout) ?: error(activity, R.id.vinLayout) ?: error(activity, R.id.carNumberLayout))
        val answer = AppRun.dialogTexts()
        assertTrue(answer.toString(), "Укажите имя" in answer)
    }

    /**
     * Opens the form from Home. From here on the frames are stepped by hand: each layout of the
     * form's collapsing bar asks for another frame, which an idle looper, whose clock each frame
     * moves on, would follow forever.
     */
    private fun openRoadHelp(activity: MainActivity) {
        AppRun.tap(activity, "Помощь на дороге")
        ShadowChoreographer.setPaused(true)
    }

    private fun frames() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        AppRun.settle()
    }

    private fun submit(activity: MainActivity) {
        AppRun.tap(activity, "Вызвать помощь")
        frames()
    }

    private fun field(activity: MainActivity, id: Int) = activity.findViewById<EditText>(id)!!.text.toString()

    private fun type(activity: MainActivity, id: Int, text: String) = activity.findViewById<EditText>(id)!!.setText(text)

    private fun error(activity: MainActivity, id: Int) = activity.findViewById<TextInputLayout>(id)!!.error?.toString()
}
