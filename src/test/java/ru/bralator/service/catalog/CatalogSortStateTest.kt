package ru.bralator.service.catalog

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.bralator.service.data.shared_prefs.SortButtonsStateSharedPrefs
import ru.bralator.service.presentation.presenters.catalog.SortButtonState

/** The sort the catalog keeps between starts: price or distance, never both. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CatalogSortStateTest {

    @Test
    fun onlyOneSortIsKeptAtATime() {
        val prefs = SortButtonsStateSharedPrefs(
            RuntimeEnvironment.getApplication().getSharedPreferences("sort", 0))
        prefs.writeSortDistanceButtonState(SortButtonState.ASC)
        prefs.writeSortPriceButtonState(SortButtonState.DESC)
        assertEquals(SortButtonState.DESC, prefs.readSortPriceButtonState())
        assertEquals(SortButtonState.DISABLED, prefs.readSortDistanceButtonState())
        prefs.writeSortDistanceButtonState(SortButtonState.ASC)
        assertEquals(SortButtonState.DISABLED, prefs.readSortPriceButtonState())
        assertEquals(SortButtonState.ASC, prefs.readSortDistanceButtonState())
    }
}
