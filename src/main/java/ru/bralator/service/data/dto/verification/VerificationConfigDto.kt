/*
 * Gson model of a verification config response, made of a "data" trade list and a "meta" block.
 */
package ru.bralator.service.data.dto.verification

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class VerificationConfigDto(
    @SerializedName("data") val data: VerificationConfigTradeListDto,
    @SerializedName("meta") val meta: Meta
)
