/*
 * Gson model of an exterior color with the same three nullable fields as
 * CommercialExteriorBaseColor.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class CommercialExteriorColor(
    @SerializedName("code")
    val code: String?,
    @SerializedName("hex")
    val hex: List<String?>?,
    @SerializedName("name")
    val name: String?
)
