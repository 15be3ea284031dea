/*
 * Gson-mapped order banner whose type, id and text may each be null.
 */
package ru.bralator.service.data.dto.orders

import com.google.gson.annotations.SerializedName

data class OrderBannerDto(
    @SerializedName("type")
    val type: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("text")
    val text: String?
)
