/*
 * Describes one repair order: its dates, number, status, odometer, type, labors and spare parts.
 * It is Parcelable, so it can travel in Android Bundles and Intents.
 */
package ru.bralator.service.domain.models.repair_history

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.bralator.service.domain.models.orders.OrderLabors
import ru.bralator.service.domain.models.orders.OrderSpareParts

/**
 * Parcelize builds the Parcelable code from the constructor properties.
 */
@Parcelize
data class RepairHistoryItemsModel(
    val date: String,
    val invoiceDate: String,
    val orderNo: String,
    val orderStatus: String,
    val odometer: Long,
    val orderType: String,
    val orderTypeName: String,
    val labors: List<OrderLabors>,
    val spareParts: List<OrderSpareParts>
) : Parcelable
