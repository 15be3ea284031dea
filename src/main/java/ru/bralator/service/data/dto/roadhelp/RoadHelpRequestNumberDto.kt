/*
 * Wraps the request number that Gson reads from "request_number".
 */
package ru.bralator.service.data.dto.roadhelp

import com.google.gson.annotations.SerializedName

data class RoadHelpRequestNumberDto(
    @SerializedName("request_number")
    val requestNumber: String
)
