/*
 * Gson model of a base exterior color: code, name and a nullable list of possibly null hex
 * strings.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class CommercialExteriorBaseColor(
    @SerializedName("code")
    val code: String?,
    @SerializedName("hex")
    val hex: List<String?>?,
    @SerializedName("name")
    val name: String?
)
