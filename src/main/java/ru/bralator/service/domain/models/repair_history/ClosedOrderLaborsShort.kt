package ru.bralator.service.domain.models.repair_history

/**
 * A labor of a closed order as the repair history keeps it: its invoice text only.
 */
data class ClosedOrderLaborsShort(val text: String)
