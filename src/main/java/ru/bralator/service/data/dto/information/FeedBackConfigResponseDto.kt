/*
 * Pairs the feedback config under data with meta; either is null when absent.
 */
package ru.bralator.service.data.dto.information

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class FeedBackConfigResponseDto(
    @SerializedName("data")
    val data: FeedBackConfigData?,
    @SerializedName("meta")
    val meta: Meta?,
)
