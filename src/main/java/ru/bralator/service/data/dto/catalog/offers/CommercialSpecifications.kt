/*
 * Holds a vehicle's acceleration and consumption figures read by Gson, either of which may be
 * null.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class CommercialSpecifications(
    @SerializedName("acceleration") val acceleration: Number?,
    @SerializedName("consumption") val consumption: Number?,
)
