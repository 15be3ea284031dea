/*
 * Gson writes this status and comment under JSON keys of the same names.
 */
package ru.bralator.service.data.dto.suggestions

import com.google.gson.annotations.SerializedName

data class SuggestionRequestDto(
    @SerializedName("status")
    val status: String,

    @SerializedName("comment")
    val comment: String
)
