/*
 * Same String/Valid shape, used by CommercialOptionData for its "parent_id" value.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class CommercialParentId(
    @SerializedName("String")
    val string: String?,
    @SerializedName("Valid")
    val valid: Boolean?
)
