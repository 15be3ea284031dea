/*
 * Holds an offer's size, weight and volume figures, which Gson reads from the snake_case JSON keys
 * named in each annotation.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable because Gson leaves a property null when its key is absent from the
 * JSON.
 */
data class Dimensions(
    @SerializedName("cargo_volume") val cargoVolume: Int?,
    @SerializedName("clearance") val clearance: Int?,
    @SerializedName("curb_weight") val curbWeight: Int?,
    @SerializedName("gvwr") val gvwr: Int?,
    @SerializedName("height") val height: Int?,
    @SerializedName("length") val length: Int?,
    @SerializedName("max_cargo_volume") val maxCargoVolume: Int?,
    @SerializedName("payload") val payload: Int?,
    @SerializedName("tank_volume") val tankVolume: Int?,
    @SerializedName("width") val width: Int?
)
