package ru.bralator.service.domain.models.orders

/**
 * The number shown on the service badge.
 */
data class OrderStats(val totalBadgeNumber: Int)
