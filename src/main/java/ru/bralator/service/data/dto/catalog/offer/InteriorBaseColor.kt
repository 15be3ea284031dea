/*
 * Named base interior colour with a code and a single hex string, filled by Gson.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class InteriorBaseColor(
    @SerializedName("code")
    val code: String?,
    @SerializedName("hex")
    val hex: String?,
    @SerializedName("name")
    val name: String?
)
