package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * Opening hours of one day of the week; times are unparsed strings such as "09:00".
 */
data class ServiceEntryWorkHoursDto(
    @SerializedName("day_of_week")
    val dayOfWeek: Int?,
    @SerializedName("open_time")
    val openTime: String?,
    @SerializedName("close_time")
    val closeTime: String?
)
