package ru.bralator.service.data.dto.news

import com.google.gson.annotations.SerializedName

/**
 * A news type offered as a filter.
 */
data class Type(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
