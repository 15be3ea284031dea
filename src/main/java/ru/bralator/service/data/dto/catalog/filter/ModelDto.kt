/*
 * One model in the filter map; imgUrl reads the "default_image" key.
 */
package ru.bralator.service.data.dto.catalog.filter

import com.google.gson.annotations.SerializedName

data class ModelDto(
    @SerializedName("name")
    val name: String?,
    @SerializedName("default_image")
    val imgUrl: String?
)
