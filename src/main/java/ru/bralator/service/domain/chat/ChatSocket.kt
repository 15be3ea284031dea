/*
 * Chat connection contract: connect emits a stream of ChatEvents for one chat, while sends and
 * disconnect complete without values.
 */
package ru.bralator.service.domain.chat

import io.reactivex.Completable
import io.reactivex.Observable
import ru.bralator.service.domain.chat.events.ChatEvent
import ru.bralator.service.domain.models.chat.Message

interface ChatSocket {

    fun connect(chatId: String): Observable<ChatEvent>

    fun sendMessage(message: Message): Completable

    fun sendAutoResponseMessage(messageId: String): Completable

    fun disconnect(): Completable
}
