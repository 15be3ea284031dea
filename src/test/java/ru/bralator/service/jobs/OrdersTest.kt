/*
 * Robolectric tests of the service screens around an order. An order card is reached from the
 * service list, the home banner and a push. The tests cover accepting a dealer's suggestion with a
 * comment, and the repair history with its empty and invalid-PTS states. The ServiceSteps helpers
 * sign in, open the service screen and deliver pushes. shows and back are local helpers, and each
 * waits for the looper to settle so that later reads see the finished screen.
 */
package ru.bralator.service.jobs

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun.dialogTexts
import ru.bralator.service.jobs.ServiceSteps.type
import ru.bralator.service.testing.AppRun
import ru.bralator.service.testing.AppRun.tap
import ru.bralator.service.testing.AppRun.visibleTexts
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.activities.chat.ChatActivity
import standin.StandInServer

/** The order card, the dealer's suggestions of an order, the repair history of a car. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {

    private fun shows(a: MainActivity, vararg texts: String) {
        // Prices are grouped with no-break spaces
        val shown = visibleTexts(a).map { it.replace('\u00A0', ' ').replace('\u202F', ' ') }
        texts.forEach { assertTrue("\"$it\" not in $shown", it in shown) }
    }

    private fun back(a: MainActivity) {
        // Settling after back lets the previous screen reload before the next tap.
        a.onBackPressed()
        AppRun.settle()
    }

    @Test
    fun orderCardFromTheBannerTheWizardAndAPush() {
        val c = ServiceSteps.signedIn()
        val a = c.get()
        ServiceSteps.openService(a)
        tap(a, "ЗН-001001")
        shows(a, "ЗН-001001", "В работе", "Замена моторного масла", "1 920,00 ₽", "Фильтр масляный", "612,00 ₽", "8 202,00 ₽")
        // The menu action is fired directly, without a view tap, and must start ChatActivity with
        // the order's chat id.
        a.findViewById<Toolbar>(R.id.toolbar)!!.menu.performIdentifierAction(R.id.action_discussion, 0)
        val chat = shadowOf(a).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        assertEquals("chat-1001", chat.getStringExtra("chat_id_bundle"))
        tap(a, R.id.suggestionButton)
        shows(a, "Предложения", "Замена тормозных колодок")
        tap(a, R.id.bottom_home)
        // The banner counts the two pending suggestions and may show only after loading, so the
        // test waits for its text.
        AppRun.waitFor(a, "Заказ-наряд ЗН-001001: новых рекомендаций — 2")
        tap(a, "Заказ-наряд ЗН-001001: новых рекомендаций — 2")
        shows(a, "ЗН-001001", "Пакет ТО-2", "8 202,00 ₽")
        // A push for another order replaces the card shown.
        ServiceSteps.push(c, "order", "ord-1002")
        shows(a, "ЗН-001002", "Обрабатывается", "Диагностика подвески")
    }

    @Test
    fun acceptASuggestionWithAComment() {
        val c = ServiceSteps.signedIn()
        val a = c.get()
        ServiceSteps.openService(a)
        tap(a, "ЗН-001001")
        tap(a, R.id.suggestionButton)
        // Both suggestions are waiting before one is accepted.
        assertEquals(2, visibleTexts(a).count { it == "Ожидает ответа" })
        tap(a, "Замена тормозных колодок")
        shows(a, "Замена передних тормозных колодок", "Колодки тормозные передние", "Скидка: 420,00 ₽", "6 180,00 ₽")
        type(a, R.id.commentEditText, "Согласен")
        tap(a, R.id.accept)
        assertTrue(dialogTexts().contains("Предложение принято"))
        // Exactly one DialogFragment must sit among the child fragments; single() fails if there
        // are none or several.
        val loading = a.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<DialogFragment>().single()
        loading.dialog!!.findViewById<android.view.View>(R.id.requestSuccessButton)!!.performClick()
        AppRun.settle()
        // Back on the order card, the accepted work has joined the order
        shows(a, "ЗН-001001", "Замена тормозных колодок", "14 382,00 ₽")
        tap(a, R.id.suggestionButton)
        // One suggestion is accepted and the other is still waiting.
        shows(a, "Принято", "Ожидает ответа")
        ServiceSteps.push(c, "suggestion", "sug-2")
        shows(a, "Замена щёток стеклоочистителя", "Щётки оставляют разводы", "2 580,00 ₽")
    }

    @Test
    fun repairHistoryItsCardAndItsEmptyAndInvalidPtsStates() {
        val a = ServiceSteps.signedIn().get()
        ServiceSteps.openService(a)
        tap(a, "История обслуживания")
        shows(a, "03.03.2026", "Закрыт", "Техническое обслуживание", "16020", "Установка дополнительного оборудования")
        tap(a, "Техническое обслуживание")
        shows(a, "ЗН-000901", "Замена тормозной жидкости", "Тормозная жидкость DOT 4")
        back(a)
        // Two backs return from the history card and the history list to the service screen.
        back(a)
        tap(a, R.id.im_arrow_right)
        tap(a, "История обслуживания")
        // The next car has no closed orders, so its history shows the empty message.
        shows(a, "Закрытых заказ-нарядов пока нет")
        // Setting the car's passport number on the server turns the history into the PTS request,
        // and the toast confirms the app rejected the number.
        StandInServer.setCar("car-2", "passport_id", "00АА000000")
        back(a)
        tap(a, "История обслуживания")
        shows(a, "Добавьте номер ПТС автомобиля, чтобы увидеть историю ремонтов.", "Где найти номер ПТС?")
        assertEquals("Проверьте номер ПТС автомобиля", ShadowToast.getTextOfLatestToast())
    }
}
