/*
 * Code and name pair that CommercialOptionData lists under its "options_data" key.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class CommercialOptionsDataItem(
    @SerializedName("code")
    val code: String?,
    @SerializedName("name")
    val name: String?
)
