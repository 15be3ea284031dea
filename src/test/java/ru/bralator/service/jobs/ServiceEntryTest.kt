/*
 * Walks the service-booking wizard in MainActivity with the ServiceSteps and AppRun helpers. It
 * checks the step line after each step and the JSON that StandInServer stored on submit. The
 * reason picks the flow. Maintenance with an accepted mileage takes five steps: mileage, works and
 * dealer, date and time, comment, summary. Another reason, a mileage over the limit, or a car
 * without maintenance data takes three: comment, date and time, summary. Each test signs in
 * through ServiceSteps.signedIn, which fixes Moscow time, then opens Service and picks a reason.
 * Picker dialogs are answered through the latest dialog Robolectric recorded, so each helper must
 * run right after the tap that opens its dialog.
 */
package ru.bralator.service.jobs

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.bralator.service.R
import ru.bralator.service.jobs.ServiceSteps.answer
import ru.bralator.service.testing.AppRun.dialogTexts
import ru.bralator.service.testing.AppRun.pick
import ru.bralator.service.jobs.ServiceSteps.step
import ru.bralator.service.jobs.ServiceSteps.type
import ru.bralator.service.testing.AppRun
import ru.bralator.service.testing.AppRun.tap
import ru.bralator.service.testing.AppRun.visibleTexts
import ru.bralator.service.ui.activities.MainActivity
import standin.StandInServer
import java.util.Calendar

/** Booking a service appointment, its two flows and their step order, each step's checks, a failed submit. */
@RunWith(RobolectricTestRunner::class)
class ServiceEntryTest {

    /**
     * Reads the shown texts once and checks each wanted string against them, so a failure message
     * lists what the screen did show.
     */
    private fun shows(a: MainActivity, vararg texts: String) {
        val shown = visibleTexts(a)
        texts.forEach { assertTrue("\"$it\" not in $shown", it in shown) }
    }

    private fun chooseReason(a: MainActivity, reason: String) {
        // The reason list opens from layoutSelectType; Далее then moves on to the flow that the
        // reason decides.
        tap(a, R.id.layoutSelectType)
        pick(reason)
        tap(a, "Далее")
    }

