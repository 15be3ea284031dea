/*
 * Groups indicators with the categories they can belong to; only the indicator list is nullable.
 */
package ru.bralator.service.data.dto.indicators

import com.google.gson.annotations.SerializedName

data class IndicatorsDataDto(
    @SerializedName("indicators") val indicators: List<IndicatorsResponseDto>?,
    @SerializedName("categories") val categories: List<CategoriesResponseDto>,
)
