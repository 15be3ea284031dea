/*
 * Describes a vehicle's drive, engine and transmission basics as Gson reads them from snake_case
 * keys.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and enginePower is the only numeric one, held as an Int, so it takes
 * whole numbers such as 150.
 */
data class PersonalBasicDescription(
    @SerializedName("drive_type") val driveType: String?,
    @SerializedName("engine_fuel_type") val engineFuelType: String?,
    @SerializedName("engine_name") val engineName: String?,
    @SerializedName("engine_power") val enginePower: Int?,
    @SerializedName("transmission_step") val transmissionStep: String?,
    @SerializedName("transmission_type") val transmissionType: String?,
)
