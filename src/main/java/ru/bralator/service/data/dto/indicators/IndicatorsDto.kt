/*
 * Top-level indicators response, splitting the "data" payload from the "meta" block.
 */
package ru.bralator.service.data.dto.indicators

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class IndicatorsDto(
    @SerializedName("data") val data: IndicatorsDataDto,
    @SerializedName("meta") val meta: Meta,
)
