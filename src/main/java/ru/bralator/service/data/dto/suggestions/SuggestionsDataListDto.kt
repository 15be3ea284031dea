/*
 * Wraps the JSON suggestions array for Gson.
 */
package ru.bralator.service.data.dto.suggestions

import com.google.gson.annotations.SerializedName

data class SuggestionsDataListDto(
    @SerializedName("suggestions")
    val suggestions: List<SuggestionDataDto>?
)
