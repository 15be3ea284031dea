/*
 * Groups an order packet's amounts with its optional labor and spare part lines, which both
 * default to null.
 */
package ru.bralator.service.domain.models.orders

data class OrderPacket(
    val packetId: String,
    val orderId: String,
    val invoiceText: String,
    val type: String,
    val amount: Float,
    val discount: Float,
    val total: Float,
    val labors: List<OrderLabors>? = null,
    val spareParts: List<OrderSpareParts>? = null
)
