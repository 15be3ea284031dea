/*
 * Gson envelope that pairs the request number under "data" with a Meta object under "meta".
 */
package ru.bralator.service.data.dto.roadhelp

import com.google.gson.annotations.SerializedName

import ru.bralator.service.data.dto.Meta

data class RoadHelpResponseDto(
    @SerializedName("data")
    val data: RoadHelpRequestNumberDto,
    @SerializedName("meta")
    val meta: Meta
)
