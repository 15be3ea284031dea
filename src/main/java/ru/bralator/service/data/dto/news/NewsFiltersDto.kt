/*
 * Wraps the news filter response, pairing its "data" choices with the same Meta type NewsDto uses.
 */
package ru.bralator.service.data.dto.news

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class NewsFiltersDto(
    @SerializedName("data")
    val data: NewsFiltersData,
    @SerializedName("meta")
    val meta: Meta
)
