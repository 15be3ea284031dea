/*
 * Top-level response that pairs the dealers wrapper under data with a Meta block.
 */
package ru.bralator.service.data.dto.dealers

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class DealersDto(
    @SerializedName("data") val data: DealersDataDto,
    @SerializedName("meta") val meta: Meta
)
