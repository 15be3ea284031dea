/*
 * Holds a vehicle's drive, engine and transmission details, mapped by Gson from snake_case JSON
 * keys to camelCase properties.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class CommercialBasicDescription(
    @SerializedName(value = "drive_type") val driveType: String?,
    @SerializedName(value = "engine_fuel_type") val engineFuelType: String?,
    @SerializedName(value = "engine_name") val engineName: String?,
    @SerializedName(value = "engine_power") val enginePower: Int?,
    @SerializedName(value = "transmission_step") val transmissionStep: String?,
    @SerializedName(value = "transmission_type") val transmissionType: String?
)
