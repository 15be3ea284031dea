package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * Status block of a maintenance reply; every field may be missing.
 */
data class MetaResponseFavoriteDto(
    @SerializedName("error_code")
    val errorCode: Int?,
    @SerializedName("error_message")
    val errorMessage: String?,
    @SerializedName("user_error_message")
    val userErrorMessage: String?,
    @SerializedName("request_id")
    val requestId: String?
)
