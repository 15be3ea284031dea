package ru.bralator.service.data.room.catalog.compare

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Модель-обертка для автомобилей из каталога, выбранных для сравнения.
 * @param catalogCarToCompareEntity - сущность, хранящая выбранный для сравнения авто
 * @param characteristics - список характеристик
 * @param features - список опций
 * */
data class CatalogCarToCompare(
    @Embedded var catalogCarToCompareEntity: CatalogCarToCompareEntity,
    @Relation(
        parentColumn = CatalogCarToCompareEntity.COLUMN_ID,
        entityColumn = CatalogCarCharacteristicsEntity.COLUMN_CATALOG_CAR_ID
    )
    var characteristics: List<CatalogCarCharacteristicsEntity>,
    @Relation(
        parentColumn = CatalogCarToCompareEntity.COLUMN_ID,
        entityColumn = CatalogCarFeaturesEntity.COLUMN_CATALOG_CAR_ID
    )
    var features: List<CatalogCarFeaturesEntity>
)
