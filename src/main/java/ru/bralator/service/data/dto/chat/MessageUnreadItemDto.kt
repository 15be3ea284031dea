/*
 * Holds one entry's id, its creation time as an unparsed string, and its count of unread messages.
 */
package ru.bralator.service.data.dto.chat

import com.google.gson.annotations.SerializedName

data class MessageUnreadItemDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("messages_unread_num")
    val messagesUnreadNum: Int
)
