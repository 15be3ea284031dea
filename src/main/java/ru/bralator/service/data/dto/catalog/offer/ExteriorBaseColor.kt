/*
 * Carries one base exterior colour as a code, a single hex string and a name.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class ExteriorBaseColor(
    @SerializedName("code") val code: String?,
    @SerializedName("hex") val hex: String?,
    @SerializedName("name") val name: String?
)
