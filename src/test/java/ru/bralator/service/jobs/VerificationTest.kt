/*
 * Runs the part-code check end to end and exposes top-level helpers that RatingTest also uses.
 * signedInAtHome and here set up the user and the device. check types a code and taps the check
 * button. reportFake chains a fake verdict, the report form, a camera photo and a gallery photo,
 * and returns the message of the final dialog. Photos are small real JPEG files written where the
 * app's intents point, so the app can read them after it receives RESULT_OK. Both tests reset the
 * servers and place the device in Moscow first.
 */
package ru.bralator.service.jobs

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.EditText
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity
import standin.StandInServer

/** A part's code checked from Home's "tested genuine" icon or a push; a fake verdict reported. */
@RunWith(RobolectricTestRunner::class)
class VerificationTest {

    /**
     * Used to read string resources for comparison with the messages shown.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        AppRun.freshServers()
        here()
    }

    @Test
    fun fakeCodeIsReportedWithPhotosFromCameraAndGallery() {
        val activity = signedInAtHome()
        assertEquals("Номер обращения: FR-000001", reportFake(activity))
    }

    @Test
    fun signedOutIsAskedToSignInThenVerdictsFollowTheCodeTypedOrScannedAndAReportNeedsPhotos() {
        val activity = AppRun.launch().get()
        AppRun.tap(activity, R.id.iv_close)
        AppRun.tap(activity, R.id.techServiceView)
        // While signed out, both entry buttons answer with the same sign-in message.
        for (button in listOf(R.id.enterCodeButton, R.id.scanQrButton)) {
            AppRun.tap(activity, button)
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(app.getString(R.string.verification_authorization_error),
                dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.dismiss()
        }
        // null: neither button launched a scanner while signed out.
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        AppRun.signIn(activity)

        // A new launch with the labelVerification push intent goes straight to the check screen.
        val pushed = AppRun.launch(AppRun.launchIntent("labelVerification")).get()
        AppRun.tap(pushed, R.id.scanQrButton)
        val scan = shadowOf(pushed).nextStartedActivityForResult
        // The scanner's reply is faked: SCAN_RESULT carries the code the way a scanner activity
        // returns it.
        shadowOf(pushed).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "1234567890123"))
        AppRun.settle()
        here()
        AppRun.tap(pushed, R.id.checkButton)
        assertTrue(AppRun.visibleTexts(pushed).toString(), "Оригинальная деталь" in AppRun.visibleTexts(pushed))
        val inspection = StandInServer.stored("inspection")
        // The stored inspection carries the device's latitude and the local address.
        assertTrue(inspection, inspection.contains("55.75") && inspection.contains("\"ip\":\"127.0.0.1\""))

        AppRun.tap(pushed, R.id.okButton)
        check(pushed, "1234567890123")
        // Checking the same code again counts as the second check, and the report button stays
        // hidden.
        assertTrue("Этот код уже проверяли. Число проверок: 2" in AppRun.visibleTexts(pushed))
        assertTrue(pushed.findViewById<TextView>(R.id.reportFakeButton)!!.visibility != android.view.View.VISIBLE)

        // a fake verdict leads to the report, which needs both photos
        AppRun.tap(pushed, R.id.okButton)
        // This code gets the fake verdict from StandInServer.
        check(pushed, "0000000000001")
        AppRun.tap(pushed, R.id.reportFakeButton)
        AppRun.tap(pushed, R.id.sendPhotoButton)
        // Sending without photos is refused with a dialog.
        assertEquals("Приложите фото детали и фото чека", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}

/** Signed in ([AppRun.signedIn]) and on Home. */
internal fun signedInAtHome(): MainActivity = AppRun.signedIn().get().also { AppRun.tap(it, R.id.bottom_home) }

/** The device in Moscow, where it lets the app use its location. */
internal fun here() = AppRun.deviceAt(55.75, 37.62)

/**
 * Leaves the verdict on screen; callers read it through the visible texts.
 */
internal fun check(activity: Activity, code: String) {
    type(activity, R.id.codeEditText, code)
    AppRun.tap(activity, R.id.checkButton)
}

/** From Home: a fake code checked and reported with photos; returns the report's answer shown. */
internal fun reportFake(activity: MainActivity): String {
    AppRun.tap(activity, R.id.techServiceView)
    AppRun.tap(activity, R.id.enterCodeButton)
    here()
    check(activity, "0000000000001")
    val texts = AppRun.visibleTexts(activity)
    assertTrue(texts.toString(), "Деталь не прошла проверку: возможна подделка" in texts)

    AppRun.tap(activity, R.id.reportFakeButton)
    here()
    // product photo from the camera
    AppRun.tap(activity, R.id.image)
    // Item 0 of the source dialog is the camera and item 1 the gallery, as the asserted intent
    // actions show.
    ShadowAlertDialog.getLatestAlertDialog().let { shadowOf(it).clickOnItem(0) }
    AppRun.settle()
    val camera = shadowOf(activity).nextStartedActivityForResult
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
    @Suppress("DEPRECATION")
    val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
    jpeg(File(output.path!!))
    shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
    AppRun.settle()
    // bill photo from the gallery
    AppRun.tap(activity, R.id.billImage)
    ShadowAlertDialog.getLatestAlertDialog().let { shadowOf(it).clickOnItem(1) }
    AppRun.settle()
    val gallery = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_PICK, gallery.intent.action)
    // The gallery result carries a file Uri in its data, so the picture is first written under the
    // public Pictures folder.
    val picture = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "bill.jpg")
    jpeg(picture)
    shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    AppRun.settle()

    AppRun.tap(activity, R.id.shopText)
    // Picks the second entry of the shop list; its text is not checked.
    ShadowAlertDialog.getLatestAlertDialog().let { shadowOf(it).clickOnItem(1) }
    type(activity, R.id.addressEditText, "Москва, ул. Тверская, 1")
    type(activity, R.id.commentEditText, "Упаковка без голограммы")
    AppRun.tap(activity, R.id.sendPhotoButton)

    // The latest alert dialog holds the server's answer; it is dismissed after reading so the
    // caller goes on from the screen beneath.
    val done = ShadowAlertDialog.getLatestAlertDialog()
    val answer = shadowOf(done).message.toString()
    done.dismiss()
    return answer
}

internal fun type(activity: Activity, id: Int, text: String) {
    activity.findViewById<EditText>(id)!!.setText(text)
}

internal fun jpeg(file: File, size: Int = 8) {
    // Creates the parent folders first, since the camera output folder or Pictures may not exist
    // yet.
    file.parentFile!!.mkdirs()
    // An 8×8 ARGB bitmap compressed at quality 90 gives a small JPEG that can still be decoded.
    file.outputStream().use { Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
}
