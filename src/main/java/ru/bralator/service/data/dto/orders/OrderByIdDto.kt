/*
 * Envelope for a single order response, with order data under "data" and metadata under "meta".
 */
package ru.bralator.service.data.dto.orders

import com.google.gson.annotations.SerializedName

import ru.bralator.service.data.dto.Meta

data class OrderByIdDto (
    @SerializedName("data")
    val data: OrdersDataDto,
    @SerializedName("meta")
    val meta: Meta
)
