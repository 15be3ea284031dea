/*
 * Tests binding a telematics box by QR code for a signed-in user. Tapping connect must start the
 * scanner activity, and scanned() feeds a QR result back to it. The garage card then reports no
 * data, and opening the map screen must centre the camera on the car. AppRun.settle() is called
 * before anything is read after a step that queues work.
 */
package ru.bralator.service.ui.fragments.profile

import android.app.Activity
import android.content.Intent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.activities.qrcode.QrCodeCustomScannerActivity

/** Binding a telematics box by its QR code, its status on the card, and the car on the map. */
@RunWith(RobolectricTestRunner::class)
class TelematicsTest {

    @Test
    fun scannedBoxIsBoundAndTheCarIsShownOnTheMap() {
        val activity = AppRun.signedIn().get()
        assertTrue(Garage.texts(activity).contains("Телематика не подключена"))

        AppRun.tap(activity, "Подключить телематику")
        // The box's number comes back to the app as the SCAN_RESULT extra.
        scanned(activity, "7000654321")
        assertTrue(AppRun.dialogTexts().toString(), AppRun.dialogTexts().contains(activity.getString(R.string.telemetrics_connection_successful_title)))
        Garage.tapInDialog(activity.getString(R.string.ok))
        // The bound box reports, but its SIM card has no money left: the card says there is no data.
        assertTrue(Garage.texts(activity).contains(activity.getString(R.string.telemetrics_no_data)))
        // Tapping the card's telematics status while it shows no data opens the balance dialog
        // checked next.
        Garage.tapOnCard(activity, "TESTVIN0000000002", R.id.tv_connect_telemetrics_default)
        assertTrue(AppRun.dialogTexts().contains(activity.getString(R.string.fragment_garage_info_no_balance_text)))
        Garage.tapInDialog(activity.getString(R.string.fragment_garage_info_ok))

        AppRun.tap(activity, "Где автомобиль")
        val mapFragment = activity.supportFragmentManager.findFragmentByTag(CarLocationMapFragment::class.java.name)!!
            .childFragmentManager.findFragmentById(R.id.fr_car_location_map) as SupportMapFragment
        // getMapAsync hands the map over in a callback, so map stays null until settle() runs it;
        // the !! below fails if it never came.
        var map: GoogleMap? = null
        mapFragment.getMapAsync { map = it }
        AppRun.settle()
        // The 1e-6 tolerance is in degrees of latitude and longitude.
        assertEquals(55.7602, map!!.cameraPosition.target.latitude, 1e-6)
        assertEquals(37.6253, map!!.cameraPosition.target.longitude, 1e-6)
        assertTrue(Garage.texts(activity).any { it.startsWith("Обновлено") })
    }

    companion object {
        /** The scanner activity the app started returns what it read from the box's QR code. */
        fun scanned(activity: MainActivity, contents: String) {
            // If the connect tap started no activity for result, this fails with a message that
            // says so instead of a null pointer.
            val scan = shadowOf(activity).nextStartedActivityForResult ?: error("no scanner started")
            assertEquals(QrCodeCustomScannerActivity::class.java.name, scan.intent.component?.className)
            // The result is sent back to the activity with the same intent that started the
            // scanner, as if that scanner had read a QR code.
            shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"))
            AppRun.settle()
        }
    }
}
