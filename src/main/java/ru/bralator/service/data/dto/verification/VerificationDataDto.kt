/*
 * Gson model of one verification result, nested in VerificationResponseDto; count is nullable, so
 * it may be absent.
 */
package ru.bralator.service.data.dto.verification

import com.google.gson.annotations.SerializedName

data class VerificationDataDto(
    @SerializedName("verification_result") val verificationResult: String,
    @SerializedName("inspection_id") val inspectionId: String,
    @SerializedName("count") val count: Int?
)
