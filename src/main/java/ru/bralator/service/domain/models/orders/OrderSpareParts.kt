package ru.bralator.service.domain.models.orders

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One spare part of an order or of one of its packets. amount is the price before the discount,
 * total after it.
 */
@Parcelize
data class OrderSpareParts(
    val sparepartNo: String,
    val packetId: String,
    val description: String,
    val price: Float,
    val quantity: Float,
    val amount: Float,
    val discount: Float,
    val orderId: String,
    val total: Float
) : Parcelable
