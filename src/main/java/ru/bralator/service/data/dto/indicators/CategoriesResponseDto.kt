/*
 * Maps a category's "id" and "name"; neither is declared nullable.
 */
package ru.bralator.service.data.dto.indicators

import com.google.gson.annotations.SerializedName

data class CategoriesResponseDto(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String,
)
