/*
 * Wraps one order banner under "data" and response metadata under "meta", for Gson to deserialize.
 */
package ru.bralator.service.data.dto.orders

import com.google.gson.annotations.SerializedName

import ru.bralator.service.data.dto.Meta

data class OrderBannerDataDto (
    @SerializedName("data")
    val data: OrderBannerDto,
    @SerializedName("meta")
    val meta: Meta
)
