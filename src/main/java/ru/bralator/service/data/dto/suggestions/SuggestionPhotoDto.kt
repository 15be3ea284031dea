/*
 * Gson fills a suggestion photo's file id and url from JSON.
 */
package ru.bralator.service.data.dto.suggestions

import com.google.gson.annotations.SerializedName

data class SuggestionPhotoDto(
    @SerializedName("file_id")
    val fileId: String,
    @SerializedName("url")
    val url: String
)
