/*
 * Signs in and checks that the user and both seeded cars appear on the Profile tab with their
 * details. It then stops the servers and pulls to refresh. The refresh must show the data-refresh
 * error toast while the stored user and garage stay on screen.
 */
package ru.bralator.service.ui.fragments.profile

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import standin.StandInServer

/** Signing in on the Profile tab through the sign-in stand-in, then the user and the garage. */
@RunWith(RobolectricTestRunner::class)
class SignInProfileTest {

    @Test
    fun signInShowsTheUserAndACardPerCarAndKeepsThemWhenTheServerIsGone() {
        val activity = AppRun.signedIn().get()

        val texts = Garage.texts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf(
            "Иван Иванов",
            "Сириус 1.6 MT Комфорт", "А123ВС77", "TESTVIN0000000001", "77ОТ123456", "Пробег: 31 500 км",
            "Обновление программного обеспечения блока управления", "до 03.2028", "Продлить гарантию",
            "Заряд АКБ: 12.6 В", "Где автомобиль", "Яндекс Плюс",
            "Вега 2.0 AT 4WD Престиж", "В456ОР78", "TESTVIN0000000002", "Пробег: 88 000 км",
            "Сервисных кампаний нет", "Гарантия закончилась 08.2022", "Подключить телематику")))
        // There is one "Следующее ТО" label per car, so two cars give a count of 2.
        assertEquals(2, texts.count { it == "Следующее ТО" })
        // Regex.matches needs the whole text to be digits, a space and "км", so the mileage lines
        // with their prefix are not counted.
        assertEquals(2, texts.count { Regex("\\d+ км").matches(it) })

        // The backend no longer answers: a pull to refresh reports it and the stored garage stays.
        StandInServer.stop()
        // With the servers stopped the refresh request cannot be answered, and that failure is
        // what should raise the toast.
        Garage.swipeToRefresh(activity)
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.data_refresh_error)))
        assertTrue(AppRun.visibleTexts(activity).containsAll(listOf("Иван Иванов", "TESTVIN0000000001", "TESTVIN0000000002")))
    }
}
