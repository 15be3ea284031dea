/*
 * Holds one spare-part line of an order as Gson reads it from JSON. @SerializedName ties each
 * property to its snake_case key, and every property is declared non-null, with prices, counts and
 * totals as Float.
 */
package ru.bralator.service.data.dto.orders

import com.google.gson.annotations.SerializedName

data class SparePartsDto(
    @SerializedName("sparepart_no")
    val sparepartNo: String,
    @SerializedName("packet_id")
    val packetId: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("price")
    val price: Float,
    @SerializedName("quantity")
    val quantity: Float,
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("discount")
    val discount: Float,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("total")
    val total: Float,
)
