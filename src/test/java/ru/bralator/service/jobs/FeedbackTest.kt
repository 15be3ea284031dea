package ru.bralator.service.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.view.View
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import ru.bralator.service.testing.AppRun.pick
import ru.bralator.service.ui.activities.MainActivity
import standin.StandInServer

/** The feedback form from the Info tab: topics, attachments, validation and the stored submit. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @Before
    fun device() {
        AppRun.freshServers()
        // These permissions apply to the whole application and are granted before any screen
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @Test
    fun signedInUserSendsPrefilledFeedbackWithTheAttachmentsKept() {
        val activity = signedInAtHome()
        openFeedback(activity)
        // Surname and email come already filled from the signed-in profile.
        assertEquals("Иванов", text(activity, R.id.surnameEditText))
        assertEquals("ivanov@mail.example", text(activity, R.id.emailEditText))

        AppRun.tap(activity, R.id.messageThemeLayout)
        pick("Качество обслуживания")
        AppRun.tap(activity, R.id.selectAutos)
        pick("Сириус TESTVIN0000000001")
        attach(activity, "kept.jpg")
        // A removed picture can be attached again.
        repeat(2) {
            attach(activity, "dropped.jpg")
            // uploads() lists the stored paths one per line in upload order, so removing and
            // attaching the same file again must give the same two lines on both passes.
            assertEquals("uploads/kept.jpg\nuploads/dropped.jpg", StandInServer.uploads())
            activity.findViewById<View>(R.id.flexPhotoContainer)!!.findViewWithTag<View>("dropped.jpg")!!
                .findViewById<View>(R.id.closeCheckPhoto)!!.performClick()
            AppRun.settle()
            assertEquals("uploads/kept.jpg", StandInServer.uploads())
        }

        type(activity, R.id.cityEditText, "Москва")
        type(activity, R.id.messageEditText, "Долго ждал мастера")
        AppRun.tap(activity, R.id.checkBoxAdAgree)
        AppRun.tap(activity, R.id.sendButton)

        assertEquals("Обращение отправлено. Спасибо!", ShadowToast.getTextOfLatestToast())
        val stored = StandInServer.stored("feedback")
        // The closing quote after kept.jpg matches the whole stored path, and the dropped picture
        // must not appear anywhere in the stored request.
        assertTrue(stored, stored.contains("uploads/kept.jpg\"") && !stored.contains("dropped"))
        assertTrue(stored, stored.contains("TESTVIN0000000001") && stored.contains("Долго ждал мастера"))
    }

    @Test
    fun eachFieldSaysWhatIsWrongAndBuyingACarNeedsNoVin() {
        val activity = AppRun.launch().get()
        AppRun.tap(activity, R.id.iv_close)
        openFeedback(activity)

        // Sending the empty form shows every validation message at once, not only the first.
        AppRun.tap(activity, R.id.sendButton)
        val texts = AppRun.visibleTexts(activity)
        for (message in listOf("Выберите тему обращения", "Выберите модель автомобиля",
                activity.getString(R.string.fragment_feed_back_agreement_error))) {
            assertTrue(message, message in texts)
        }
        for (field in listOf(R.id.cityLayout, R.id.surnameLayout, R.id.nameLayout, R.id.messageLayout)) {
            assertEquals("Заполните поле", error(activity, field))
        }
        assertEquals("VIN должен состоять из 17 символов", error(activity, R.id.vinLayout))
        assertEquals("Номер телефона должен содержать 11 цифр", error(activity, R.id.phoneLayout))
        assertEquals("Введите корректный адрес электронной почты", error(activity, R.id.emailLayout))

        // a file over 10 MB is not attached
        val big = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "big.jpg")
        big.parentFile!!.mkdirs()
        // One byte over 10 × 1024 × 1024 = 10 485 760 bytes, the smallest file that must be
        // refused.
        big.writeBytes(ByteArray(10 * 1024 * 1024 + 1))
        pickFromGallery(activity, big)
        assertEquals("Размер файла превышает допустимый", ShadowToast.getTextOfLatestToast())
        // An empty list means the refused file was never uploaded.
        assertEquals("", StandInServer.uploads())
        // ten files at most
        repeat(10) { attach(activity, "photo$it.jpg") }
        assertEquals(10, StandInServer.uploads().lines().size)
        // After the tenth attachment the add card is hidden, so an eleventh cannot be picked.
        assertFalse(activity.findViewById<View>(R.id.addPhotoCardView)!!.isShown)

        AppRun.tap(activity, R.id.messageThemeLayout)
        pick("Покупка автомобиля")
        assertFalse(activity.findViewById<View>(R.id.vinLayout)!!.isShown)
        AppRun.tap(activity, R.id.modelLayout)
        pick("Сириус")
        // The VIN field is hidden for this topic, so the invalid three-character value does not
        // stop the send.
        type(activity, R.id.vinEditText, "123")
        type(activity, R.id.surnameEditText, "Петров")
        type(activity, R.id.nameEditText, "Пётр")
        type(activity, R.id.phoneEditText, "79031112233")
        type(activity, R.id.emailEditText, "petrov@mail.example")
        type(activity, R.id.cityEditText, "Казань")
        type(activity, R.id.messageEditText, "Хочу купить автомобиль")
        AppRun.tap(activity, R.id.checkBoxAdAgree)
        AppRun.tap(activity, R.id.sendButton)
        assertEquals("Обращение отправлено. Спасибо!", ShadowToast.getTextOfLatestToast())
        assertTrue(StandInServer.stored("feedback").contains("Хочу купить автомобиль"))
    }

    private fun openFeedback(activity: MainActivity) {
        AppRun.tap(activity, R.id.bottom_systemInfo)
        AppRun.tap(activity, R.id.buttonFeedback)
    }

    private fun attach(activity: Activity, name: String) {
        val picture = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name)
        jpeg(picture)
        pickFromGallery(activity, picture)
    }

    private fun pickFromGallery(activity: Activity, picture: File) {
        AppRun.tap(activity, R.id.addPhotoLayout)
        pick("Галерея")
        // This pops the request the form started; the test checks it is a pick intent before
        // answering it.
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        // This answers with RESULT_OK and the file's Uri, as a gallery app would return it.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        AppRun.settle()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /**
     * Returns null when the layout shows no error.
     */
    private fun error(activity: Activity, id: Int) = activity.findViewById<TextInputLayout>(id)!!.error?.toString()
}
