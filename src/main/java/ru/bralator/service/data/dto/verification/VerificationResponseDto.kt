/*
 * Gson envelope for a verification reply, with the result in "data" and a "meta" block beside it.
 */
package ru.bralator.service.data.dto.verification

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class VerificationResponseDto(
    @SerializedName("data") val data: VerificationDataDto,
    @SerializedName("meta") val meta: Meta
)
