/*
 * Loads chat messages from the messaging backend into the local database and streams them back
 * ordered by creation time. Each network call first obtains an access token through getAccessToken
 * and sends it as a Bearer header. Paging is driven by skip: the first page replaces stored
 * messages and later pages are appended. Locally sent messages are inserted the same way, so they
 * appear in the same database stream.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable

import net.openid.appauth.AuthorizationService

import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.dto.chat.MessageDto
import ru.bralator.service.data.mappers.ChatMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.models.chat.Message
import ru.bralator.service.domain.repositories.ChatRepository
import ru.bralator.service.utils.getAccessToken

class ChatRepositoryImpl(
    private val database: Database,
    private val backendApi: BackendApi,
    private val authStateManager: AuthStateManager,
    private val authorizationService: AuthorizationService,
    private val chatMapper: ChatMapper
) : ChatRepository {

    override fun getChatMessagesFromApiAndSave(chatToken: String, skip: Int, limit: Int): Completable =
        getAccessToken(authorizationService, authStateManager)
            .flatMap { "Bearer $it".let { bearerToken ->
                backendApi.getChatMessages("https://messaging.example/api/${chatToken}/messages", bearerToken, skip, limit) }}
            .flatMapCompletable {
                val items = it.data.items ?: emptyList()
                // Skip 0 marks a fresh first page, so stored messages are cleared and replaced.
                // For example, skip 20 with limit 20 appends the second page without clearing
                // anything.
                if (skip == 0) storeChatMessagesInDb(items)
                else Completable.fromCallable {
                    database.chatMessageDao().insertAll(chatMapper.mapMessageDtoToChatMessageEntity(items))
                }
            }

    private fun storeChatMessagesInDb(messageDto: List<MessageDto>): Completable =
        Completable.fromCallable {
            // Entities are sorted by createdAt before clearAndInsert, so the first page is
            // inserted oldest first.
            database.chatMessageDao().clearAndInsert(
                chatMapper.mapMessageDtoToChatMessageEntity(messageDto)
                    .sortedBy { it.createdAt }
            )
        }

    override fun listenChatMessagesFromDb(chatId: String): Flowable<List<Message>> =
        database.chatMessageDao().listenChatMessages(chatId)
            .map {
                // Sorting here orders messages from every write path, including appended pages and
                // locally saved ones, ascending by createdAt before an unchanged list is
                // suppressed.
                chatMapper.mapChatMessageEntityToMessage(it)
                    .sortedBy { it.createdAt }
            }
            .distinctUntilChanged()

    override fun postChatMessageRead(chatId: String, messageId: String): Completable =
        getAccessToken(authorizationService, authStateManager)
            .flatMapCompletable { "Bearer $it".let { bearerToken ->
                backendApi.postChatMessageRead("https://messaging.example/api/${chatId}/messages/${messageId}/read", bearerToken) } }

    override fun saveChatMessage(chatId: String, message: Message): Completable =
        Completable.fromCallable {
            // The mapper receives chatId so the stored row belongs to this chat and shows up in
            // listenChatMessagesFromDb for it.
            database.chatMessageDao().insertAll(listOf(chatMapper.mapMessageToChatMessageEntity(message, chatId)))
        }
}
