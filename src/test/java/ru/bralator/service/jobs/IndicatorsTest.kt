package ru.bralator.service.jobs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.activities.indicators.IndicatorCardActivity
import ru.bralator.service.ui.fragments.dealers.map.DealersMapFragment
import ru.bralator.service.ui.fragments.roadhelp.RoadHelpFragment

/** The warning lights from the stand-in by colour, an indicator's card and its way to road help or dealers. */
@RunWith(RobolectricTestRunner::class)
class IndicatorsTest {

    @Test
    fun indicatorPagesCardsAndTheirButtons() {
        AppRun.freshServers()
        val activity = AppRun.launch().get()
        AppRun.tap(activity, R.id.iv_close)
        AppRun.tap(activity, "Индикаторы")

        // The red page holds the two red lights; its card offers road help.
        assertEquals(2, page(activity, "Красные индикаторы").childCount)
        openCard(activity, "Красные индикаторы", "Давление масла", "Вызвать помощь на дороге")
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is RoadHelpFragment)
        assertTrue("Вызвать помощь" in AppRun.visibleTexts(activity))

        // Back on the reference, the yellow page's engine light leads to the dealers.
        activity.onBackPressed()
        AppRun.settle()
        AppRun.tap(activity, "ЖЁЛТЫЕ")
        openCard(activity, "Жёлтые индикаторы", "Проверьте двигатель", "Найти дилера")
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is DealersMapFragment)
    }

    /** The lights of the page headed by this category's name (the pager keeps its neighbours too). */
    private fun page(activity: MainActivity, category: String): RecyclerView {
        var v: View = AppRun.findByText(activity, category) ?: error("no page \"$category\"")
        while (v.findViewById<RecyclerView>(R.id.indicatorsRecycleView) == null) v = v.parent as View
        return v.findViewById(R.id.indicatorsRecycleView)!!
    }

    /** Taps the page's first light, reads its card, presses the card's button and hands its answer back. */
    private fun openCard(activity: MainActivity, category: String, title: String, button: String) {
        page(activity, category).getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        val card = Robolectric.buildActivity(IndicatorCardActivity::class.java, started.intent).setup().get()
        val texts = AppRun.visibleTexts(card)
        assertTrue(texts.toString(), title in texts && button in texts)
        AppRun.tap(card, button)
        assertTrue(card.isFinishing)
        shadowOf(activity).receiveResult(started.intent, shadowOf(card).resultCode, null)
        AppRun.settle()
    }
}
