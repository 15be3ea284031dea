/*
 * Room table of car models keyed by name alone, so inserting a model whose name is already stored
 * replaces that row under the REPLACE strategy used by GarageCarModelDao.
 */
package ru.bralator.service.data.room.garage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = GarageCarModelEntity.TABLE_NAME)
class GarageCarModelEntity(
        @PrimaryKey
        @ColumnInfo(name = COLUMN_NAME)
        val name: String,
        @ColumnInfo(name = COLUMN_CATEGORY_ID)
        val categoryId: String
) {
    companion object {

        internal const val TABLE_NAME = "garage_car_model"

        const val COLUMN_NAME = "name"
        const val COLUMN_CATEGORY_ID = "categoryId"

    }
}
