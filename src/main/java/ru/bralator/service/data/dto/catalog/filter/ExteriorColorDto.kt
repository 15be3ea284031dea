/*
 * Exterior color filter entry read by Gson; topHex maps the "top_hex" key, and any field may be
 * null.
 */
package ru.bralator.service.data.dto.catalog.filter

import com.google.gson.annotations.SerializedName

data class ExteriorColorDto(
    @SerializedName("name")
    val name: String?,
    @SerializedName("code")
    val code: String?,
    @SerializedName("hex")
    val hex: String?,
    @SerializedName("top_hex")
    val topHex: String?
)
