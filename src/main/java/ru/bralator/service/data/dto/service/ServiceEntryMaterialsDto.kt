/*
 * A material listed under "materials" of a work or category work: a fractional count, price and
 * sum, each possibly missing.
 */
package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

data class ServiceEntryMaterialsDto(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("count")
    val count: Double?,
    @SerializedName("price")
    val price: Double?,
    @SerializedName("sum")
    val sum: Double?
)
