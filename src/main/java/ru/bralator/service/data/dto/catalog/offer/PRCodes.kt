/*
 * Pairs a text value with a Valid flag, read from capitalized JSON keys.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class PRCodes(
    @SerializedName("String")
    val `string`: String?,
    @SerializedName("Valid")
    val valid: Boolean?
)
