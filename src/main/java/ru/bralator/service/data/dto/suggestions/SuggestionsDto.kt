/*
 * Top-level Gson shape pairing the suggestions wrapper under data with a Meta under meta.
 */
package ru.bralator.service.data.dto.suggestions

import com.google.gson.annotations.SerializedName

import ru.bralator.service.data.dto.Meta

data class SuggestionsDto(
    @SerializedName("data")
    val data: SuggestionsDataListDto,

    @SerializedName("meta")
    val meta: Meta
)
