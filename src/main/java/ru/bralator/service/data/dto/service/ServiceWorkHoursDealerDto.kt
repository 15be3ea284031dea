/*
 * One weekday's opening hours for a dealer in a city list; same fields as
 * ServiceEntryWorkHoursDto.
 */
package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

data class ServiceWorkHoursDealerDto(
    @SerializedName("day_of_week")
    val dayOfWeek: Int?,
    @SerializedName("open_time")
    val openTime: String?,
    @SerializedName("close_time")
    val closeTime: String?
)
