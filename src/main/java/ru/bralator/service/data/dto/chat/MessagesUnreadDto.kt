/*
 * Response envelope whose data holds the list of unread-count entries, with meta beside it.
 */
package ru.bralator.service.data.dto.chat

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class MessagesUnreadDto(
    @SerializedName("data")
    val data: MessageUnreadListItemsDto,
    @SerializedName("meta")
    val meta: Meta
)
