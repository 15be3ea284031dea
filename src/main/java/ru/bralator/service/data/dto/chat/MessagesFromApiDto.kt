/*
 * Response envelope: data holds the message-list wrapper, and meta sits beside it.
 */
package ru.bralator.service.data.dto.chat

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class MessagesFromApiDto(
    @SerializedName("data")
    val data: MessageItemDto,
    @SerializedName("meta")
    val meta: Meta
)
