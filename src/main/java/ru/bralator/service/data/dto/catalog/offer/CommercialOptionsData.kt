/*
 * Gson-mapped code and name pair, both nullable, read from keys "code" and "name".
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class CommercialOptionsData(
    @SerializedName("code")
    val code: String?,
    @SerializedName("name")
    val name: String?
)
