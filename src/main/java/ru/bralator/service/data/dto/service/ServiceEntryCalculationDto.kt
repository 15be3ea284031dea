package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * Reply of the maintenance calculation: the calculation under "data", the status under "meta".
 */
data class ServiceEntryCalculationDto(
    @SerializedName("data")
    val data: ServiceEntryDataDto?,
    @SerializedName("meta")
    val meta: ServiceEntryMetaDto?
)
