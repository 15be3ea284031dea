package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * A discount of a calculation; valueType tells whether value is an amount or a percentage.
 */
data class ServiceEntryDiscountsDto(
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: Double?,
    @SerializedName("value_type")
    val valueType: String?
)
