/*
 * Pairs the order list under the "data" key with the response's "meta" object for Gson decoding.
 */
package ru.bralator.service.data.dto.orders

import com.google.gson.annotations.SerializedName

import ru.bralator.service.data.dto.Meta

data class OrdersDto(
    @SerializedName("data") val data: OrderDataList,
    @SerializedName("meta") val meta: Meta
)
