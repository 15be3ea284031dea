package ru.bralator.service.data.dto.information

import com.google.gson.annotations.SerializedName

/**
 * The topic a feedback is filed under, sent as a nested object.
 */
data class Topic(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