    /** Tomorrow in the date dialog, then the time the time dialog offers first. */
    private fun pickDateAndTime(a: MainActivity) {
        tap(a, R.id.serviceDate)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Calendar.add rolls over month and year, so 31 December gives 1 January of the next year.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }
        dialog.datePicker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        // The positive button commits the date; updateDate alone only moves the picker.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.settle()
        tap(a, R.id.textViewUnselectedTime)
        // The time dialog is an app layout with its own okButton, which confirms the time it shows
        // first.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.okButton)!!.performClick()
        AppRun.settle()
    }

    /** The user closes the location prompt: the dealers load without coordinates. */
    private fun closeLocationPrompt(a: MainActivity) {
        val shadow = shadowOf(a)
        var started = shadow.nextStartedActivityForResult
        // Skips other activities started for result until the permission request. If none comes,
        // started turns null and the loop fails.
        while (started.intent.action != "android.content.pm.action.REQUEST_PERMISSIONS") started = shadow.nextStartedActivityForResult
        shadow.receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        AppRun.settle()
    }

    @Test
    fun bookMaintenanceAtAnotherDealerAndMakeItTheFavourite() {
        val a = ServiceSteps.signedIn().get()
        ServiceSteps.openService(a)
        chooseReason(a, "Техническое обслуживание")
        // The mileage step is the first of five in the maintenance flow.
        assertEquals("1/5", step(a))
        type(a, R.id.editTextMileage, "30000")
        tap(a, R.id.buttonNextMileage)
        assertEquals("2/5", step(a))
        // The default dealer, its maintenance list and its total, before the dealer changes.
        shows(a, "Дилер: Автоцентр Север", "Замена моторного масла и масляного фильтра", "Масло моторное 5W-30", "10690.00 ₽")
        tap(a, "Выбрать другого дилера")
        closeLocationPrompt(a)
        tap(a, "Санкт-Петербург")
        tap(a, R.id.buttonContinueDealer)
        // Continuing with no dealer selected is refused with a toast.
        assertEquals("Выберите дилера", ShadowToast.getTextOfLatestToast())
        tap(a, "Нева Моторс")
        tap(a, R.id.buttonContinueDealer)
        // The prices change with the dealer: the list is priced again for Нева Моторс.
        shows(a, "Нева Моторс", "1600.00 ₽", "9970.00 ₽")
        tap(a, R.id.buttonEntryToDealer)
        assertEquals("3/5", step(a))
        pickDateAndTime(a)
        tap(a, R.id.buttonContinueDateTime)
        assertEquals("4/5", step(a))
        type(a, R.id.editTextComment, "Стук спереди")
        tap(a, R.id.buttonNextComment)
        shows(a, "Нева Моторс", "Стук спереди", "30000")
        tap(a, R.id.buttonSendRequest)
        assertTrue(dialogTexts().contains("Заявка на сервис отправлена. Дилер свяжется с вами для подтверждения."))
        val stored = StandInServer.stored("service_request")
        // The stored request is raw JSON text, so these checks are substring matches on its
        // serialised form.
        assertTrue(stored, stored.contains("78001") && stored.contains("Стук спереди") && stored.contains("\"main\":[1,2,4,11,12,21,41]"))
        // The visit time carries Moscow's offset, and the additional work whose box stayed clear is not asked for.
        assertTrue(stored, Regex("\"date\":\"[0-9-]{10}T[0-9:]{8}\\+03:00\"").containsMatchIn(stored))
        assertTrue(stored, stored.contains("\"additional\":[]"))
        // Closing the confirmation leads on to the offer to make the booked dealer the main one.
        answer(DialogInterface.BUTTON_POSITIVE)
        shows(a, "Сделать Нева Моторс вашим основным дилером?")
        tap(a, R.id.buttonNext)
        assertTrue(dialogTexts().contains("Основной дилер изменён"))
        answer(DialogInterface.BUTTON_POSITIVE)
        // Home, and its rating prompt after a finished request
        shows(a, "Авто в наличии")
        assertTrue(dialogTexts().contains("Оцените приложение"))
    }

    @Test
    fun otherReasonsStartAtTheCommentStepAndEachStepChecksItsFields() {
        val a = ServiceSteps.signedIn().get()
        ServiceSteps.openService(a)
        tap(a, "Далее")
        // Далее before any reason is picked adds a second copy of the hint text, so two are
        // counted.
        assertEquals(2, visibleTexts(a).count { it == "Выберите тип обслуживания" })
        chooseReason(a, "Неисправность")
        // A reason other than maintenance starts the three-step flow at the comment step.
        assertEquals("1/3", step(a))
        shows(a, "Неисправность")
        // An empty comment is accepted.
        tap(a, R.id.buttonNextComment)
        assertEquals("2/3", step(a))
        shows(a, "Автоцентр Север")
        tap(a, R.id.buttonContinueDateTime)
        // Continuing without a date and a time shows one message for each.
        shows(a, "Выберите дату визита", "Выберите время визита")
        tap(a, R.id.layoutWhoComes)
        pick("приедет другой человек")
        // Choosing another person adds phone and name fields; a short phone and an empty name are
        // both rejected.
        type(a, R.id.phoneEditText, "+7 916 12")
        tap(a, R.id.buttonContinueDateTime)
        shows(a, "Номер телефона должен содержать 11 цифр", "Заполните поле")
        type(a, R.id.phoneEditText, "+79161112233")
        type(a, R.id.firstNameEditTextDate, "Пётр")
        pickDateAndTime(a)
        tap(a, R.id.buttonContinueDateTime)
        assertEquals("3/3", step(a))
        shows(a, "Пётр", "+79161112233", "Автоцентр Север")
        // Stopping the server at the summary makes the submit fail with the retry message.
        StandInServer.stop()
        tap(a, R.id.buttonSendRequest)
        assertTrue(dialogTexts().contains("Не удалось отправить заявку на сервис. Попробуйте позже."))
    }

    @Test
    fun mileageOverTheLimitAndARecallPushTakeTheSecondFlow() {
        val c = ServiceSteps.signedIn()
        val a = c.get()
        ServiceSteps.openService(a)
        chooseReason(a, "Техническое обслуживание")
        // 100001 is over the accepted mileage: after the warning the wizard continues in the
        // three-step flow.
        type(a, R.id.editTextMileage, "100001")
        tap(a, R.id.buttonNextMileage)
        assertTrue(dialogTexts().contains("Укажите корректный пробег"))
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals("1/3", step(a))
        // A recall push while the wizard is open keeps it at 1/3 for the pushed car, and the
        // request is then stored with type recall.
        ServiceSteps.push(c, "recall", "SC-2401", "car-1")
        assertEquals("1/3", step(a))
        shows(a, "Запись на сервис", "А 123 ВС")
        tap(a, R.id.buttonNextComment)
        pickDateAndTime(a)
        tap(a, R.id.buttonContinueDateTime)
        tap(a, R.id.buttonSendRequest)
        assertTrue(dialogTexts().contains("Заявка на сервис отправлена. Дилер свяжется с вами для подтверждения."))
        assertTrue(StandInServer.stored("service_request").contains("\"type\":\"recall\""))
    }

    @Test
    fun aCarWithoutPlateOrWithoutMaintenanceData() {
        val a = ServiceSteps.signedIn {
            // car-1 loses its plate and car-2 gets a blank purchase date through the prepare hook,
            // so the garage loads with them.
            StandInServer.setCar("car-1", "auto_number", "")
            StandInServer.setCar("car-2", "purchase_date", " ")
        }.get()
        // car-1's open order text is not expected here, so the Service tab counts as loaded once
        // this history text shows.
        ServiceSteps.openService(a, "История обслуживания")
        chooseReason(a, "Техническое обслуживание")
        // The car without a plate cannot book maintenance.
        assertTrue(dialogTexts().contains("Укажите госномер автомобиля в профиле, чтобы записаться на сервис."))
        answer(DialogInterface.BUTTON_NEGATIVE)
        // The arrow switches to the other car, Вега; without a purchase date its maintenance goes
        // to the three-step flow.
        tap(a, R.id.im_arrow_right)
        chooseReason(a, "Техническое обслуживание")
        assertEquals("1/3", step(a))
        shows(a, "Вега", "Техническое обслуживание")
    }
}
