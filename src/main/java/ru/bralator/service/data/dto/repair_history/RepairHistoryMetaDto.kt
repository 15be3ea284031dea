package ru.bralator.service.data.dto.repair_history

import com.google.gson.annotations.SerializedName

/**
 * Dto for Meta
 */

data class RepairHistoryMetaDto(
    @SerializedName("error_code")
    val errorCode: Int?,

    @SerializedName("error_message")
    val errorMessage: String?,

    @SerializedName("user_error_message")
    val userErrorMessage: String?,

    @SerializedName("request_id")
    val requestId: String?
)
