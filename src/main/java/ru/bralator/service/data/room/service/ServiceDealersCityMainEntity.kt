/*
 * Room relation result that pairs one city row with all its dealers. Each dealer comes with its
 * phones and work hours through the nested ServiceDealersMainEntity relations.
 */
package ru.bralator.service.data.room.service

import androidx.room.Embedded
import androidx.room.Relation

data class ServiceDealersCityMainEntity(
    @Embedded val cityEntity: ServiceCityEntity,
    @Relation(
        entity = ServiceDealersEntity::class,
        parentColumn = ServiceCityEntity.COLUMN_NAME,
        entityColumn = ServiceDealersEntity.COLUMN_CITY_NAME
    )
    val dealers: List<ServiceDealersMainEntity>
)
