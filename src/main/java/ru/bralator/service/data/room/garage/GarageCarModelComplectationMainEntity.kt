package ru.bralator.service.data.room.garage

import androidx.room.Embedded
import androidx.room.Relation

/**
 * This is a read model, not a table. Room fills the kit list with a second query after loading the
 * complectation row. Kits are matched by complectation name only, so the list also holds the kits
 * of another model's complectation of that name; UserCarMapper keeps those of this model.
 */
data class GarageCarModelComplectationMainEntity(
        @Embedded
        val garageCarModelComplectationEntity: GarageCarModelComplectationEntity,
        @Relation(
                parentColumn = GarageCarModelComplectationEntity.COLUMN_NAME,
                entityColumn = GarageCarModelKitEntity.COLUMN_PARENT_NAME
        )
        val garageCarModelKitEntityList: List<GarageCarModelKitEntity>
)
