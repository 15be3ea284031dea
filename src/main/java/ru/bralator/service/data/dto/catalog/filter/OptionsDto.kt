/*
 * Splits option filters into two trees: "exterior" into exteriorOptions, "options" into
 * otherOptions.
 */
package ru.bralator.service.data.dto.catalog.filter

import com.google.gson.annotations.SerializedName

data class OptionsDto(
    @SerializedName("exterior")
    val exteriorOptions: OptionsItemDto?,
    @SerializedName("options")
    val otherOptions: OptionsItemDto?
)
