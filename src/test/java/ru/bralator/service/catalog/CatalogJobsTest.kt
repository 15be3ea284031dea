package ru.bralator.service.catalog

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.filter.FilterId
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogFilterPresenter
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.activities.PhotoGalleryActivity
import ru.bralator.service.ui.activities.VideoActivity
import ru.bralator.service.ui.fragments.catalog.filter.CatalogFilterFragment
import standin.StandInServer

/**
 * The cars in stock as a user goes: Home's "cars in stock" tab, against the stand-in's
 * offers, filters, favourites.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class CatalogJobsTest {

    private lateinit var a: MainActivity

    private fun openCatalog(signIn: Boolean = false) {
        if (signIn) {
            a = AppRun.signedIn().get()
            AppRun.tap(a, R.id.bottom_home)
        } else {
            AppRun.freshServers()
            a = AppRun.launch().get()
            AppRun.tap(a, R.id.iv_close)
        }
        AppRun.tap(a, "Авто в наличии")
    }

    /** The visible texts, with the prices' non-breaking spaces as plain ones. */
    private fun texts() = AppRun.visibleTexts(a).map { it.replace('\u00a0', ' ').replace('\u202f', ' ') }

    /** The view with this id in the list row that shows the text. */
    private fun inRow(text: String, id: Int): View {
        var v: View = AppRun.findByText(a, text) ?: error("no \"$text\": ${texts()}")
        while (v.parent !is RecyclerView) v = v.parent as View
        return v.findViewById(id)!!
    }

    private fun tapInRow(text: String, id: Int) {
        inRow(text, id).performClick()
        AppRun.settle()
    }

    /** Taps a filter group's header, as a user opens it. */
    private fun openFilterGroup(name: String) {
        val list = a.findViewById<ExpandableListView>(R.id.filtersListView)!!
        var v: View = AppRun.findByText(a, name)!!
        while (v.parent !== list) v = v.parent as View
        list.performItemClick(v, list.getPositionForView(v), 0)
        AppRun.settle()
    }

    /** Taps an item of the shown toolbar's menu. */
    private fun tapMenu(toolbarId: Int, id: Int) {
        val toolbar = a.findViewById<Toolbar>(toolbarId)!!
        assertTrue(toolbar.isShown)
        toolbar.menu.performIdentifierAction(id, 0)
        AppRun.settle()
    }

    private fun assertOrder(vararg names: String) {
        val shown = texts().filter { it in names }
        assertEquals(names.toList(), shown)
    }

    @Test
    fun catalogSortsByPriceAndDistanceKeepsTheSortAndSwitchesCategory() {
        // Opened by the "avn" link type.
        AppRun.freshServers()
        a = AppRun.launch(AppRun.launchIntent("avn")).get()
        assertTrue(texts().contains("4 автомобиля"))
        val cheapFirst = arrayOf("Сириус Комфорт 1.6 MT", "Сириус Комфорт 1.4 AT", "Вега Комфорт 1.4 AMT", "Вега Престиж 2.0 AT 4WD")
        AppRun.tap(a, "Цена")
        assertOrder(*cheapFirst)
        AppRun.tap(a, "Цена")
        assertOrder(*cheapFirst.reversedArray())

        // The sort buttons keep their state: the next start of the catalog asks for the same order.
        a = AppRun.launch().get()
        if (a.findViewById<View>(R.id.iv_close)?.isShown == true) AppRun.tap(a, R.id.iv_close)
        AppRun.tap(a, "Авто в наличии")
        assertOrder(*cheapFirst.reversedArray())

        // Distance: the nearest dealer to the device (Minsk) comes first.
        AppRun.deviceAt(53.9, 27.56)
        AppRun.tap(a, "Расстояние")
        AppRun.deviceAt(53.9, 27.56)
        assertEquals("Вега Комфорт 1.4 AMT", texts().first { it.startsWith("Сириус") || it.startsWith("Вега") })

        AppRun.tap(a, "Коммерческие")
        assertTrue(texts().containsAll(listOf("Орион Фургон 2.0 TDI MT", "Титан Пикап 2.0 TDI AT 4WD")))
        assertFalse(texts().contains("Вега Комфорт 1.4 AMT"))

        // A card's dealer and features.
        tapInRow("Орион Фургон 2.0 TDI MT", R.id.dealerName)
        assertTrue(texts().toString(), texts().any { it.contains("Москва") })
        a.onBackPressed(); AppRun.settle()
        tapInRow("Орион Фургон 2.0 TDI MT", R.id.moreFeaturesButton)
        assertTrue(texts().toString(), texts().contains("Глухая перегородка грузового отсека"))
    }

    @Test
    fun filtersByModelCityAndDealerRefreshTheCatalog() {
        openCatalog()
        AppRun.tap(a, R.id.filterIcon)
        assertTrue(texts().containsAll(listOf("Модель", "Сириус", "Вега", "Город", "Дилер")))
        AppRun.tap(a, "Вега")
        AppRun.tap(a, R.id.applyFilters)
        assertTrue(texts().contains("2 автомобиля"))
        assertFalse(texts().any { it.startsWith("Сириус") })

        // The model is unticked, Moscow chosen on the cities screen.
        AppRun.tap(a, R.id.filterIcon)
        AppRun.tap(a, "Вега")
        openFilterGroup("Город")
        AppRun.tap(a, "Все")
        assertEquals(listOf("Минск", "Москва", "Санкт-Петербург"), texts().filter { it.startsWith("М") || it.startsWith("С") })
        tapInRow("Москва", R.id.catalog_cities_check_box)
        AppRun.tap(a, R.id.toolbar_btn_back)
        openFilterGroup("Город")
        assertTrue(texts().contains("Москва"))
        AppRun.tap(a, R.id.applyFilters)
        assertOrder("Сириус Комфорт 1.6 MT", "Сириус Комфорт 1.4 AT")

        // The dealers screen offers the chosen city's dealers only.
        AppRun.tap(a, R.id.filterIcon)
        openFilterGroup("Дилер")
        AppRun.tap(a, "Все")
        assertEquals(listOf("Автоцентр Север", "Автоцентр Юг"), texts().filter { it.startsWith("Автоцентр") || it.endsWith("Авто") || it.endsWith("Моторс") })
        tapInRow("Автоцентр Юг", R.id.catalog_check_box)
        AppRun.tap(a, R.id.toolbar_btn_back)
        AppRun.tap(a, R.id.applyFilters)
        assertTrue(texts().contains("1 автомобиль"))
        assertOrder("Сириус Комфорт 1.4 AT")
    }

    @Test
    fun filtersTheServerSendsBeyondTheStoredOnesOpenAndFold() {
        openCatalog()
        AppRun.tap(a, R.id.filterIcon)
        AppRun.tap(a, R.id.applyFilters)
        // The stored filters lack the comfort group, and with the server out of reach the screen
        // shows them alone.
        val context = RuntimeEnvironment.getApplication()
        val db = context.databaseList().first { !it.contains('-') }
        SQLiteDatabase.openDatabase(context.getDatabasePath(db).path, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("DELETE FROM catalog_filter_value WHERE filter_id = ?", arrayOf<Any>(FilterId.COMFORT.id))
        }
        StandInServer.stop()
        AppRun.tap(a, R.id.filterIcon)
        assertFalse(texts().contains("Комфорт"))
        // The screen's fetch, once the server answers again, brings the comfort group in.
        StandInServer.ensureStarted()
        val screen = a.supportFragmentManager.fragments.last { it is CatalogFilterFragment } as CatalogFilterFragment
        CatalogFilterPresenter::class.java.getDeclaredMethod("fetchFilters").apply { isAccessible = true }
            .invoke(screen.presenter)
        AppRun.settle()
        assertTrue(texts().contains("Комфорт"))
        openFilterGroup("Зимний пакет")
        assertTrue(texts().contains("Подогрев сидений"))
        openFilterGroup("Зимний пакет")
        assertFalse(texts().contains("Подогрев сидений"))
    }

    @Test
    fun carDetailsShowPricesDealerPhoneGalleryVideoOptionsAndGuarantee() {
        openCatalog()
        AppRun.tap(a, "Вега Престиж 2.0 AT 4WD")
        val t = texts()
        assertTrue(t.toString(), t.containsAll(listOf("Вега Престиж 2.0 AT 4WD", "3 790 000 ₽", "3 990 000 ₽", "Купить", "Нева Моторс")))
        assertTrue(t.containsAll(listOf("Гарантия 3 года", "Помощь на дорогах")))
        val phone = a.findViewById<TextView>(R.id.dealerPhone)!!
        assertTrue(phone.urls.single().url.startsWith("tel:"))

        AppRun.tap(a, R.id.galleryButton)
        assertEquals(PhotoGalleryActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        AppRun.tap(a, R.id.videoButton)
        AppRun.tap(a, "Обзор Вега Престиж")
        assertEquals(VideoActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.onBackPressed(); AppRun.settle()
        AppRun.tap(a, "Экстерьер")
        assertTrue(texts().contains("Цвет кузова: Чёрный перламутр"))
        a.onBackPressed(); AppRun.settle()

        tapMenu(R.id.toolbar, R.id.toolbarCompareIcon)
        assertEquals("Автомобиль добавлен к сравнению", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun compareSideBySideThenOneThenNone() {
        openCatalog()
        tapInRow("Вега Комфорт 1.4 AMT", R.id.compareButton)
        tapInRow("Сириус Комфорт 1.6 MT", R.id.compareButton)
        AppRun.tap(a, R.id.compareIcon)
        var t = texts()
        assertTrue(t.toString(), t.containsAll(listOf("2 автомобиля", "Вега Комфорт 1.4 AMT", "Сириус Комфорт 1.6 MT", "2 690 000 ₽", "1 790 000 ₽")))

        // Below two cars there is nothing to set side by side: one column is left.
        AppRun.tap(a, R.id.leftDelete)
        t = texts()
        assertTrue(t.toString(), t.contains("1 автомобиль"))
        assertFalse(a.findViewById<View>(R.id.rightDelete)!!.isShown)

        tapMenu(R.id.includeToolbar, R.id.toolbarCloseIcon)
        assertTrue(texts().contains("4 автомобиля"))
    }

    @Test
    fun favouritesNeedSignInThenAddAndRemoveThroughTheServer() {
        openCatalog()
        tapInRow("Сириус Комфорт 1.4 AT", R.id.favoriteButton)
        assertEquals("Чтобы добавлять автомобили в избранное, войдите в профиль.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        AppRun.signIn(a)
        AppRun.tap(a, R.id.bottom_home)
        AppRun.tap(a, "Авто в наличии")
        tapInRow("Сириус Комфорт 1.4 AT", R.id.favoriteButton)
        assertEquals("Автомобиль добавлен в избранное", ShadowToast.getTextOfLatestToast())
        AppRun.tap(a, R.id.favouriteIcon)
        assertTrue(texts().containsAll(listOf("Избранные автомобили", "Сириус Комфорт 1.4 AT", "Вега Престиж 2.0 AT 4WD")))
        tapInRow("Сириус Комфорт 1.4 AT", R.id.deleteButton)
        assertFalse(texts().contains("Сириус Комфорт 1.4 AT"))
        a.onBackPressed(); AppRun.settle()
        AppRun.tap(a, R.id.favouriteIcon)
        assertEquals(listOf("Вега Престиж 2.0 AT 4WD"), texts().filter { it.startsWith("Сириус") || it.startsWith("Вега") })
    }

    @Test
    fun buyOrBookOpensTheOrderScreenAndSendingShowsSuccess() {
        openCatalog()
        AppRun.tap(a, "Вега Комфорт 1.4 AMT")
        AppRun.tap(a, "Забронировать")
        assertTrue(texts().containsAll(listOf("Номер автомобиля: pkw-1004", "Вега Комфорт 1.4 AMT", "2 690 000 ₽", "2 890 000 ₽")))
        AppRun.tap(a, R.id.button_send_order)
        assertTrue(texts().toString(), texts().contains("Заявка отправлена. Дилер свяжется с вами, чтобы обсудить покупку автомобиля."))
        AppRun.tap(a, "Вернуться")
        a.onBackPressed(); AppRun.settle()
        a.onBackPressed(); AppRun.settle()

        AppRun.tap(a, "Сириус Комфорт 1.6 MT")
        AppRun.tap(a, "Купить")
        assertTrue(texts().contains("Номер автомобиля: pkw-1001"))
        AppRun.tap(a, R.id.button_send_order)
        assertTrue(texts().contains("Заявка отправлена. Дилер свяжется с вами, чтобы обсудить покупку автомобиля."))
    }
}
