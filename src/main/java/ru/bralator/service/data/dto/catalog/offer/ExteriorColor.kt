/*
 * Carries an exterior colour whose hex is a list, so one colour may hold several hex strings.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class ExteriorColor(
    @SerializedName("code") val code: String?,
    @SerializedName("hex") val hex: List<String>?,
    @SerializedName("name") val name: String?
)
