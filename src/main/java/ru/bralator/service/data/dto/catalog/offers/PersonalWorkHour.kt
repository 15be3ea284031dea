/*
 * Gson maps the snake_case JSON keys onto these fields; the day and both times stay unparsed
 * strings, and every field may be null.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class PersonalWorkHour(
    @SerializedName("close_time")
    val closeTime: String?,
    @SerializedName("day_of_week")
    val dayOfWeek: String?,
    @SerializedName("dealer_center_id")
    val dealerCenterId: String?,
    @SerializedName("open_time")
    val openTime: String?
)
