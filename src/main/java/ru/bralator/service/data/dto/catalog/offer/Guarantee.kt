/*
 * Gson-mapped guarantee entry with text, an icon reference, an id and a sort value; every field is
 * nullable.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class Guarantee(
    @SerializedName("description")
    val description: String?,
    @SerializedName("icon")
    val icon: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("sort")
    val sort: Int?
)
