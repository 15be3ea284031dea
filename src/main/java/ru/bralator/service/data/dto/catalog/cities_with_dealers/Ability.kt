/*
 * Gson mapping of one ability record in the cities-with-dealers catalog; every field is nullable,
 * so missing JSON keys become null.
 */
package ru.bralator.service.data.dto.catalog.cities_with_dealers

import com.google.gson.annotations.SerializedName

/**
 * Timestamps such as created_at and deleted_at stay raw strings, and no date parsing happens here.
 */
data class Ability(
    @SerializedName("code")
    val code: String?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("deleted_at")
    val deletedAt: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("sort")
    val sort: Int?,
    @SerializedName("updated_at")
    val updatedAt: String?
)
