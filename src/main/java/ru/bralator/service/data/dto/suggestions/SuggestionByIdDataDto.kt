/*
 * Gson reads a single-suggestion response into this wrapper, which pairs the suggestion object
 * under "data" with a Meta block under "meta".
 */
package ru.bralator.service.data.dto.suggestions

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class SuggestionByIdDataDto(
    @SerializedName("data")
    val data: SuggestionDataDto,
    @SerializedName("meta")
    val meta: Meta
)
