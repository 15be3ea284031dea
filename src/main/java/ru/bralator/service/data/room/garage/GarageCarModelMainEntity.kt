/*
 * Read model Room assembles from a model row plus every complectation row whose parent name equals
 * the model's name, each with its kits.
 */
package ru.bralator.service.data.room.garage

import androidx.room.Embedded
import androidx.room.Relation

data class GarageCarModelMainEntity(
        @Embedded
        val garageCarModelEntity: GarageCarModelEntity,
        @Relation(
                parentColumn = GarageCarModelEntity.COLUMN_NAME,
                entityColumn = GarageCarModelComplectationEntity.COLUMN_PARENT_NAME
        )
        val garageCarModelComplectationMainEntityList: List<GarageCarModelComplectationMainEntity>
)
