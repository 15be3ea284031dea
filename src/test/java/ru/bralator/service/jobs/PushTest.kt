/*
 * Drives PushMessagingService directly under Robolectric against a signed-in MainActivity, and
 * reads what the app posted through the shadow NotificationManager. The @Before step signs in
 * before it builds the service, so each test starts with a live main screen that tap() can hand
 * intents to. push() wraps key/value pairs into a RemoteMessage data payload. notifications()
 * lists every notification posted so far. tap() replays a notification's saved PendingIntent as a
 * new intent to the same activity. Counts in the chat test add up over the whole test, because the
 * shadow keeps every notification posted.
 */
package ru.bralator.service.jobs

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.bralator.service.services.PushMessagingService
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.activities.chat.ChatActivity
import standin.StandInServer

/**
 * Push messages for a signed-in user: a new token goes to the backend, a message becomes a
 * notification whose tap opens its screen, and the chat on screen gets none.
 */
@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Kept for the whole test so that later intents reach this same MainActivity instance through
     * newIntent rather than a new one.
     */
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var service: PushMessagingService

    @Before
    fun signIn() {
        main = AppRun.signedIn()
        // Robolectric creates the service outside any Firebase delivery, so the tests call its
        // callbacks themselves.
        service = Robolectric.buildService(PushMessagingService::class.java).create().get()
    }

    private fun notifications() =
        shadowOf(main.get().getSystemService(NotificationManager::class.java)).allNotifications

    private fun push(vararg data: Pair<String, String>) =
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(mapOf(*data)).build())

    /** Taps the notification: MainActivity (singleTask) gets its intent. */
    private fun tap(notification: Notification) {
        // savedIntent is the Intent inside the notification's PendingIntent; passing it to
        // newIntent plays the part of the system delivering the tap.
        main.newIntent(shadowOf(notification.contentIntent).savedIntent)
        AppRun.settle()
    }

    @Test
    fun newTokenAndOrderPush() {
        service.onNewToken("token-from-firebase")
        // Let the token upload finish before asking the server which user owns the token.
        AppRun.settle()
        assertEquals(USER_SUB, StandInServer.pushTokenOwner("token-from-firebase"))

        push("type" to "order", "id" to "ord-1001", "car_id" to "car-1",
            "title" to "Заказ-наряд ЗН-001001", "body" to "Статус заказа изменён")
        val notification = notifications().single()
        assertEquals("176", notification.channelId)
        assertEquals("Заказ-наряд ЗН-001001", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Статус заказа изменён", notification.extras.getString(Notification.EXTRA_TEXT))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The payload key car_id comes back on the tap intent as carId, while type and id keep
        // their names.
        assertEquals(listOf("order", "ord-1001", "car-1"), listOf("type", "id", "carId").map { intent.getStringExtra(it) })
    }

    @Test
    fun chatPushOpensTheChatAndIsSilentWhileItIsOpen() {
        push("type" to "chat", "id" to "chat-1001", "title" to "Новое сообщение", "body" to "Автомобиль готов")
        tap(notifications().single())
        // MainActivity does not show the chat itself; it starts ChatActivity, which the shadow
        // records as the next started activity.
        val started = shadowOf(main.get()).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, started.component!!.className)
        // Only once this chat is built from the started intent and brought on screen do the next
        // pushes for it stay silent, as the following assertions show.
        val chat = Robolectric.buildActivity(ChatActivity::class.java, started).setup()
        AppRun.settle()

        // The open chat's pushes show nothing, whatever the case of its id
        push("type" to "chat", "id" to "CHAT-1001", "title" to "Новое сообщение", "body" to "Ждём вас")
        // Still one, the notification from the first push: the uppercased id added none.
        assertEquals(1, notifications().size)

        // Once stopped, the chat no longer counts as open, so the same push posts a second
        // notification.
        chat.pause().stop()
        push("type" to "chat", "id" to "chat-1001", "title" to "Новое сообщение", "body" to "Ждём вас")
        assertEquals(2, notifications().size)
    }

    companion object {
        /** The stand-in's test user, as its sign-in server names it. */
        const val USER_SUB = "5b0c7c1e-2f7a-4c35-9a55-0d1e8f3a9b21"
    }
}
