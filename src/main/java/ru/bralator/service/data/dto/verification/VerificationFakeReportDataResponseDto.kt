/*
 * Request number returned under "data" in VerificationFakeReportResponseDto.
 */
package ru.bralator.service.data.dto.verification

import com.google.gson.annotations.SerializedName

data class VerificationFakeReportDataResponseDto(
    @SerializedName("request_number") val requestNumber: String
)
