/*
 * Defines the spare_parts table, where each row is a part line inside a packet that also carries
 * its order id, so it can be loaded under a packet or directly under an order.
 */
package ru.bralator.service.data.room.orders

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key is the pair of packet id and part number, so one part number may appear in many packets,
 * but a second row with both values equal collides with the stored one.
 */
@Entity(tableName = SparePartsEntity.TABLE_NAME, primaryKeys = [SparePartsEntity.COLUMN_PACKET_ID, SparePartsEntity.COLUMN_SPARE_PART_NO]
)
class SparePartsEntity(@ColumnInfo(name = COLUMN_SPARE_PART_NO) val sparePartsNo: String,
                       @ColumnInfo(name = COLUMN_PACKET_ID) val sparePartsPacketId: String,
                       @ColumnInfo(name = COLUMN_DESCRIPTION) val sparePartsDescription: String,
                       @ColumnInfo(name = COLUMN_PRICE) val sparePartsPrice: Float,
                       @ColumnInfo(name = COLUMN_QUANTITY) val sparePartsQuantity: Float,
                       @ColumnInfo(name = COLUMN_AMOUNT) val sparePartsAmount: Float,
                       @ColumnInfo(name = COLUMN_DISCOUNT) val sparePartsDiscount: Float,
                       @ColumnInfo(name = COLUMN_ORDER_ID) val sparePartsOrderId: String,
                       @ColumnInfo(name = COLUMN_TOTAL) val sparePartsTotal: Float) {
    companion object {
        const val TABLE_NAME = "spare_parts"

        const val COLUMN_SPARE_PART_NO = "sparepart_no"
        const val COLUMN_PACKET_ID = "packet_id"
        const val COLUMN_ORDER_ID = "order_id"
        const val COLUMN_DESCRIPTION = "description"
        const val COLUMN_PRICE = "price"
        const val COLUMN_QUANTITY = "quantity"
        const val COLUMN_AMOUNT = "amount"
        const val COLUMN_DISCOUNT = "discount"
        const val COLUMN_TOTAL = "total"
    }
}
