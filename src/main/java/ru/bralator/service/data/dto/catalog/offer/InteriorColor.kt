/*
 * Interior colour like the base one, but its hex key holds a list of nullable strings.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class InteriorColor(
    @SerializedName("code")
    val code: String?,
    @SerializedName("hex")
    val hex: List<String?>?,
    @SerializedName("name")
    val name: String?
)
