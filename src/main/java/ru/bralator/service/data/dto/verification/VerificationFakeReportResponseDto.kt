/*
 * Gson envelope for the fake report reply: "data" holds the request number, with "meta" beside it.
 */
package ru.bralator.service.data.dto.verification

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class VerificationFakeReportResponseDto(
    @SerializedName("data") val data: VerificationFakeReportDataResponseDto,
    @SerializedName("meta") val meta: Meta
)
