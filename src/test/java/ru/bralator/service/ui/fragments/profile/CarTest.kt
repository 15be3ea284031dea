/*
 * Drives one car through its whole life in a signed-in garage: it is added by VIN, plate and
 * document number, completed, then deleted. It is completed with model, complectation,
 * modification, purchase date and mileage. After each save, Garage.swipeToRefresh reloads the
 * profile so the cards show what the server now holds. The assertions check what the card shows
 * for input typed in lower case and with spaces, and that the warranty end is 36 months after the
 * purchase date.
 */
package ru.bralator.service.ui.fragments.profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun

/** Adding a car, completing it with the pickers and the purchase date, and deleting it. */
@RunWith(RobolectricTestRunner::class)
class CarTest {

    @Test
    fun carIsAddedCompletedAndDeleted() {
        val activity = AppRun.signedIn().get()
        val vin = "TESTVIN0000000003"

        AppRun.tap(activity, "Добавить автомобиль")
        // The VIN and plate are typed in lower case and the document number with spaces; the card
        // is expected to show them upper-case and without spaces.
        activity.findViewById<EditText>(R.id.vinEditText)!!.setText(vin.lowercase())
        activity.findViewById<EditText>(R.id.carNumberEditText)!!.setText("х777кх99")
        activity.findViewById<EditText>(R.id.et_pts)!!.setText("77 ОХ 654321")
        AppRun.tap(activity, "Сохранить")
        Garage.swipeToRefresh(activity)
        assertTrue(Garage.texts(activity).containsAll(listOf(vin, "Х777КХ99", "77ОХ654321")))

        // The registry knows no purchase date for this car: the owner gives it, with the kit.
        Garage.tapOnCard(activity, vin, R.id.editCar)
        // Saving without a purchase date brings up a dialog naming the missing date, which OK
        // closes before the pickers are filled in.
        AppRun.tap(activity, "Сохранить")
        assertTrue(AppRun.dialogTexts().toString(), AppRun.dialogTexts().contains(activity.getString(R.string.garage_info_error_purchase_date)))
        Garage.tapInDialog(activity.getString(R.string.ok))
        AppRun.tap(activity, R.id.modelLayout)
        AppRun.pick("Вега")
        AppRun.tap(activity, R.id.modelComplectationLayout)
        AppRun.pick("Комфорт")
        AppRun.tap(activity, R.id.modelModificationLayout)
        // Сириус has a complectation of the same name: its kits are not offered for Вега.
        assertEquals(listOf("1.4 AMT Комфорт"), AppRun.dialogTexts().filter { it.endsWith("Комфорт") })
        AppRun.pick("1.4 AMT Комфорт")
        // The purchase date is two months back so it lies in the past; the expected warranty text
        // is "до " followed by the month 36 months later, in MM.yyyy form.
        val bought = LocalDate.now().minusMonths(2)
        AppRun.tap(activity, R.id.purchaseDateLayout)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePickerDialog months are zero-based, hence monthValue - 1.
            updateDate(bought.year, bought.monthValue - 1, bought.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        AppRun.settle()
        activity.findViewById<EditText>(R.id.mileageEditText)!!.setText("1200")
        AppRun.tap(activity, "Сохранить")
        Garage.swipeToRefresh(activity)
        // A mileage of 1200 reads "1 200 км" only because Garage.texts turns grouping spaces into
        // plain ones.
        assertTrue(Garage.texts(activity).containsAll(listOf("Вега 1.4 AMT Комфорт", "Пробег: 1 200 км",
            "до " + bought.plusMonths(36).format(DateTimeFormatter.ofPattern("MM.yyyy")))))

        Garage.tapOnCard(activity, vin, R.id.editCar)
        AppRun.tap(activity, "Удалить автомобиль")
        Garage.tapInDialog(activity.getString(R.string.yes))
        Garage.swipeToRefresh(activity)
        assertFalse(Garage.texts(activity).contains(vin))
        // After the deletion, the two cars the servers seed must still be there.
        assertTrue(Garage.texts(activity).containsAll(listOf("TESTVIN0000000001", "TESTVIN0000000002")))
    }
}
