package ru.bralator.service.data.room.catalog.compare

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Сущность, хранящая характеристики выбранного для сравнения авто.
 * @param catalogCarId - id авто в каталоге, к которому относится char-ка
 * @param name - название характеристики
 * @param value - значение характеристики
 * */
@Entity(
    tableName = CatalogCarCharacteristicsEntity.TABLE_NAME,
    primaryKeys = [CatalogCarCharacteristicsEntity.COLUMN_CATALOG_CAR_ID, CatalogCarCharacteristicsEntity.COLUMN_NAME]
)
data class CatalogCarCharacteristicsEntity(
    @ColumnInfo(name = COLUMN_CATALOG_CAR_ID) var catalogCarId: String,
    @ColumnInfo(name = COLUMN_NAME) var name: String,
    @ColumnInfo(name = COLUMN_VALUE) var value: String
) {
    /**
     * These names define the stored SQL schema. COLUMN_CATALOG_CAR_ID must stay the column that
     * CatalogCarToCompare.characteristics joins on.
     */
    companion object {
        const val TABLE_NAME = "car_to_compare_characteristics"
        const val COLUMN_CATALOG_CAR_ID = "catalog_car_id"
        const val COLUMN_NAME = "name"
        const val COLUMN_VALUE = "value"
    }
}
