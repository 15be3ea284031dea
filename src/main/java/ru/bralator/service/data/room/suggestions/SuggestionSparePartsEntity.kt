/*
 * Stores one spare-part line of a suggestion, with its description and its price, quantity,
 * amount, discount and total as Floats. Each row carries both packet_id and suggestion_id. It is
 * reached through its packet in SuggestionPacketsWithListsEntity and directly from the suggestion
 * in SuggestionWithListsEntity.
 */
package ru.bralator.service.data.room.suggestions

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * sparepart_no is the primary key for the whole table, so a given part number can be stored only
 * once, whichever packet or suggestion it belongs to.
 */
@Entity(tableName = SuggestionSparePartsEntity.TABLE_NAME)
class SuggestionSparePartsEntity(
                                @PrimaryKey @ColumnInfo(name = COLUMN_SPARE_PART_NO) val sparePartsNo:String,
                                @ColumnInfo(name = COLUMN_PACKET_ID) val sparePartsPacketId:String,
                                @ColumnInfo(name = COLUMN_DESCRIPTION) val sparePartsDescription:String,
                                @ColumnInfo(name = COLUMN_PRICE) val sparePartsPrice:Float,
                                @ColumnInfo(name = COLUMN_QUANTITY) val sparePartsQuantity:Float,
                                @ColumnInfo(name = COLUMN_AMOUNT) val sparePartsAmount:Float,
                                @ColumnInfo(name = COLUMN_DISCOUNT) val sparePartsDiscount:Float,
                                @ColumnInfo(name = COLUMN_SUGGESTION_ID) val sparePartsSuggestionId:String,
                                @ColumnInfo(name = COLUMN_TOTAL) val sparePartsTotal:Float
) {
    /**
     * COLUMN_PACKET_ID and COLUMN_SUGGESTION_ID are named by the two wrapper relations, so
     * renaming either changes which rows those lists collect.
     */
    companion object{
        const val TABLE_NAME = "suggestion_spare_parts"

        const val COLUMN_SPARE_PART_NO = "sparepart_no"
        const val COLUMN_PACKET_ID = "packet_id"
        const val COLUMN_DESCRIPTION = "description"
        const val COLUMN_PRICE = "price"
        const val COLUMN_QUANTITY = "quantity"
        const val COLUMN_AMOUNT = "amount"
        const val COLUMN_DISCOUNT = "discount"
        const val COLUMN_SUGGESTION_ID = "suggestion_id"
        const val COLUMN_TOTAL = "total"

    }
}
