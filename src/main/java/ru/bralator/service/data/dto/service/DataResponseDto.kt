/*
 * Held under "data" of the default service reply; id may be absent.
 */
package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

data class DataResponseDto(
    @SerializedName("id")
    val id: String?
)
