package ru.bralator.service.ui.activities

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.bralator.service.testing.AppRun

/** E3: deep links and push extras route through navigationWithType, behind the sign-in gate. */
@RunWith(RobolectricTestRunner::class)
class RoutingTest {

    @Before
    fun servers() = AppRun.freshServers()

    @Test
    fun typesOpenTheirScreensAndSignedOutOrdersLandOnProfile() {
        val news = AppRun.launch(AppRun.launchIntent("news")).get()
        assertTrue(AppRun.visibleTexts(news).contains("Новости"))

        val controller = AppRun.launch(AppRun.launchIntent("order", "ord-1001"))
        val activity = controller.get()
        assertTrue(AppRun.visibleTexts(activity).contains("Войти"))

        AppRun.signIn(activity)
        controller.newIntent(Intent(activity, MainActivity::class.java).putExtra("type", "order").putExtra("id", "ord-1001"))
        AppRun.settle()
        val order = AppRun.visibleTexts(activity)
        assertTrue(order.toString(), order.contains("Заказ-наряд") && order.contains("Итого"))
    }
}
