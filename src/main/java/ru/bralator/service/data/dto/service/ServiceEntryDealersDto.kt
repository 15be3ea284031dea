package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * Reply of the maintenance dealer lists, with the cities under "data".
 */
data class ServiceEntryDealersDto(
    @SerializedName("data")
    val data: ServiceEntryDealersDataDto?
)
