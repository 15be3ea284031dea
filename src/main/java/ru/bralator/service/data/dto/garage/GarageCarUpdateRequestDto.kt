/*
 * Gson writes this request body to update a garage car's identifiers, purchase date, kit code and,
 * optionally, mileage.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

/**
 * mileage and passportId default to null, so callers may leave them out.
 */
data class GarageCarUpdateRequestDto(
    @SerializedName("vin_number") val vinNumber: String,
    @SerializedName("auto_number") val autoNumber: String,
    @SerializedName("purchase_date") val purchaseDate: String,
    @SerializedName("mileage") val mileage: Int? = null,
    @SerializedName("kit_code") val kitCode: String,
    @SerializedName("passport_id") val passportId: String? = null,
)
