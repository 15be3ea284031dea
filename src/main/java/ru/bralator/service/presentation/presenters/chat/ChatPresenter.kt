/*
 * Runs a chat screen. After the first view attach it waits for a non-empty user record in the
 * local database, then opens a socket to `chatId`, loads history from the API into the database
 * and observes the database to render it. Socket events reach one shared observer, which toggles
 * the input loader, shows, stores and acknowledges incoming messages, and schedules a delayed
 * reconnect on errors or server closes. Outgoing messages go through the socket and are stored
 * locally only after the send succeeds. On destroy, pending reconnects are cancelled and the
 * socket is disconnected.
 */
package ru.bralator.service.presentation.presenters.chat

import android.content.Context
import android.os.Handler

import com.arellomobile.mvp.InjectViewState

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.chat.ChatSocket
import ru.bralator.service.domain.chat.events.ChatEvent
import ru.bralator.service.domain.chat.events.ConnectedEvent
import ru.bralator.service.domain.chat.events.DisconnectedEvent
import ru.bralator.service.domain.chat.events.ErrorEvent
import ru.bralator.service.domain.chat.events.MessageEvent
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.chat.ChatUser
import ru.bralator.service.domain.models.chat.Message
import ru.bralator.service.domain.repositories.ChatRepository
import ru.bralator.service.domain.repositories.OrdersRepository
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.chat.ChatView
import ru.bralator.service.utils.isProcessableAuthError

private const val LOG_TAG = "ChatPresenter"
/**
 * Delay in milliseconds, the unit `postDelayed` expects, between a failure and the next connect
 * attempt.
 */
private const val SOCKET_RECONNECT_DELAY = 1000L

/**
 * Chat presenter
 */
