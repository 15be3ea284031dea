/*
 * Holds a maintenance recommendation's num, mileage and date; date is kept as an unparsed string.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

data class GarageMaintenanceRecommendationDto(
    @SerializedName("num") val num: Int?,
    @SerializedName("mileage") val mileage: Int?,
    @SerializedName("date") val date: String?
)
