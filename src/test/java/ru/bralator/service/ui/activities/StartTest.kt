/*
 * Walks a first launch through onboarding, then the bottom bar's tabs, then a second launch that
 * goes straight to Home. Both launches share one fresh set of servers and the app's stored state,
 * so the second launch differs only by what the first one saved.
 */
package ru.bralator.service.ui.activities

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.bralator.service.R
import ru.bralator.service.testing.AppRun

/** The app as a user launches it, its onboarding, the bottom bar and back. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun servers() = AppRun.freshServers()

    @Test
    fun firstLaunchWalksOnboardingToHomeThenTheBottomBarSwitchesTabs() {
        val controller = AppRun.launch()
        val activity = controller.get()
        val bottomBar = activity.findViewById<View>(R.id.bottomNavigation)
        // The same bottom-bar view is checked again once onboarding ends, so its hidden state here
        // is the baseline.
        assertFalse(bottomBar.isShown)
        assertTrue(AppRun.visibleTexts(activity).contains("Добро пожаловать! Узнайте, что умеет приложение"))

        AppRun.tap(activity, "Начать")
        val titles = ArrayList<String>()
        // Four taps on "Далее" move across five onboarding pages. The first visible text of each
        // page is taken as its title, so a distinct count of 5 shows that every page differs.
        repeat(4) {
            titles += AppRun.visibleTexts(activity).first()
            AppRun.tap(activity, "Далее")
        }
        titles += AppRun.visibleTexts(activity).first()
        assertEquals("Автомобили в наличии", titles.last())
        assertEquals(5, titles.distinct().size)
        AppRun.tap(activity, "Начать работу")

        assertTrue(bottomBar.isShown)
        assertTrue(AppRun.visibleTexts(activity).containsAll(listOf("Сервис", "Авто в наличии", "Новости", "Дилеры")))
        AppRun.tap(activity, R.id.bottom_profile)
        assertTrue(AppRun.visibleTexts(activity).contains("Войти"))
        // Switching away from Profile must hide the sign-in button that tab shows.
        AppRun.tap(activity, R.id.bottom_systemInfo)
        assertFalse(AppRun.visibleTexts(activity).contains("Войти"))

        // A later launch goes straight to Home; back on a root screen leaves the app.
        controller.pause().stop().destroy()
        val later = AppRun.launch().get()
        assertTrue(AppRun.visibleTexts(later).contains("Сервис"))
        // On a root screen, back finishes the activity instead of navigating inside it.
        later.onBackPressed()
        assertTrue(later.isFinishing)
    }
}
