/*
 * Gson-mapped interior base color: code, a single hex string and name, each null when absent.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class CommercialInteriorBaseColor(
    @SerializedName("code")
    val code: String?,
    @SerializedName("hex")
    val hex: String?,
    @SerializedName("name")
    val name: String?
)
