/*
 * Exposes a chat as an RxJava event stream over a single WebSocket connection. connect first
 * obtains an access token, then opens the socket with it, or rebuilds the existing one, and
 * attaches a SocketListener. That listener turns socket callbacks into ChatEvent items on the
 * Observable returned by connect. sendMessage and sendAutoResponseMessage write JSON text to the
 * same shared connection and fail when it is not open. Because connection is lateinit and is
 * replaced on each reconnect, connect must have run before any send can succeed.
 */
package ru.bralator.service.data.api

import com.google.gson.Gson
import com.neovisionaries.ws.client.WebSocket
import com.neovisionaries.ws.client.WebSocketAdapter
import com.neovisionaries.ws.client.WebSocketError
import com.neovisionaries.ws.client.WebSocketException
import com.neovisionaries.ws.client.WebSocketFactory
import com.neovisionaries.ws.client.WebSocketFrame
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.sentry.Sentry
import net.openid.appauth.AuthorizationService
import org.json.JSONObject
import ru.bralator.service.data.dto.chat.SocketMessageDto
import ru.bralator.service.data.mappers.ChatMapper
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.chat.ChatSocket
import ru.bralator.service.domain.chat.events.ChatEvent
import ru.bralator.service.domain.chat.events.ConnectedEvent
import ru.bralator.service.domain.chat.events.DisconnectedEvent
import ru.bralator.service.domain.chat.events.ErrorEvent
import ru.bralator.service.domain.chat.events.MessageEvent
import ru.bralator.service.domain.models.chat.Message
import ru.bralator.service.extensions.logW
import ru.bralator.service.utils.getAccessToken

private const val LOG_TAG = "ClientWebSocket"

