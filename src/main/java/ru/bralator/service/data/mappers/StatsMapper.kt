/*
 * Turns the order stats DTO into a stored entity, and that entity into the domain OrderStats,
 * carrying only the total badge number.
 */
package ru.bralator.service.data.mappers

import javax.inject.Inject
import ru.bralator.service.data.dto.stats.OrderStatsDataDto
import ru.bralator.service.data.room.stats.OrderStatsEntity
import ru.bralator.service.domain.models.orders.OrderStats

class StatsMapper @Inject constructor() {

    fun mapOrderStatsEntityToOrderStats(orderStatsEntity: OrderStatsEntity): OrderStats =
        OrderStats(orderStatsEntity.totalBadgeNumber)

    /**
     * If data or its total is null, the badge count falls back to defaultInt (0), so the entity is
     * always built with a number instead of null.
     */
    fun mapOrderStatsDataDtoToOrderStatsEntity(orderStatsDataDto: OrderStatsDataDto): OrderStatsEntity =
        OrderStatsEntity(
            totalBadgeNumber = orderStatsDataDto.data?.total ?: defaultInt
        )

    companion object {
        private const val defaultInt = 0
        private const val defaultLong = 0L
        private const val defaultString = ""
        private const val defaultDouble = 0.0
        private const val defaultFloat = 0.0f
    }
}
