/*
 * Gson-mapped string paired with a boolean flag, read from capitalized keys "String" and "Valid".
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class CommercialPRCodes(
    @SerializedName("String")
    val string: String?,
    @SerializedName("Valid")
    val valid: Boolean?
)
