/*
 * Response envelope that pairs a single unread-count entry under data with its meta block.
 */
package ru.bralator.service.data.dto.chat

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class MessageUnreadForOneChatDto(
    @SerializedName("data")
    val data: MessageUnreadItemDto,
    @SerializedName("meta")
    val meta: Meta
)
