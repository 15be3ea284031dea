/*
 * Room entity for one dealer work-hours record: a day number with opening and closing times kept
 * as text. It is linked to a dealer through its code, and several rows per dealer are allowed.
 */
package ru.bralator.service.data.room.service

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ServiceDealersWorkHoursEntity.TABLE_NAME)
class ServiceDealersWorkHoursEntity(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    @ColumnInfo(name = COLUMN_CODE_ID) var code: String,
    @ColumnInfo(name = COLUMN_DAY_OF_WEEK) var dayOfWeek: Int,
    @ColumnInfo(name = COLUMN_OPEN_TIME) var openTime: String,
    @ColumnInfo(name = COLUMN_CLOSE_TIME) var closeTime: String
) {
    companion object {
        const val TABLE_NAME = "dealer_work_hours"
        const val COLUMN_CODE_ID = "dealer_code_id"
        const val COLUMN_DAY_OF_WEEK = "day_of_week"
        const val COLUMN_OPEN_TIME = "open_time"
        const val COLUMN_CLOSE_TIME = "close_time"
    }
}
