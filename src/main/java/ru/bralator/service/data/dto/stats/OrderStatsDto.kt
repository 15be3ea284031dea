package ru.bralator.service.data.dto.stats

import com.google.gson.annotations.SerializedName

/**
 * total is the number the service badge shows.
 */
data class OrderStatsDto(
    @SerializedName("total")
    val total: Int?
)
