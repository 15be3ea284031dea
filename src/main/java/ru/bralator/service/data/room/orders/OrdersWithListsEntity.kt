/*
 * Bundles one order row with its labors, spare parts and packets, which Room loads by matching
 * each child's order id column to the order's id.
 */
package ru.bralator.service.data.room.orders

import androidx.room.Embedded
import androidx.room.Relation

class OrdersWithListsEntity(
        @Embedded var ordersEntity: OrdersEntity,
        @Relation(parentColumn = OrdersEntity.COLUMN_ID, entityColumn = PacketsEntity.COLUMN_ORDER_ID)
        val laborsEntity: List<LaborsEntity>? = null,
        @Relation(parentColumn = OrdersEntity.COLUMN_ID, entityColumn = SparePartsEntity.COLUMN_ORDER_ID)
        val sparePartsEntity: List<SparePartsEntity>? = null,
        @Relation(parentColumn = OrdersEntity.COLUMN_ID, entityColumn = PacketsEntity.COLUMN_ORDER_ID)
        val packetsWithListsEntity: List<PacketsWithListsEntity>? = null)
