/*
 * Converts chat messages between server DTOs, Room ChatMessageEntity rows and domain Message
 * objects, and maps unread counters from DTOs to the domain. Each list method maps item by item
 * through a single-item method, so the output keeps the input's order and size. Dates stay strings
 * in DTOs and entities and pass through DateFormatHelper only when a domain Message is built or
 * written back. The sender travels as flat id and name columns in the entity and is rebuilt as a
 * ChatUser, with no picture, on the way out.
 */
package ru.bralator.service.data.mappers

import javax.inject.Inject
import ru.bralator.service.data.dto.chat.MessageDto
import ru.bralator.service.data.dto.chat.MessageUnreadItemDto
import ru.bralator.service.data.room.chat.ChatMessageEntity
import ru.bralator.service.domain.models.chat.ChatUser
import ru.bralator.service.domain.models.chat.Message
import ru.bralator.service.domain.models.chat.MessageUnread
import ru.bralator.service.utils.DateFormatHelper

class ChatMapper @Inject constructor() {

    //--CHAT__HISTORY --Преобразует список Dto сообщений  для сохранения в БД Room
    fun mapMessageDtoToChatMessageEntity(messageDto: List<MessageDto>): List<ChatMessageEntity> {
        return messageDto.map {
            mapMessageDtoToChatMessageEntity(it)
        }
    }

    //--CHAT__HISTORY --Преобразует Dto сообщение для сохранения в БД Room
    private fun mapMessageDtoToChatMessageEntity(messageDto: MessageDto): ChatMessageEntity {
        return ChatMessageEntity(
            messageId = messageDto.id,
            chatId = messageDto.chatId,
            userId = messageDto.userId,
            message = messageDto.message,
            createdAt = messageDto.createdAt,
            userName = messageDto.userName
        )
    }


    //--CHAT__HISTORY --Преобразует список ChatMessageEntity из БД Room в domain Message
    fun mapChatMessageEntityToMessage(messageEntity: List<ChatMessageEntity>): List<Message> {
        return messageEntity.map {
            mapChatMessageEntityToMessage(it)
        }
    }

    //--CHAT__HISTORY --Преобразует ChatMessageEntity из БД Room в domain Message
    private fun mapChatMessageEntityToMessage(messageEntity: ChatMessageEntity): Message {
        // The entity has no avatar column, so img is null; the user is rebuilt from the flattened
        // userId and userName columns.
        val user = ChatUser(
            id = messageEntity.userId,
            name = messageEntity.userName,
            img = null,
        )
        return Message(
            id = messageEntity.messageId,
            user = user,
            text = messageEntity.message,
            createdAt = DateFormatHelper.convertServerDate(messageEntity.createdAt),
        )
    }

    //--CHAT__HISTORY --Преобразует MessageDto в domain Message
    fun mapMessageDtoToMessage(messageDto: MessageDto): Message {
        // Same result as the entity path but built directly from the DTO, skipping Room; the
        // avatar is again null.
        return Message(
            id = messageDto.id,
            user = ChatUser(messageDto.userId, messageDto.userName, null),
            text = messageDto.message,
            createdAt = DateFormatHelper.convertServerDate(messageDto.createdAt),
        )
    }

    fun mapMessageDtoListToMessageList(messageDtoList: List<MessageDto>): List<Message> =
        messageDtoList.map {
            mapMessageDtoToMessage(it)
        }

    //--CHAT__HISTORY --Преобразует Message из domain в ChatMessageEntity для сохранения в БД Room
    fun mapMessageToChatMessageEntity(message: Message, chatId: String): ChatMessageEntity {
        // chatId comes from the caller because a domain Message carries none. A null text is
        // stored as an empty string, so reading the row back yields "" rather than null. The
        // domain date is turned back into a string through DateFormatHelper for the entity's
        // string column.
        return ChatMessageEntity(
            messageId = message.id,
            chatId = chatId,
            userId = message.user.id,
            message = message.text ?: "",
            createdAt = DateFormatHelper.convertDateToServerDisaDateFormat(message.createdAt),
            userName = message.user.name
        )
    }


    fun mapMessageUnreadListDtoToMessageUnread(messageUnreadDtoList: List<MessageUnreadItemDto>): List<MessageUnread> =
        messageUnreadDtoList.map {
            mapMessageUnreadDtoToMessageUnread(it)
        }

    /**
     * Unlike message dates, createdAt is copied as the raw DTO value without DateFormatHelper; the
     * unread count is passed through unchanged.
     */
    fun mapMessageUnreadDtoToMessageUnread(messagesUnreadItemDto: MessageUnreadItemDto) = MessageUnread(
        id = messagesUnreadItemDto.id,
        createdAt = messagesUnreadItemDto.createdAt,
        messagesUnreadNum = messagesUnreadItemDto.messagesUnreadNum,
    )



}
