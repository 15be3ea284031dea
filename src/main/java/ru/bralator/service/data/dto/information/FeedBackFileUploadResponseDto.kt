/*
 * Wraps the uploaded file name under data next to meta; both are declared non-null.
 */
package ru.bralator.service.data.dto.information

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class FeedBackFileUploadResponseDto(
    @SerializedName("data")
    val data: FeedBackFileUploadDataResponseDto,
    @SerializedName("meta")
    val meta: Meta,
)
