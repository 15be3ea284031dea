package ru.bralator.service.jobs

import android.content.Intent
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.dealers.map.DealersMapFragment

/** Home's dealers tab opens the map with the stand-in's dealers, by category, and a dealer's details and route. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone tall enough for the list sheet to show all four dealers
class DealersTest {

    @Test
    fun dealersMapCategoryDetailsAndRoute() {
        moscowDevice()
        val activity = AppRun.launch().get()
        AppRun.tap(activity, R.id.iv_close)
        AppRun.tap(activity, "Дилеры")

        // Passenger dealers, nearest first, with their distance; those in view are markers on the map.
        val texts = AppRun.visibleTexts(activity)
        val listed = listOf("Автоцентр Юг", "Автоцентр Север", "Нева Моторс", "Минск Авто")
        assertEquals(listed, texts.filter { it in listed })
        assertTrue(texts.toString(), "13 км" in texts && "627 км" in texts)
        val north = LatLng(55.8506, 37.4801)
        val south = LatLng(55.6372, 37.6119)
        assertTrue(markers(activity).containsAll(listOf(north, south)))

        // Commercial dealers only: the south one has none, and leaves list and map.
        AppRun.tap(activity, "Коммерческие")
        assertFalse("Автоцентр Юг" in AppRun.visibleTexts(activity))
        assertTrue("Нева Моторс" in AppRun.visibleTexts(activity))
        assertTrue(north in markers(activity) && south !in markers(activity))

        AppRun.tap(activity, "Нева Моторс")
        val details = AppRun.visibleTexts(activity)
        for (text in listOf("Дилер", "Санкт-Петербург, Пулковское шоссе, 38", "+7 (812) 333-00-01",
                "info@neva.dealer.example", "https://neva.dealer.example")) {
            assertTrue("$text in $details", text in details)
        }

        // The route dialog hands the dealer's point to a navigation app, or to the store for Yandex's.
        AppRun.tap(activity, "Построить маршрут")
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().listView).performItemClick(0)
        assertEquals("google.navigation:q=59.8297,30.3215", shadowOf(activity).nextStartedActivity.data.toString())
        AppRun.tap(activity, "Построить маршрут")
        shadowOf(ShadowAlertDialog.getLatestAlertDialog().listView).performItemClick(1)
        assertEquals("market://details?id=ru.yandex.yandexmaps", shadowOf(activity).nextStartedActivity.data.toString())

        // Back on the map, its rebuilt view shows the dealers' markers again.
        activity.onBackPressed()
        AppRun.settle()
        assertTrue(north in markers(activity))
    }

    @Test
    fun dealersPushOpensTheMap() {
        moscowDevice()
        val controller = AppRun.launch()
        AppRun.tap(controller.get(), R.id.iv_close)
        // A tapped push hands its type to the running activity.
        controller.newIntent(Intent(controller.get(), MainActivity::class.java).putExtra("type", "dealers"))
        AppRun.settle()
        assertTrue(controller.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer) is DealersMapFragment)
        assertTrue("Нева Моторс" in AppRun.visibleTexts(controller.get()))
    }

    /** Fresh stand-ins, and a device in the centre of Moscow that lets the app use its location. */
    private fun moscowDevice() {
        AppRun.freshServers()
        AppRun.deviceAt(55.75, 37.61)
    }

    /** The positions of the markers on the dealers screen's map (the stand-in map draws nothing). */
    private fun markers(activity: MainActivity): List<LatLng> {
        val screen = activity.supportFragmentManager.fragments.last { it is DealersMapFragment }
        var map: GoogleMap? = null
        (screen.childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment).getMapAsync { map = it }
        AppRun.settle()
        @Suppress("UNCHECKED_CAST")
        val markers = GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<Marker>
        return markers.map { it.position }
    }
}
