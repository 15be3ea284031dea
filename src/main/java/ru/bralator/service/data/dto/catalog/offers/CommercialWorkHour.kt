/*
 * Gson maps one day's opening and closing times for a dealer center from snake_case keys, and
 * every field stays a nullable, unparsed string.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class CommercialWorkHour(
    @SerializedName("close_time") val closeTime: String?,
    @SerializedName("day_of_week") val dayOfWeek: String?,
    @SerializedName("dealer_center_id") val dealerCenterId: String?,
    @SerializedName("open_time") val openTime: String?,
)
