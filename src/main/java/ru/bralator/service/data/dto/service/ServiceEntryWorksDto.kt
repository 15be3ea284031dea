package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * One work of a calculation: time in hours, price per hour, sum, and the materials it uses.
 */
data class ServiceEntryWorksDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("time")
    val time: Double?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("sum")
    val sum: Double?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("materials")
    val materials: List<ServiceEntryMaterialsDto>?
)
