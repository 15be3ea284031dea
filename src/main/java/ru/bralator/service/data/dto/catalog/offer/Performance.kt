/*
 * Holds performance figures that Gson reads from snake_case JSON keys. The Number fields accept
 * both integer and decimal values, and a missing key leaves its field null.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class Performance(

    @SerializedName("acceleration")
    val acceleration: Number?,
    @SerializedName("emission_co2")
    val emissionCo2: Int?,
    @SerializedName("fuel_consumption")
    val fuelConsumption: Number?,
    @SerializedName("max_speed")
    val maxSpeed: Int?,
    @SerializedName("turning_circle")
    val turningCircle: Number?
)
