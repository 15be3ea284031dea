/*
 * Gson-mapped pair of a platform string and a notification token that may be null.
 */
package ru.bralator.service.data.dto.profile

import com.google.gson.annotations.SerializedName

data class NotificationTokenRequestDto(
    @SerializedName("platform")
    val platform: String,
    @SerializedName("token")
    val token: String?,
)
