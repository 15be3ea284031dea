/*
 * Room entity for repair_history_auto holding only a caller-supplied string key;
 * RepairHistoryMainEntity uses it as the parent that history rows attach to by code id.
 */
package ru.bralator.service.data.room.repair_history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = RepairHistoryAutoEntity.TABLE_NAME)
class RepairHistoryAutoEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = COLUMN_ID) val id: String,
) {
    companion object {
        const val TABLE_NAME = "repair_history_auto"
        const val COLUMN_ID = "repair_history_auto_id"
    }
}
