/*
 * Main image plus a string map read from the JSON key spelled backgroud_image.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class MainPics(
    @SerializedName("backgroud_image")
    val backgroundImage: Map<String, String>?,
    @SerializedName("image")
    val image: String?
)
