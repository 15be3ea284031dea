/*
 * Room entity for one row of order_stats_entity that holds a badge count. StatsDao streams this
 * row and replaces it as a whole.
 */
package ru.bralator.service.data.room.stats

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * statsId defaults to 0, so rows built without an id all share key 0, and a REPLACE insert
 * overwrites the previous one.
 */
@Entity(tableName = OrderStatsEntity.TABLE_NAME)
class OrderStatsEntity(
    @PrimaryKey
    val statsId: Int = 0,
    @ColumnInfo(name = COLUMN_BADGE_NUMBER)
    var totalBadgeNumber: Int
) {
    companion object {
        const val TABLE_NAME = "order_stats_entity"
        const val COLUMN_BADGE_NUMBER = "stats_number"
    }
}
