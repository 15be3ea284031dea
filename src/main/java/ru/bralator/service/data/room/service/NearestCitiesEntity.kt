/*
 * Room entity for one table of nearest-city names, keyed by name, so each name is stored only once
 * and a repeated name replaces the earlier row.
 */
package ru.bralator.service.data.room.service

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = NearestCitiesEntity.TABLE_NAME)
class NearestCitiesEntity(
    @PrimaryKey @ColumnInfo(name = COLUMN_NAME) var name: String
) {
    companion object {
        const val TABLE_NAME = "nearest_cities_table"
        const val COLUMN_NAME = "dealer_name_ser"
    }
}
