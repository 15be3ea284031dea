/*
 * Gson request body asking for a product code to be verified.
 */
package ru.bralator.service.data.dto.verification

import com.google.gson.annotations.SerializedName

/**
 * Only productCode is non-null; latitude, longitude and ip may be passed as null.
 */
data class VerificationRequestDto(
    @SerializedName("product_code") val productCode: String,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("ip") val ip: String?
)
