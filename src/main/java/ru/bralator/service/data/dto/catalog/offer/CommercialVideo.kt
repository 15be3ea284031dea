/*
 * Gson fills this video record from the JSON keys named in SerializedName, for example video_url
 * into videoUrl; every field is nullable, so absent keys give null.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class CommercialVideo(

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
