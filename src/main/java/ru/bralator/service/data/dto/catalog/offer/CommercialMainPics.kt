/*
 * Gson-mapped main pictures: a string-to-string map read from key "backgroud_image", plus one
 * image string.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class CommercialMainPics(
    @SerializedName("backgroud_image")
    val backgroundImage: Map<String, String>?,
    @SerializedName("image")
    val image: String?
)
