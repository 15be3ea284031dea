/*
 * A Room row pairing an offer id with one text value, stored in main_pros_entity.
 */
package ru.bralator.service.data.room.catalog.relations

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * The composite primary key and the unique index both require each (offer_id, value) pair to be
 * distinct, so one offer can hold many different values.
 */
@Entity(tableName = MainProsEntity.TABLE_NAME, primaryKeys = [MainProsEntity.COLUMN_OFFER_ID, MainProsEntity.COLUMN_VALUE], indices = [Index(value = [MainProsEntity.COLUMN_OFFER_ID, MainProsEntity.COLUMN_VALUE], unique = true)])
data class MainProsEntity(@ColumnInfo(name = COLUMN_VALUE)
                          var value: String,
                          @ColumnInfo(name = COLUMN_OFFER_ID)
                          var offerId: String) {
    companion object {
        const val TABLE_NAME = "main_pros_entity"
        const val COLUMN_OFFER_ID = "offer_id"
        const val COLUMN_VALUE = "value"
    }
}
