package ru.bralator.service.domain.models.repair_history

/**
 * A spare part of a closed order as the repair history keeps it: its invoice text only.
 */
data class ClosedOrderSparePartsShort(val text: String)
