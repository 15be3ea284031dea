/*
 * Summarises one order by id, VIN, name, date, status and dealer, plus counts of new messages and
 * suggestions.
 */
package ru.bralator.service.domain.models.orders

data class OrderShort(
    val orderId: String,
    val vin: String,
    val orderName: String,
    val orderDate: String,
    val orderStatus: String,
    val orderNewMessageCount: Int,
    val orderSuggestionCount: Int,
    val dealerName: String
)
