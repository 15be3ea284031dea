/*
 * Describes one indicator: title, description, image URL and a nested category object; only the
 * action button is declared optional.
 */
package ru.bralator.service.data.dto.indicators

import com.google.gson.annotations.SerializedName

data class IndicatorsResponseDto(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("category") val category: CategoriesResponseDto,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("action_button") val actionButton: ActionButtonDto?,
)
