/*
 * Room entity for one dealer phone number, linked to a dealer through its code. A dealer can
 * therefore own any number of phone rows.
 */
package ru.bralator.service.data.room.service

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ServiceDealersPhonesEntity.TABLE_NAME)
class ServiceDealersPhonesEntity(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @ColumnInfo(name = COLUMN_CODE_ID) var code: String,
    @ColumnInfo(name = COLUMN_NAME_STR) var phone: String
) {
    companion object {
        const val TABLE_NAME = "dealer_sting_city"
        const val COLUMN_CODE_ID = "dealer_code_id"
        const val COLUMN_NAME_STR = "dealer_phone_str"
    }
}
