/*
 * Gson-mapped transmission description. The step field is read as a string, and every field may be
 * null.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class Transmission(

    @SerializedName("name")
    val name: String?,
    @SerializedName("step")
    val step: String?,
    @SerializedName("type")
    val type: String?
)
