package ru.bralator.service.data.dto.verification

import com.google.gson.annotations.SerializedName

/**
 * One trade organization of the verification config.
 */
data class VerificationConfigTradeDto(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
)
