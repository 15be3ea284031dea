/*
 * Describes one feedback topic by id, name and string tags, each nullable.
 */
package ru.bralator.service.data.dto.information

import com.google.gson.annotations.SerializedName

data class FeedBackConfigTopic(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("tags")
    val tags: List<String>?,
)
