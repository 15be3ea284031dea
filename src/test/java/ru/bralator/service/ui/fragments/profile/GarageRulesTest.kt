/*
 * Covers the garage's failure paths in a signed-in app. The first test saves a malformed VIN,
 * plate and document number and expects one validation message per field. It then saves a VIN
 * already in the garage and expects the server's refusal in a dialog. The second test scans a box
 * number that fails to bind and checks that the failure dialog carries both the message and the
 * error code. It then scans again, cancels, and expects the garage to show the connection-error
 * text.
 */
package ru.bralator.service.ui.fragments.profile

import android.widget.EditText
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun

/** The rules and failure paths the garage jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class GarageRulesTest {

    @Test
    fun carFormNamesEachWrongFieldAndTheServerRefusesACarAlreadyInTheGarage() {
        val activity = AppRun.signedIn().get()
        AppRun.tap(activity, "Добавить автомобиль")
        // All three values are wrongly shaped, so a single save must show all three validation
        // messages together.
        activity.findViewById<EditText>(R.id.vinEditText)!!.setText("TESTVIN00001")
        activity.findViewById<EditText>(R.id.carNumberEditText)!!.setText("123")
        activity.findViewById<EditText>(R.id.et_pts)!!.setText("77 ОХ 65")
        AppRun.tap(activity, "Сохранить")
        val texts = AppRun.visibleTexts(activity)
        listOf(R.string.validation_error_vin, R.string.validation_error_car_number, R.string.validation_error_pts)
            .forEach { assertTrue(texts.toString(), texts.contains(activity.getString(it))) }
        Garage.tapInDialog(activity.getString(R.string.ok))

        // This is the second seeded car's VIN with an empty document number; the refusal checked
        // below comes from the server, not from the form.
        activity.findViewById<EditText>(R.id.vinEditText)!!.setText("TESTVIN0000000002")
        activity.findViewById<EditText>(R.id.carNumberEditText)!!.setText("В456ОР78")
        activity.findViewById<EditText>(R.id.et_pts)!!.setText("")
        AppRun.tap(activity, "Сохранить")
        assertTrue(AppRun.dialogTexts().toString(), AppRun.dialogTexts().contains("Этот автомобиль уже есть в вашем гараже"))
    }

    @Test
    fun aBoxThatWontBindIsReportedWithItsCodeAndTheCarRemembersIt() {
        val activity = AppRun.signedIn().get()
        AppRun.tap(activity, "Подключить телематику")
        TelematicsTest.scanned(activity, "7000000000")
        val dialog = AppRun.dialogTexts()
        // The failure text joins the server's message and the code-400 line with a newline, so
        // both are checked as one string.
        assertTrue(dialog.toString(), dialog.containsAll(listOf(activity.getString(R.string.telemetrics_connection_failure_title),
            "Неверный номер карты\n" + activity.getString(R.string.telematics_error_code_placeholder, "400"))))
        // The dialog's scan button starts another scan instead of ending the flow.
        Garage.tapInDialog(activity.getString(R.string.telemetrics_scan_qr_code))
        TelematicsTest.scanned(activity, "7000000001")
        Garage.tapInDialog(activity.getString(R.string.cancel))
        assertTrue(Garage.texts(activity).contains(activity.getString(R.string.telemetrics_error_connection)))
    }
}
