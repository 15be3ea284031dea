/*
 * Wraps the JSON items array of messages; the list may be null.
 */
package ru.bralator.service.data.dto.chat

import com.google.gson.annotations.SerializedName

data class MessageItemDto(
    @SerializedName("items")
    val items: List<MessageDto>?
)
