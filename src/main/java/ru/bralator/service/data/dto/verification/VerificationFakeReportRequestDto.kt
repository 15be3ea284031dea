/*
 * Gson request body for a fake-product report, keyed by snake_case JSON names.
 */
package ru.bralator.service.data.dto.verification

import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String, so all ten must be supplied; inspectionId uses the same
 * inspection_id key as VerificationDataDto.
 */
data class VerificationFakeReportRequestDto(
    @SerializedName("inspection_id") val inspectionId: String,
    @SerializedName("name_surname") val nameSurname: String,
    @SerializedName("email") val email: String,
    @SerializedName("phone_number") val phoneNumber: String,
    @SerializedName("trade") val trade: String,
    @SerializedName("purchase_address") val purchaseAddress: String,
    @SerializedName("comment") val comment: String,
    @SerializedName("bill_image") val billImage: String,
    @SerializedName("product_image") val productImage: String,
    @SerializedName("product_code") val productCode: String
)
