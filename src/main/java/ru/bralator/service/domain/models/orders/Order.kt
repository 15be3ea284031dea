/*
 * Holds one order's summary: money amounts as Float, message and suggestion counts, and optional
 * detail lists.
 */
package ru.bralator.service.domain.models.orders

/**
 * labors, spareParts and packets default to null, so an order can be built from summary fields
 * alone; null is distinct from an empty list. Amounts are Float, so sums made from them can carry
 * binary rounding error.
 */
data class Order(val id: String,
                 val name: String,
                 val date: String,
                 val status: String,
                 val amount: Float,
                 val total: Float,
                 val wagesAmount: Float,
                 val discountWagesAmount: Float,
                 val wagesTotal: Float,
                 val materialAmount: Float,
                 val discountMaterialAmount: Float,
                 val materialsTotal: Float,
                 val newMessagesCount: Int,
                 val suggestionsCount: Int,
                 val vin: String,
                 val dealerId: String,
                 val chatId: String,
                 val labors: List<OrderLabors>? = null,
                 val spareParts: List<OrderSpareParts>? = null,
                 val packets: List<OrderPacket>? = null)
