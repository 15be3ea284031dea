package ru.bralator.service.data.dto.information

import com.google.gson.annotations.SerializedName

/**
 * The car model a feedback is about, sent as a nested object.
 */
data class Model(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String
)
