package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * The dealer a calculation was made for; calculation is its price for the maintenance.
 */
data class ServiceEntryDealerDto(
    @SerializedName("code")
    val code: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("phones")
    val phones: List<String>?,
    @SerializedName("emails")
    val emails: List<String>?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("work_hours")
    val workHours: List<ServiceEntryWorkHoursDto>?,
    @SerializedName("brand")
    val brand: List<String>?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("calculation")
    val calculation: Double?
)
