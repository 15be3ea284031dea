/*
 * Holds an offer's engine figures as Gson reads them from JSON; a property stays null when its key
 * is missing.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

/**
 * The volume is typed Number, so it accepts both whole and fractional values.
 */
data class Engine(
    @SerializedName("fuel_type") val fuelType: String?,
    @SerializedName("horse_power") val horsePower: Int?,
    @SerializedName("name") val name: String?,
    @SerializedName("torque") val torque: Int?,
    @SerializedName("volume") val volume: Number?
)
