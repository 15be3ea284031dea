/*
 * Checks that the chat socket listener turns raw server frames into chat events. Each test wraps a
 * listener in an Observable, pushes text frames into it by hand without any network, and inspects
 * what the TestObserver collected.
 */
package ru.bralator.service.domain.chat

import com.neovisionaries.ws.client.WebSocketFactory
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.bralator.service.Constants
import ru.bralator.service.data.api.ClientWebSocket
import ru.bralator.service.data.mappers.ChatMapper
import ru.bralator.service.domain.chat.events.ChatEvent
import ru.bralator.service.domain.chat.events.MessageEvent

/**
 * The chat socket's frames as the chat server sends them, turned into the chat's events.
 */
class ChatEventParsingTest {

    /**
     * The socket is created but never connected; it only fills the socket argument that the
     * listener callback expects.
     */
    private val socket = WebSocketFactory().createSocket("wss://chat.app.example/ws/chat-1")

    /** Feeds the frames to the socket's listener and collects the events it emits. */
    private fun receive(vararg frames: String) = Observable.create<ChatEvent> { emitter ->
        val listener = ClientWebSocket.SocketListener(emitter, ChatMapper())
        frames.forEach { listener.onTextMessage(socket, it) }
        // Completes the stream once all frames are fed; if a frame already ended the stream with
        // an error, RxJava ignores this call.
        emitter.onComplete()
    }.test()

    @Test
    fun dealerMessageFrameBecomesAMessageEventWithItsSenderAndTime() {
        val events = receive(
            """{"event":"message","message":{"id":"m-42","chat_id":"chat-1","user_id":"dealer-7",""" +
                """"user_name":"Сервисный консультант","message":"Автомобиль готов","created_at":"2024-03-05T09:30:15.250Z"}}"""
        )

        events.assertNoErrors()
        // single() also fails the test if the frame produced no event or more than one.
        val message = (events.values().single() as MessageEvent).message
        assertEquals("m-42", message.id)
        assertEquals("dealer-7", message.user.id)
        assertEquals("Сервисный консультант", message.user.name)
        assertEquals("Автомобиль готов", message.text)
        // The expected instant is parsed with the app's own backend format in UTC, so the check
        // compares moments in time rather than strings.
        val sent = SimpleDateFormat(Constants.BACKEND_DATE_FORMAT_DISA, Constants.APP_LOCALE)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse("2024-03-05T09:30:15.250Z")
        assertEquals(sent, message.createdAt)
    }

    @Test
    fun unreadableFrameEndsTheEventStreamWithAnError() {
        val events = receive("not json")

        events.assertNoValues()
        events.assertError { it.message == "Failed to parse message: not json" }
    }
}
