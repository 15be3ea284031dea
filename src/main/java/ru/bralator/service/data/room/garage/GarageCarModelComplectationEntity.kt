/*
 * Room table of complectations, keyed by complectation name plus the owning car model's name.
 */
package ru.bralator.service.data.room.garage

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * With the pair key, two models may share a complectation name, while a repeated pair is one row.
 */
@Entity(
        tableName = GarageCarModelComplectationEntity.TABLE_NAME,
        primaryKeys = [GarageCarModelComplectationEntity.COLUMN_NAME, GarageCarModelComplectationEntity.COLUMN_PARENT_NAME]
)
class GarageCarModelComplectationEntity(
        @ColumnInfo(name = COLUMN_NAME)
        val name: String,
        @ColumnInfo(name = COLUMN_PARENT_NAME)
        val parentName: String
) {

    companion object {

        internal const val TABLE_NAME = "garage_car_model_complectation"

        const val COLUMN_NAME = "name"
        const val COLUMN_PARENT_NAME = "parent_name"

    }

}
