/*
 * Pairs one packet row with the labors and spare parts whose packet_id equals its id;
 * OrdersWithListsEntity nests this class to build each order's packets.
 */
package ru.bralator.service.data.room.orders

import androidx.room.Embedded
import androidx.room.Relation

class PacketsWithListsEntity(
        @Embedded val packetsEntity: PacketsEntity,
        @Relation(parentColumn = PacketsEntity.COLUMN_ID, entityColumn = LaborsEntity.COLUMN_PACKET_ID)
        val laborsEntity: List<LaborsEntity>? = null,
        @Relation(parentColumn = PacketsEntity.COLUMN_ID, entityColumn = SparePartsEntity.COLUMN_PACKET_ID)
        val sparePartsEntity: List<SparePartsEntity>? = null
)
