/*
 * Describes one row of the suggestions_packets Room table: a packet tied to a suggestion through
 * suggestion_id, with its invoice text, type and Float amount, discount and total.
 */
package ru.bralator.service.data.room.suggestions

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
        tableName = SuggestionPacketsEntity.TABLE_NAME
)
/**
 * packetId is the only key column, while suggestionId is a plain column with no constraint here;
 * SuggestionWithListsEntity matches suggestionId to list a suggestion's packets.
 */
class SuggestionPacketsEntity(
        @PrimaryKey
        @ColumnInfo(name = COLUMN_ID)
        val packetId:String,
        @ColumnInfo(name = COLUMN_SUGGESTION_ID)
        val suggestionId:String,
        @ColumnInfo(name = COLUMN_INVOICE_TEXT)
        val invoiceText:String,
        @ColumnInfo(name = COLUMN_TYPE)
        val type:String,
        @ColumnInfo(name = COLUMN_AMOUNT)
        val amount:Float,
        @ColumnInfo(name = COLUMN_DISCOUNT)
        val discount:Float,
        @ColumnInfo(name = COLUMN_TOTAL)
        val total:Float
){
        /**
         * Other entities name these columns in their relations, so any rename must be kept in step
         * with them.
         */
        companion object {
                const val TABLE_NAME = "suggestions_packets"

                const val COLUMN_ID = "packet_id"
                const val COLUMN_SUGGESTION_ID = "suggestion_id"
                const val COLUMN_INVOICE_TEXT = "invoice_text"
                const val COLUMN_TYPE = "type"
                const val COLUMN_AMOUNT = "amount"
                const val COLUMN_DISCOUNT = "discount"
                const val COLUMN_TOTAL = "total"
        }
}
