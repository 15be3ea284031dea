/*
 * Room entity for one row of the suggestions table, keyed by its String id and linked to an order
 * through order_id. Amount, discount and total are Floats stored as given, and nothing here
 * derives one from the others. Date and status are plain Strings, so any ordering by date is text
 * ordering.
 */
package ru.bralator.service.data.room.suggestions

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = SuggestionEntity.TABLE_NAME)
class SuggestionEntity(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_ID)
    val suggestionId: String,
    @ColumnInfo(name = COLUMN_ORDER_ID)
    val suggestionOrderId: String,
    @ColumnInfo(name = COLUMN_NAME)
    val suggestionName: String,
    @ColumnInfo(name = COLUMN_COMMENT)
    val suggestionComment: String,
    @ColumnInfo(name = COLUMN_AMOUNT)
    val suggestionAmount: Float,
    @ColumnInfo(name = COLUMN_DISCOUNT)
    val suggestionDiscount: Float,
    @ColumnInfo(name = COLUMN_TOTAL)
    val suggestionTotal: Float,
    @ColumnInfo(name = COLUMN_STATUS)
    val suggestionStatus: String,
    @ColumnInfo(name = COLUMN_DATE)
    val suggestionDate: String
) {
    /**
     * SuggestionDao's short-list and by-id queries spell out id, order_id, date, status and name
     * literally, so renaming any of these constants means changing those queries too.
     */
    companion object {
        const val TABLE_NAME = "suggestions"
        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_ORDER_ID = "order_id"
        const val COLUMN_COMMENT = "comment"
        const val COLUMN_AMOUNT = "amount"
        const val COLUMN_DISCOUNT = "discount"
        const val COLUMN_TOTAL = "total"
        const val COLUMN_STATUS = "status"
        const val COLUMN_DATE = "date"
    }
}
