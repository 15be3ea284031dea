/*
 * Pairs an event name string with the chat message it carries.
 */
package ru.bralator.service.data.dto.chat

import com.google.gson.annotations.SerializedName

data class SocketMessageDto(
    @SerializedName("event")
    val event: String,
    @SerializedName("message")
    val message: MessageDto
)
