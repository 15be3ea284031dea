/*
 * Holds two nullable Long values that Gson reads from the JSON keys ntm and tm.
 */
package ru.bralator.service.data.dto.telematics

import com.google.gson.annotations.SerializedName

data class MetricsTimeStampDto(
    @SerializedName("ntm")
    val ntm: Long?,
    @SerializedName("tm")
    val tm: Long?,
)