@InjectViewState
@PresenterScope
class ChatPresenter @Inject constructor(
        context: Context,
        authStateManager: AuthStateManager,
        logoutInteractor: LogoutInteractor,
        private val chatSocket: ChatSocket,
        private val chatRepository: ChatRepository,
        private val userRepository: UserRepository,
        private val ordersRepository: OrdersRepository)
    : AuthorizationAwarePresenter<ChatView>(context, authStateManager, logoutInteractor) {

    /**
     * Read at each socket and repository call rather than captured once, so it needs its value
     * before `getUserId` finishes; it stays empty unless set from outside.
     */
    var chatId: String = ""
    /**
     * Overwritten on every subscription through the shared listener; only `onError` disposes it.
     */
    private var webSocketDisposable: Disposable? = null

    /**
     * A `Handler` built without a `Looper` binds to the creating thread's looper, so reconnects
     * run on that thread.
     */
    private var socketConnectionHandler = Handler()
    /**
     * Posted by `scheduleReconnect`; each run calls `connect` again and resubscribes the same
     * listener.
     */
    private val connectRunnable = { connectSocket() }
    /**
     * Taken from the first stored user; until then `sendMessage` builds messages with an empty id.
     */
    private var userId: String = ""

    /**
     * One observer instance is reused for every connect, so state changes from all reconnects pass
     * through here.
     */
    private val webSocketListener = object : Observer<ChatEvent> {
        override fun onComplete() {
            logW(LOG_TAG, "WebSocket listener onComplete")
        }

        override fun onSubscribe(disposable: Disposable) {
            webSocketDisposable = disposable
        }

        override fun onNext(chatEvent: ChatEvent) {
            when (chatEvent) {
                is ConnectedEvent -> { viewState.hideInputLoading() }
                is DisconnectedEvent -> {
                    viewState.showInputLoading()

                    // Only server-side closes reconnect; any other close leaves the loader shown
                    // and the socket down.
                    if (chatEvent.isClosedByServer) {
                        logW(LOG_TAG, "Connection is closed by server. Reconnecting...")
                        scheduleReconnect()
                    }
                }
                is ErrorEvent -> {
                    // Errors delivered as events keep the stream open, so nothing is disposed
                    // here, unlike `onError`.
                    viewState.showInputLoading()
                    logW(LOG_TAG, "Socket error. Reconnecting...", chatEvent.error)
                    scheduleReconnect()
                }
                is MessageEvent -> {
                    viewState.addMessage(chatEvent.message)
                    saveChatMessage(chatEvent.message)
                    // The read acknowledgement goes out after the message is shown and its save
                    // has been started.
                    sendAutoResponseMessage(chatEvent.message.id)
                }
            }
        }

        override fun onError(e: Throwable) {
            logW(LOG_TAG, "Chat WebSocket error. Reconnecting...", e)
            // The terminated stream is disposed before a fresh connect is scheduled.
            webSocketDisposable?.dispose()
            scheduleReconnect()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        getUserId()
    }

    // Send new message
    fun sendMessage(textMessage: String) {
        // Only the sender id is known locally; the name is empty and the third field null.
        val message = Message(user = ChatUser(userId, "", null), text = textMessage)

        // `doOnSubscribe` shows the pending bubble; success replaces it and saves the message,
        // while failure marks it failed and shows an error text.
        chatSocket.sendMessage(message).compose(async())
                .doOnSubscribe { viewState.showMessageSending(message) }
                .subscribe({
                    viewState.hideMessageSending(message, true)
                    viewState.addMessage(message)
                    saveChatMessage(message)
                }, { error ->
                    logE(LOG_TAG, "Failed to send message: $textMessage", error)
                    viewState.hideMessageSending(message, false)

                    viewState.showMessage(context.getString(R.string.chat_send_message_fail))
                })
    }

    /**
     * Takes only the first non-empty user list, so later user changes are ignored. If no user ever
     * appears, the socket is never opened. The adapter is set up before messages arrive.
     */
    private fun getUserId() {
        if (isUserAuthorized()) {
            userRepository.listenUserInfoFromDb()
                    .filter { it.isNotEmpty() }
                    .firstOrError()
                    .compose(asyncSingle())
                    .subscribe({ userList ->
                        userId = userList.first().id
                        viewState.initAdapter(userId)
                        connectSocket()
                        getChatMessagesFromApiAndSave()
                        listenChatMessagesFromDb()
                    }, { error ->
                        logE(LOG_TAG, "getUserInfoFromDb failed", error)
                    })
        }
    }

    // Save new message
    private fun saveChatMessage(message: Message) {
        // Subscribed on the IO scheduler without `observeOn`, since the callbacks only log.
        chatRepository.saveChatMessage(chatId, message)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    logW(LOG_TAG, "Chat message: ${message.text} saved")
                }, { error ->
                    logE(LOG_TAG, "Failed to save chat message: ${message.text}", error)
                })
    }

    fun connectSocket() {
        chatSocket.connect(chatId)
                .compose(asyncObservable())
                .subscribe(webSocketListener)
    }

    private fun closeConnection() {
        // Cancelled first, so a pending reconnect cannot reopen the socket after the disconnect.
        cancelReconnect()

        chatSocket.disconnect().compose(async())
                .subscribe({
                    logW(LOG_TAG, "ChatSocket disconnected")
                }, { error ->
                    logE(LOG_TAG, "ChatSocket disconnect failed", error)
                })
    }

    /**
     * Automatically return that you have read the message from the server
     */
    private fun sendAutoResponseMessage(messageId: String) {
        chatSocket.sendAutoResponseMessage(messageId)
                .compose(async())
                .subscribe({
                    logW(LOG_TAG, "AutoResponseMessage: $messageId")
                }, { error ->
                    logE(LOG_TAG, "Failed AutoResponseMessage: $messageId", error)
                })
    }

    private fun getChatMessagesFromApiAndSave() {
        chatRepository
                .getChatMessagesFromApiAndSave(chatId, 0, 0)
                .compose(async())
                .subscribe({
                    logW(LOG_TAG, "getChatMessagesFromApiAndSave success")
                }, { exp ->
                    logE(LOG_TAG, "getChatMessagesFromApiAndSave error", exp)
                    // Only processable auth errors log the user out and show the forbidden text;
                    // other failures are only logged.
                    processError(exp, BasePresenter.HowToProcess.CUSTOM) { err, correlationId, reqId ->
                        if (err.isProcessableAuthError()) {
                            logout()
                            viewState.showMessage(context.getString(R.string.request_forbidden))
                        }
                    }
                })
    }

    /**
     * Listen chat messages from DB
     */
    private fun listenChatMessagesFromDb() {
        chatRepository
                .listenChatMessagesFromDb(chatId)
                .compose(asyncFlowable())
                .subscribe({ messages ->
                    viewState.loadHistory(messages)

                    // Each database emission marks up to its last message; for example, messages
                    // a, b, c post read with id c, and an empty list posts nothing. The returned
                    // disposable is not kept.
                    messages.lastOrNull()?.let { postChatMessageRead(chatId, messages.last().id) }
                }, { error ->
                    logE(LOG_TAG, "listenChatMessagesFromDb error", error)

                    if (error.isProcessableAuthError()) {
                        logout()
                        viewState.showMessage(context.getString(R.string.request_forbidden))
                    }
                })
    }

    /**
     * Mark all messages as read
     */
    private fun postChatMessageRead(chatId: String, lastMessageId: String): Disposable {
        // `andThen` updates the local order flag only after the server has accepted the read mark.
        return chatRepository.postChatMessageRead(chatId, lastMessageId)
                .andThen(ordersRepository.setOrderChatMessagesRead(chatId))
                .compose(async())
                .subscribe({
                    logW(LOG_TAG, "Complete set chat messages read")
                }, { exp ->
                    logE(LOG_TAG, "Failed to set chat messages read", exp)

                    processError(exp, BasePresenter.HowToProcess.CUSTOM) { err, correlationId, reqId ->
                        if (err.isProcessableAuthError()) {
                            logout()
                            viewState.showMessage(context.getString(R.string.request_forbidden))
                        }
                    }
                })
    }

    override fun onDestroy() {
        // The connection is closed before the base class tears down.
        closeConnection()
        super.onDestroy()
    }

    private fun scheduleReconnect() {
        // Clearing first keeps at most one pending reconnect; for example, an error event followed
        // quickly by `onError` yields one connect, 1000 ms after the second.
        cancelReconnect()
        socketConnectionHandler.postDelayed(connectRunnable, SOCKET_RECONNECT_DELAY)
    }

    private fun cancelReconnect() {
        // A null token removes every callback and message on this handler, not only
        // `connectRunnable`.
        socketConnectionHandler.removeCallbacksAndMessages(null)
    }
}
