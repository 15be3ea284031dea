/*
 * Gson maps a suggestion video's JSON file_id, preview_url and url keys onto these fields.
 */
package ru.bralator.service.data.dto.suggestions

import com.google.gson.annotations.SerializedName

data class SuggestionVideoDto(
    @SerializedName("file_id")
    val fileId: String,

    @SerializedName("preview_url")
    val previewUrl: String,

    @SerializedName("url")
    val url: String
)
