/*
 * Option tree node; children maps string keys to nested nodes, and a branch ends wherever children
 * is null or empty.
 */
package ru.bralator.service.data.dto.catalog.filter

import com.google.gson.annotations.SerializedName

data class OptionsItemDto(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("children")
    val children: Map<String, OptionsItemDto>?
)
