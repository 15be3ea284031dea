package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * One dealer of a city; calculation is its maintenance price where one was computed.
 */
data class ServiceEntryDealersListDto(
    @SerializedName("code")
    val code: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("calculation")
    val calculation: Double?,
    @SerializedName("phones")
    val phones: List<String>?,
    @SerializedName("work_hours")
    val workHours: List<ServiceWorkHoursDealerDto>?
)
