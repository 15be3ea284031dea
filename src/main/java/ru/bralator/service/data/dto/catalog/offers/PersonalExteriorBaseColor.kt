/*
 * Gson-mapped colour with one hex string next to its code and name; each may be null.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class PersonalExteriorBaseColor(
    @SerializedName("code") val code: String?,
    @SerializedName("hex") val hex: String?,
    @SerializedName("name") val name: String?
)
