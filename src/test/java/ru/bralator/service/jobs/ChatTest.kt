/*
 * Robolectric tests that drive an order's chat end to end. Each test starts from a signed-in
 * MainActivity. It opens the order card with the same extras a notification tap carries, and
 * checks the card's discussion icon by drawable identity. It then starts ChatActivity from the
 * intent the card's discussion action fired. The helpers must run in order: openChat works only
 * after openOrderCard has filled the toolbar, and input reads the MessageInput of whichever chat
 * controller it is given.
 */
package ru.bralator.service.jobs

import android.content.Intent
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.core.content.ContextCompat
import com.stfalcon.chatkit.messages.MessageInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import ru.bralator.service.R
import ru.bralator.service.VolkswagenApplication
import ru.bralator.service.testing.AppRun
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.activities.chat.ChatActivity
import standin.StandInServer

/**
 * The chat of an order with its dealer, opened from the order card's discussion button.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /**
     * Replaced before every test by signIn, so no activity state carries over between tests.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun signIn() {
        main = AppRun.signedIn()
    }

    /** The order card, opened as a notification's tap opens it. */
    private fun openOrderCard(orderId: String) {
        // newIntent delivers the intent to the running activity instead of starting a second one,
        // and settle lets the card's loading finish.
        main.newIntent(Intent(main.get(), MainActivity::class.java).putExtra("type", "order").putExtra("id", orderId))
        AppRun.settle()
    }

    private fun discussionIcon(drawable: Int): Boolean {
        val item = main.get().findViewById<ActionMenuItemView>(R.id.action_discussion)!!.itemData
        // Each getDrawable call returns a new instance, so the test compares the shared constant
        // state rather than the objects.
        return item.icon!!.constantState == ContextCompat.getDrawable(main.get(), drawable)!!.constantState
    }

    private fun openChat(): ActivityController<ChatActivity> {
        AppRun.tap(main.get(), R.id.action_discussion)
        // Robolectric only records started activities, so the test pops the recorded intent and
        // builds ChatActivity from it; the chat gets the card's extras this way.
        val started = shadowOf(main.get()).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(ChatActivity::class.java, started).setup()
    }

    private fun input(chat: ActivityController<ChatActivity>) = chat.get().findViewById<MessageInput>(R.id.input)!!.inputEditText

    @Test
    fun chatOfAnOrder() {
        openOrderCard("ord-1001")
        assertTrue(discussionIcon(R.drawable.ic_chat_new_message))

        var chat = openChat()
        AppRun.settle()
        // The application holds which chat is open, and destroying the activity must clear that.
        val app = chat.get().application as VolkswagenApplication
        assertTrue(app.isChatOpen)
        assertEquals("chat-1001", app.openedChatId)
        // The history from the chat server, oldest last on screen (newest first)
        val texts = AppRun.visibleTexts(chat.get())
        assertTrue(texts.toString(), texts.containsAll(listOf("Здравствуйте! Автомобиль принят в работу.", "Спасибо! Когда будет готов?")))

        // The dealer's message arrives while the chat is open, so it is expected to appear live,
        // without a reload, once the looper settles.
        StandInServer.postDealerMessage("chat-1001", "Автомобиль готов, ждём вас")
        AppRun.settle()
        assertTrue(AppRun.visibleTexts(chat.get()).contains("Автомобиль готов, ждём вас"))

        input(chat).setText("Спасибо, заеду в 18:00")
        AppRun.tap(chat.get(), "Отправить")
        assertEquals("", input(chat).text.toString())
        // Exactly one copy must show, so the test fails if the sent text is added twice.
        assertEquals(1, AppRun.visibleTexts(chat.get()).count { it == "Спасибо, заеду в 18:00" })

        chat.pause().stop().destroy()
        assertFalse(app.isChatOpen)

        // The card asks the chat server again: everything is read now
        openOrderCard("ord-1001")
        // The card is reopened after the chat was read, so the icon must now be the grey,
        // nothing-new one.
        assertTrue(discussionIcon(R.drawable.ic_chat_grey))
        // The server kept both new messages: the reopened chat loads them as its history
        chat = openChat()
        AppRun.settle()
        assertTrue(AppRun.visibleTexts(chat.get()).containsAll(listOf("Автомобиль готов, ждём вас", "Спасибо, заеду в 18:00")))
    }

    @Test
    fun closedChatAndFailedSend() {
        openOrderCard("ord-0901")
        val closed = openChat()
        AppRun.settle()
        assertTrue(AppRun.visibleTexts(closed.get()).contains("Автомобиль готов, можно забирать."))
        // A closed chat keeps its history readable but disables the input and puts the closed
        // message in its hint.
        assertFalse(input(closed).isEnabled)
        assertEquals(closed.get().getString(R.string.chat_closed), input(closed).hint)
        closed.pause().stop().destroy()

        // With the chat server out of reach the socket can't connect: a sent message fails and stays in the field
        openOrderCard("ord-1001")
        // The server stops after the card has loaded but before the chat opens, so only the chat's
        // own connection fails.
        StandInServer.stop()
        val chat = openChat()
        AppRun.settle()
        input(chat).setText("Есть новости?")
        AppRun.tap(chat.get(), "Отправить")
        assertEquals(chat.get().getString(R.string.chat_send_message_fail), ShadowToast.getTextOfLatestToast())
        // A failed send leaves the text in the field so it can be sent again.
        assertEquals("Есть новости?", input(chat).text.toString())
    }
}
