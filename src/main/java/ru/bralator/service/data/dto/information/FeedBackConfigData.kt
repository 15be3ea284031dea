/*
 * Holds the list of feedback topics; Gson leaves it null when absent.
 */
package ru.bralator.service.data.dto.information

import com.google.gson.annotations.SerializedName

data class FeedBackConfigData(
    @SerializedName("topics")
    val topics: List<FeedBackConfigTopic>?,
)
