/*
 * Wraps the items array of unread-count entries; unlike MessageItemDto, declared non-null.
 */
package ru.bralator.service.data.dto.chat

import com.google.gson.annotations.SerializedName

data class MessageUnreadListItemsDto(
    @SerializedName("items")
    val items: List<MessageUnreadItemDto>
)
