/*
 * Gson maps the JSON latitude and longitude into nullable doubles, so either coordinate may be
 * absent.
 */
package ru.bralator.service.data.dto.telematics

import com.google.gson.annotations.SerializedName

data class GeolocationDto(
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
)
