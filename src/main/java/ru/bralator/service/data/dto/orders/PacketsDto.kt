/*
 * Describes one packet within an order, tied back to it by orderId, with its invoice text, type,
 * amount, discount and total as Float. It also holds nullable labor and spare-part lists, decoded
 * by Gson.
 */
package ru.bralator.service.data.dto.orders

import com.google.gson.annotations.SerializedName

data class PacketsDto(
    @SerializedName("packet_id") val packetId: String,
    @SerializedName("order_id") val orderId: String,
    @SerializedName("invoice_text") val invoiceText: String,
    @SerializedName("type") val type: String,
    @SerializedName("amount") val amount: Float,
    @SerializedName("discount") val discount: Float,
    @SerializedName("total") val total: Float,
    @SerializedName("labors") val labors: List<LaborsDto>?,
    @SerializedName("spare_parts") val spareParts: List<SparePartsDto>?
)
