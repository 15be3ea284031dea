/*
 * Carries a roadside-help request that Gson writes as JSON under the SerializedName keys rather
 * than the Kotlin property names.
 */
package ru.bralator.service.data.dto.roadhelp

import com.google.gson.annotations.SerializedName

/**
 * For example, firstName goes out as "user_name" and the numeric carModelId as "auto_model".
 */
data class RoadHelpRequestDto(
    @SerializedName("user_name")
    val firstName: String,

    @SerializedName("user_surname")
    val lastName: String,

    @SerializedName("phone_number")
    val phoneNumber: String,

    @SerializedName("auto_model")
    val carModelId: Long,

    @SerializedName("vin_number")
    val carVin: String,

    @SerializedName("auto_number")
    val carNumber: String,

    @SerializedName("is_accident")
    val isAccident: Boolean,

    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("additional_position_info")
    val locationInfo: String
)
