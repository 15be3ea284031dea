/*
 * Describes one video entry read by Gson, with video_url mapped to videoUrl. All fields are
 * nullable strings, so a missing preview, source or URL arrives as null.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class Video(

    @SerializedName("id")
    val id: String?,
    @SerializedName("preview")
    val preview: String?,
    @SerializedName("source")
    val source: String?,
    @SerializedName("text")
    val text: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("video_url")
    val videoUrl: String?,
    @SerializedName("youtube")
    val youtube: String?
)
