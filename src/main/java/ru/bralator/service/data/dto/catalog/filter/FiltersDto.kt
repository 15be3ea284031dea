/*
 * Filters response envelope: data holds FiltersDataDto and meta the shared Meta; Gson leaves
 * either null when missing.
 */
package ru.bralator.service.data.dto.catalog.filter

import com.google.gson.annotations.SerializedName

import ru.bralator.service.data.dto.Meta

data class FiltersDto(
    @SerializedName("data")
    val data: FiltersDataDto?,
    @SerializedName("meta")
    val meta: Meta?
)
