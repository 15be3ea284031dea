/*
 * Carries the file name the backend returns for an uploaded attachment.
 */
package ru.bralator.service.data.dto.information

import com.google.gson.annotations.SerializedName

data class FeedBackFileUploadDataResponseDto(
    @SerializedName("name")
    val fileNameFromBackend: String,
)
