/*
 * Room table of kits keyed by code alone, so a second kit with a stored code replaces the first
 * under REPLACE. parentName holds the complectation name, and carName is the only column tying a
 * kit to a model.
 */
package ru.bralator.service.data.room.garage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = GarageCarModelKitEntity.TABLE_NAME)
class GarageCarModelKitEntity(
        @ColumnInfo(name = COLUMN_NAME)
        val name: String,
        @PrimaryKey
        @ColumnInfo(name = COLUMN_CODE)
        val code: String,
        @ColumnInfo(name = COLUMN_PARENT_NAME)
        val parentName: String,
        @ColumnInfo(name = COLUMN_CAR)
        val carName: String
) {

    companion object {

        internal const val TABLE_NAME = "garage_car_model_kit"

        const val COLUMN_NAME = "name"
        const val COLUMN_CODE = "code"
        const val COLUMN_PARENT_NAME = "parent_complectation_name"
        const val COLUMN_CAR = "car_model_name"

    }

}
