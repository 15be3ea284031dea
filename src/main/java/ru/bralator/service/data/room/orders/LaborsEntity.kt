package ru.bralator.service.data.room.orders

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(
    tableName = LaborsEntity.TABLE_NAME,
    primaryKeys = [LaborsEntity.COLUMN_LO_CODE, LaborsEntity.COLUMN_PACKET_ID, LaborsEntity.COLUMN_ORDER_ID]
)
class LaborsEntity(
    @ColumnInfo(name = COLUMN_LO_CODE)
    val laborsLoCode: String,
    @ColumnInfo(name = COLUMN_PACKET_ID)
    val laborsPacketId: String,
    @ColumnInfo(name = COLUMN_INVOICE_TEXT)
    val laborsInvoiceText: String,
    @ColumnInfo(name = COLUMN_AMOUNT)
    val laborsAmount: Float,
    @ColumnInfo(name = COLUMN_DISCOUNT)
    val laborsDiscount: Float,
    @ColumnInfo(name = COLUMN_TIMEUNITS)
    val laborsTimeunits: Float,
    @ColumnInfo(name = COLUMN_ORDER_ID)
    val orderId: String,
    @ColumnInfo(name = COLUMN_TOTAL)
    val laborsTotal: Float
) {

    companion object {
        const val TABLE_NAME = "labors"
        const val COLUMN_LO_CODE = "lo_\u0441ode"
        const val COLUMN_PACKET_ID = "packet_id"
        const val COLUMN_INVOICE_TEXT = "invoice_text"
        const val COLUMN_AMOUNT = "amount"
        const val COLUMN_DISCOUNT = "discount"
        const val COLUMN_TIMEUNITS = "timeunits"
        const val COLUMN_ORDER_ID = "order_id"
        const val COLUMN_TOTAL = "total"
    }
}
