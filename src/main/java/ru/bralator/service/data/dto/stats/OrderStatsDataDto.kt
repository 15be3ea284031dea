package ru.bralator.service.data.dto.stats

import com.google.gson.annotations.SerializedName

/**
 * Envelope of the order stats reply, with the counts under "data".
 */
data class OrderStatsDataDto(
    @SerializedName("data")
    val data: OrderStatsDto?
)
