/*
 * Gson mapping for one car model: its id, display name and nested category object.
 */
package ru.bralator.service.data.dto

import com.google.gson.annotations.SerializedName

data class CarModelDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("category")
    val category: CategoryDto
)
