/*
 * Sits between the envelope and the metrics: Gson reads box_status into boxStatus and the metrics
 * object into MetricsDto, and either may be null.
 */
package ru.bralator.service.data.dto.telematics

import com.google.gson.annotations.SerializedName

data class TelematicsDataDto(
    @SerializedName("box_status")
    val boxStatus: String?,
    @SerializedName("metrics")
    val metrics: MetricsDto?,
)
