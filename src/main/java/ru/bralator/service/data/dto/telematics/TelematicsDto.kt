/*
 * Outer envelope for a telematics response that pairs data, which leads through TelematicsDataDto
 * to the metrics, with meta. Both are nullable, so each level needs a null check before the
 * metrics are read.
 */
package ru.bralator.service.data.dto.telematics

import com.google.gson.annotations.SerializedName

import ru.bralator.service.data.dto.Meta

data class TelematicsDto(
    @SerializedName("data")
    val data: TelematicsDataDto?,
    @SerializedName("meta")
    val meta: Meta?,
)
