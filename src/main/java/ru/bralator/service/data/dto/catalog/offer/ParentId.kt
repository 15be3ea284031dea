/*
 * Gson fills this holder from the JSON keys "String" and "Valid", and either one may be null.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class ParentId(

    @SerializedName("String")
    val `string`: String?,
    @SerializedName("Valid")
    val valid: Boolean?
)