class ClientWebSocket(
    private val chatMapper: ChatMapper,
    private val authService: AuthorizationService,
    private val authStateManager: AuthStateManager,
) : ChatSocket {

    /**
     * Assigned on the first connect and reassigned to the recreated socket on every later connect,
     * so sends always use the latest instance.
     */
    lateinit var connection: WebSocket

    override fun connect(chatId: String): Observable<ChatEvent> {
        // A token is requested on every connect, so a reconnect sends a fresh bearer header
        // instead of the one used at first creation.
        return getAccessToken(authService, authStateManager).flatMapObservable {
            connect(chatId, it)
        }
    }

    override fun disconnect(): Completable {
        return Completable.fromCallable {
            // If the socket was never created or is already closed, this does nothing and still
            // completes normally.
            if (isConnected()) {
                connection.disconnect()
            }
        }
    }

    override fun sendMessage(message: Message): Completable {
        // Unlike sendAutoResponseMessage, this completes only once the library reports this exact
        // frame as sent, using a one-off listener.
        return Completable.create { emitter ->
            if (isConnected()) {
                val json = JSONObject().apply {
                    put("event", "message")
                    put("message_id", message.id)
                    put("message", message.text)
                }

                val frame = WebSocketFrame.createTextFrame(json.toString())

                // The listener is added before sendFrame, so the sent or unsent callback for this
                // frame cannot arrive before anything is listening.
                connection.addListener(object : WebSocketAdapter() {
                    override fun onFrameSent(websocket: WebSocket, sentFrame: WebSocketFrame) {
                        // Callbacks for other frames pass through untouched, and the listener
                        // stays registered until its own frame is reported.
                        if (frame != sentFrame) {
                            return
                        }

                        if (!emitter.isDisposed) {
                            emitter.onComplete()
                        }

                        connection.removeListener(this)
                    }

                    override fun onFrameUnsent(websocket: WebSocket, unsentFrame: WebSocketFrame) {
                        if (frame != unsentFrame) {
                            return
                        }

                        if (!emitter.isDisposed) {
                            emitter.onError(
                                WebSocketException(
                                    WebSocketError.SOCKET_CONNECT_ERROR,
                                    "Message not sent"
                                )
                            )
                        }

                        connection.removeListener(this)
                    }

                    // Any socket error fails this send, even one not tied to the frame, because
                    // delivery can then no longer be confirmed.
                    override fun onError(websocket: WebSocket, cause: WebSocketException) {
                        if (!emitter.isDisposed) {
                            emitter.onError(
                                Exception(
                                    "Message probably not sent, error occurred",
                                    cause
                                )
                            )
                        }

                        connection.removeListener(this)
                    }
                })

                connection.sendFrame(frame)
            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(
                        WebSocketException(
                            WebSocketError.SOCKET_CONNECT_ERROR,
                            "Socket not connected"
                        )
                    )
                }
            }
        }
    }

    /**
     * Sends a message_read event and completes as soon as sendText returns, without waiting for
     * the frame to actually go out.
     */
    override fun sendAutoResponseMessage(messageId: String): Completable {
        return Completable.fromCallable {
            if (isConnected()) {
                val json = JSONObject().apply {
                    put("event", "message_read")
                    put("message_id", messageId)
                }
                connection.sendText(json.toString())
            } else {
                // Thrown inside fromCallable, so subscribers receive it through onError.
                throw WebSocketException(
                    WebSocketError.SOCKET_CONNECT_ERROR,
                    "Socket not connected"
                )
            }
        }
    }

    private fun isConnected(): Boolean {
        // The isInitialized check must come first, because reading an unset lateinit property
        // throws.
        return ::connection.isInitialized && connection.isOpen
    }

    private fun connect(chatId: String, accessToken: String): Observable<ChatEvent> {
        return Observable.create<ChatEvent> { eventsEmitter ->
            try {
                // Once a socket object exists, it is rebuilt rather than created again through the
                // factory.
                if (::connection.isInitialized) {
                    reconnect(accessToken, eventsEmitter)
                } else {
                    WebSocketFactory()
                        .createSocket("wss://chat.app.example/ws/$chatId")
                        .addHeader("Authorization", "Bearer $accessToken")
                        .also {
                            // Stored before connect() runs, so a failed first attempt still leaves
                            // an object that the next connect can recreate.
                            connection = it
                        }
                        .addListener(SocketListener(eventsEmitter, chatMapper))
                        .connect()
                }
            } catch (e: Exception) {
                // Handshake or creation failures are reported, then end the event stream with that
                // error.
                Sentry.captureException(e)
                logW(LOG_TAG, "Connection error", e)
                if (!eventsEmitter.isDisposed) {
                    eventsEmitter.onError(e)
                }
            }
        }
    }

    /**
     * The old listener is cleared so that events reach only the newest subscriber's emitter.
     * recreate builds a new socket with the same settings, including these headers and this
     * listener, because a used WebSocket instance cannot be reconnected.
     */
    private fun reconnect(accessToken: String, eventsEmitter: ObservableEmitter<ChatEvent>) {
        connection
            .apply {
                clearHeaders()
                addHeader("Authorization", "Bearer $accessToken")
                clearListeners()
                addListener(SocketListener(eventsEmitter, chatMapper))
            }
            .recreate()
            .connect()
            .also { connection = it }
    }

    /**
     * Each instance feeds exactly one subscriber's emitter, and every emission first checks
     * isDisposed so that nothing is pushed after unsubscribe.
     */
    class SocketListener(
        private val eventsEmitter: ObservableEmitter<ChatEvent>,
        private val chatMapper: ChatMapper,
    ) : WebSocketAdapter() {
        private val gson = Gson()

        override fun onConnected(
            websocket: WebSocket,
            headers: Map<String, List<String>>,
        ) {
            super.onConnected(websocket, headers)
            logW(LOG_TAG, "onConnected")
            if (!eventsEmitter.isDisposed) {
                eventsEmitter.onNext(ConnectedEvent)
            }
        }

        override fun onTextMessage(websocket: WebSocket, messageJson: String) {
            logW(LOG_TAG, "Message --> $messageJson")
            try {
                // The payload is read as a SocketMessageDto, and only its message field is mapped
                // to a domain Message.
                val socketMessage = gson.fromJson(messageJson, SocketMessageDto::class.java)
                val message = chatMapper.mapMessageDtoToMessage(socketMessage.message)

                if (!eventsEmitter.isDisposed) {
                    eventsEmitter.onNext(MessageEvent(message))
                }
            } catch (e: Exception) {
                // A malformed payload terminates the whole stream with an error, unlike socket
                // errors, which keep it open.
                Sentry.captureException(e)
                if (!eventsEmitter.isDisposed) {
                    eventsEmitter.onError(Exception("Failed to parse message: $messageJson", e))
                }
            }
        }

        /**
         * Socket errors become ErrorEvent items, so subscribers stay subscribed and can decide
         * whether to reconnect.
         */
        override fun onError(websocket: WebSocket, cause: WebSocketException) {
            logW(LOG_TAG, "Error -->${cause.message}")
            if (!eventsEmitter.isDisposed) {
                eventsEmitter.onNext(ErrorEvent(cause))
            }
        }

        override fun onDisconnected(
            websocket: WebSocket,
            serverCloseFrame: WebSocketFrame?,
            clientCloseFrame: WebSocketFrame?,
            closedByServer: Boolean,
        ) {
            logW(LOG_TAG, "onDisconnected")
            if (!eventsEmitter.isDisposed) {
                // Disconnection is emitted as an item rather than completing the stream, and it
                // tells whether the server closed the socket.
                eventsEmitter.onNext(DisconnectedEvent(closedByServer))
            }
        }

        override fun onPongFrame(websocket: WebSocket, frame: WebSocketFrame) {
            // Send a new ping whenever a pong arrives
            websocket.sendPing("Are you there?")
            logW(LOG_TAG, "Pong: Are you there?")
        }
    }
}
