/*
 * Holds one labor line of an order as Gson maps it from JSON, with its money and time figures as
 * floats.
 */
package ru.bralator.service.data.dto.orders

import com.google.gson.annotations.SerializedName

data class LaborsDto (

    @SerializedName("lo_\u0441ode")
    val loCode: String,
    @SerializedName("packet_id")
    val packetId: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("invoice_text")
    val invoiceText: String,
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("discount")
    val discount: Float,
    @SerializedName("timeunits")
    val timeunits: Float,
    @SerializedName("total")
    val total: Float

)
