/*
 * Gson-mapped colour like the base one, except that hex arrives as a list of strings.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class PersonalExteriorColor(
    @SerializedName("code") val code: String?,
    @SerializedName("hex") val hex: List<String>?,
    @SerializedName("name") val name: String?
)
