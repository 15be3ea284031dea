package ru.bralator.service.data.room.catalog.compare

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * Сущность, хранящая доступные фичи выбранного для сравнения авто.
 * @param catalogCarId - идентификатор авто в каталоге, к которому относится фича.
 * @param featureId - уникальный идентификатор фичи.
 * @param name - название фичи.
 * */
@Entity(
    tableName = CatalogCarFeaturesEntity.TABLE_NAME,
    primaryKeys = [CatalogCarFeaturesEntity.COLUMN_CATALOG_CAR_ID, CatalogCarFeaturesEntity.COLUMN_ID]
)
data class CatalogCarFeaturesEntity(
    @ColumnInfo(name = COLUMN_CATALOG_CAR_ID) var catalogCarId: String,
    @ColumnInfo(name = COLUMN_ID) var featureId: String,
    @ColumnInfo(name = COLUMN_NAME) var name: String
) {
    /**
     * COLUMN_CATALOG_CAR_ID is the join column for CatalogCarToCompare.features. Renaming any
     * constant changes the stored schema, not just Kotlin code.
     */
    companion object {
        const val TABLE_NAME = "car_to_compare_features"
        const val COLUMN_CATALOG_CAR_ID = "catalog_car_id"
        const val COLUMN_ID = "feature_id"
        const val COLUMN_NAME = "name"
    }
}
