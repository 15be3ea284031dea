/*
 * Defines the packets table, with one row per packet keyed by packet_id and linked to its order
 * through order_id, holding invoice text, type and Float amount, discount and total columns.
 */
package ru.bralator.service.data.room.orders

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = PacketsEntity.TABLE_NAME)
class PacketsEntity(@PrimaryKey @ColumnInfo(name = COLUMN_ID) val packetId: String,
                    @ColumnInfo(name = COLUMN_ORDER_ID) val orderId: String,
                    @ColumnInfo(name = COLUMN_INVOICE_TEXT) val invoiceText: String,
                    @ColumnInfo(name = COLUMN_TYPE) val type: String,
                    @ColumnInfo(name = COLUMN_AMOUNT) val amount: Float,
                    @ColumnInfo(name = COLUMN_DISCOUNT) val discount: Float,
                    @ColumnInfo(name = COLUMN_TOTAL) val total: Float) {
    companion object {
        const val TABLE_NAME = "packets"

        const val COLUMN_ID = "packet_id"
        const val COLUMN_ORDER_ID = "order_id"
        const val COLUMN_INVOICE_TEXT = "invoice_text"
        const val COLUMN_TYPE = "type"
        const val COLUMN_AMOUNT = "amount"
        const val COLUMN_DISCOUNT = "discount"
        const val COLUMN_TOTAL = "total"
    }
}
