/*
 * Gson-mapped interior color; unlike the base color, "hex" arrives as a list of strings.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class CommercialInteriorColor(
    @SerializedName("code")
    val code: String?,
    @SerializedName("hex")
    val hex: List<String>?,
    @SerializedName("name")
    val name: String?
)
