package ru.bralator.service.data.dto.news

import com.google.gson.annotations.SerializedName

/**
 * A car model offered as a news filter; type is its category code.
 */
data class NewsCarModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String
)
