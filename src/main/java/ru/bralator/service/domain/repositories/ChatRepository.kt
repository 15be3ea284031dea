/*
 * Declares chat message access: a paged fetch by chat token with skip and limit, saving and
 * streaming messages by chat id, and marking one message read.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import ru.bralator.service.domain.models.chat.Message

interface ChatRepository {

    fun getChatMessagesFromApiAndSave(chatToken: String, skip: Int, limit: Int): Completable
    fun saveChatMessage(chatId: String, message: Message): Completable
    fun listenChatMessagesFromDb(chatId: String): Flowable<List<Message>>
    fun postChatMessageRead(chatId: String, messageId: String): Completable

}
