/*
 * Gson writes this request body with snake_case keys to add a car to the garage.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

/**
 * passportId may be null, and Gson leaves null fields out of the JSON by default.
 */
data class GarageAddCarRequestDto(
    @SerializedName("vin_number") val vinNumber: String,
    @SerializedName("auto_number") val autoNumber: String,
    @SerializedName("passport_id") val passportId: String?,
)
