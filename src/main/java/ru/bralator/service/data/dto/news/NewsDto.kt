/*
 * Wraps a news response: the "data" payload beside a shared Meta block.
 */
package ru.bralator.service.data.dto.news

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class NewsDto(
    @SerializedName("data")
    val data: Data,
    @SerializedName("meta")
    val meta: Meta
)
