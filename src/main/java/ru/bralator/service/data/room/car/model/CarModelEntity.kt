/*
 * Room row for the car_model table, keyed by id and carrying a string category id; the companion
 * constants give the table and column names that the annotations and CarModelDao's queries rely
 * on.
 */
package ru.bralator.service.data.room.car.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = CarModelEntity.TABLE_NAME)
data class CarModelEntity (

        @PrimaryKey
        @ColumnInfo(name = CarModelEntity.COLUMN_ID)
        var id: Long,

        @ColumnInfo(name = CarModelEntity.COLUMN_NAME)
        var name: String,

        @ColumnInfo(name = CarModelEntity.COLUMN_CATEGORY_ID)
        var categoryId: String

) {

    companion object {
        const val TABLE_NAME = "car_model"
        const val COLUMN_ID = "id"
        const val COLUMN_NAME = "name"
        const val COLUMN_CATEGORY_ID = "category_id"
    }

}
