/*
 * Room entity for one labor line in suggestion_labors. It is tied to a suggestion through
 * suggestion_id and to a packet through packet_id, and it stores invoice text, amount, discount,
 * time units and total as given.
 */
package ru.bralator.service.data.room.suggestions

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The lo code alone is the primary key, so a code can appear only once in the whole table.
 * SuggestionDao's plain inserts throw on a repeated code, whichever suggestion or packet it comes
 * from.
 */
@Entity(
    tableName = SuggestionLaborsEntity.TABLE_NAME
)
class SuggestionLaborsEntity(
    @PrimaryKey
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
    @ColumnInfo(name = COLUMN_SUGGESTION_ID)
    val suggestionId: String,
    @ColumnInfo(name = COLUMN_TOTAL)
    val laborsTotal: Float
) {
    companion object {
        const val TABLE_NAME = "suggestion_labors"
        const val COLUMN_LO_CODE = "lo_\u0441ode"
        const val COLUMN_SUGGESTION_ID = "suggestion_id"
        const val COLUMN_PACKET_ID = "packet_id"
        const val COLUMN_INVOICE_TEXT = "invoice_text"
        const val COLUMN_AMOUNT = "amount"
        const val COLUMN_DISCOUNT = "discount"
        const val COLUMN_TIMEUNITS = "timeunits"
        const val COLUMN_TOTAL = "total"
    }
}
