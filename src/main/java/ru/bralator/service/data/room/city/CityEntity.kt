/*
 * A Room row for one city, keyed by id, with a name and a foreign flag.
 */
package ru.bralator.service.data.room.city

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * isForeign is stored as 0 or 1, and CityDao.getRussianCities returns the rows where it is 0.
 */
@Entity(tableName = CityEntity.TABLE_NAME)
data class CityEntity(
        @PrimaryKey
        @ColumnInfo(name = COLUMN_ID)
        var id: Long,
        @ColumnInfo(name = COLUMN_NAME)
        var name: String,
        @ColumnInfo(name = COLUMN_IS_FOREIGN)
        var isForeign: Boolean
) {
    companion object {
        const val TABLE_NAME = "city"
        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_IS_FOREIGN = "is_foreign"
    }
}
