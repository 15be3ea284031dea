/*
 * Loads one repair_history_auto row together with every repair_history_for_car row whose code id
 * equals its id, via Room's @Relation.
 */
package ru.bralator.service.data.room.repair_history

import androidx.room.Embedded
import androidx.room.Relation

data class RepairHistoryMainEntity(
    @Embedded val auto: RepairHistoryAutoEntity,

    @Relation(
        parentColumn = RepairHistoryAutoEntity.COLUMN_ID,
        entityColumn = RepairHistoryEntity.COLUMN_CODE_ID,
        entity = RepairHistoryEntity::class
    )
    var history: List<RepairHistoryEntity>,
)
