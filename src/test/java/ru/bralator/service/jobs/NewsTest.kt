package ru.bralator.service.jobs

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity
import java.time.Duration

/** The news from the stand-in, page by page, filtered by type, car and date, and an item's page. */
@RunWith(RobolectricTestRunner::class)
class NewsTest {

    @Test
    fun newsPagesTypeFilterAndDetails() {
        val activity = openNews()
        val recycler = activity.findViewById<RecyclerView>(R.id.newsRecycler)!!
        assertTrue("Сервисная кампания для Веги" in AppRun.visibleTexts(activity))

        // Twenty come first; passing the last but one brings the next page, the oldest item.
        assertEquals(20, recycler.adapter!!.itemCount)
        scroll(recycler, 18)
        AppRun.settleUntil { recycler.adapter!!.itemCount != 20 }
        scroll(recycler, 20)
        assertTrue("Весеннее ТО для Сириуса" in AppRun.visibleTexts(activity))

        // The type "Акции" leaves only the offers, newest first.
        choose(activity, R.id.chipType, "Акции")
        assertEquals(listOf("Зимний сервис со скидкой", "Летний тест-драйв", "Лизинг Ориона", "Чёрная пятница в сервисе",
            "Орион для малого бизнеса", "Вега в кредит без переплаты"), titles(activity))

        AppRun.tap(activity, "Вега в кредит без переплаты")
        val page = shadowOf(activity.findViewById<WebView>(R.id.webView)!!).lastLoadDataWithBaseURL!!.data
        assertTrue(page, "Вега в кредит без переплаты" in page && "Покупатели Веги могут оформить кредит без переплаты." in page)
    }

    @Test
    fun carTypeModelAndDateNarrowTheRequest() {
        val activity = openNews()
        // Commercial cars offer only their models; with Orion the list keeps what names it.
        choose(activity, R.id.chipAuto, "Коммерческие")
        AppRun.tap(activity, R.id.chipModel)
        val models = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(listOf("Орион", "Титан"), (0 until models.listView.count).map { models.listView.getItemAtPosition(it) })
        models.dismiss()
        choose(activity, R.id.chipModel, "Орион")
        assertEquals(listOf("Орион: новый фургон для бизнеса", "Зимний сервис со скидкой", "Сервис для коммерческих автомобилей",
            "Продлённая гарантия", "Лизинг Ориона", "Чёрная пятница в сервисе", "Новый дилер в Казани",
            "Орион для малого бизнеса", "Летняя проверка кондиционера"), titles(activity))

        // March 2024: one item left; a month without news says so.
        pickMonth(activity, 2024, 2)
        assertEquals(listOf("Лизинг Ориона"), titles(activity))
        pickMonth(activity, 2024, 0)
        assertTrue(activity.findViewById<TextView>(R.id.noNews)!!.isShown)
    }

    private fun openNews(): MainActivity {
        AppRun.freshServers()
        val activity = AppRun.launch().get()
        AppRun.tap(activity, R.id.iv_close)
        AppRun.tap(activity, "Новости")
        return activity
    }

    /** Scrolls the list as a finger does, letting the next frame lay it out. */
    private fun scroll(recycler: RecyclerView, position: Int) {
        recycler.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        AppRun.settle()
    }

    /** The titles of the list, read item by item as the list scrolls (one fills the screen). */
    private fun titles(activity: MainActivity): List<String> {
        val recycler = activity.findViewById<RecyclerView>(R.id.newsRecycler)!!
        if (!recycler.isShown) return emptyList()
        return (0 until recycler.adapter!!.itemCount).map {
            scroll(recycler, it)
            recycler.layoutManager!!.findViewByPosition(it)!!.findViewById<TextView>(R.id.newsTitle)!!.text.toString()
        }
    }

    /** Opens a chip's choice dialog, picks the item by its text and confirms. */
    private fun choose(activity: MainActivity, chip: Int, item: String) {
        AppRun.tap(activity, chip)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val position = (0 until dialog.listView.count).first { dialog.listView.getItemAtPosition(it) == item }
        shadowOf(dialog.listView).performItemClick(position)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.settle()
    }

    private fun pickMonth(activity: MainActivity, year: Int, month: Int) {
        AppRun.tap(activity, R.id.chipDate)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(year, month, 15)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.settle()
    }
}
