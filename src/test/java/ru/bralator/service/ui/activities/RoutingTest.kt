/*
 * Launches the app from deep-link intents built by AppRun.launchIntent and checks where each
 * lands. A news link shows the news screen, while an order link with no signed-in user ends on the
 * Profile tab's sign-in button.
 */
package ru.bralator.service.ui.activities

import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.bralator.service.testing.AppRun

/** Deep links and push extras route through navigationWithType, behind the sign-in gate. */
@RunWith(RobolectricTestRunner::class)
class RoutingTest {

    @Before
    fun servers() = AppRun.freshServers()

    @Test
    fun typesOpenTheirScreensAndSignedOutOrdersLandOnProfile() {
        val news = AppRun.launch(AppRun.launchIntent("news")).get()
        assertTrue(AppRun.visibleTexts(news).contains("Новости"))

        // No sign-in happens in this test, so the order link must stop at the sign-in gate.
        val order = AppRun.launch(AppRun.launchIntent("order", "ord-1001")).get()
        assertTrue(AppRun.visibleTexts(order).contains("Войти"))
    }
}
