/*
 * Wraps the JSON "trade" array as a list of VerificationConfigTradeDto entries.
 */
package ru.bralator.service.data.dto.verification

import com.google.gson.annotations.SerializedName

data class VerificationConfigTradeListDto(
    @SerializedName("trade") val trade: List<VerificationConfigTradeDto>
)
