/*
 * Room relation result for one dealer. Phones and work hours are loaded by matching their
 * dealer_code_id to the dealer's dealer_code, and either list is empty when no rows match.
 */
package ru.bralator.service.data.room.service

import androidx.room.Embedded
import androidx.room.Relation

data class ServiceDealersMainEntity(
    @Embedded var dealers: ServiceDealersEntity,
    @Relation(
        parentColumn = ServiceDealersEntity.COLUMN_CODE,
        entityColumn = ServiceDealersPhonesEntity.COLUMN_CODE_ID
    )
    var phones: List<ServiceDealersPhonesEntity>,
    @Relation(
        parentColumn = ServiceDealersEntity.COLUMN_CODE,
        entityColumn = ServiceDealersWorkHoursEntity.COLUMN_CODE_ID
    )
    var workHours: List<ServiceDealersWorkHoursEntity>
)
