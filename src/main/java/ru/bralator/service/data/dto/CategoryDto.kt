package ru.bralator.service.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The dealer category ("pkw", "nfz") a dealer or car model belongs to.
 */
data class CategoryDto(
    @SerializedName("id")
    val id: String
)
