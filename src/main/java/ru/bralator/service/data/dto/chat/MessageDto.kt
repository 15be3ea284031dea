/*
 * Carries one chat message decoded by Gson; all six fields are declared non-null, and createdAt
 * stays an unparsed string.
 */
package ru.bralator.service.data.dto.chat

import com.google.gson.annotations.SerializedName

data class MessageDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("chat_id")
    val chatId: String,
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("user_name")
    val userName: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("created_at")
    val createdAt: String,
)
