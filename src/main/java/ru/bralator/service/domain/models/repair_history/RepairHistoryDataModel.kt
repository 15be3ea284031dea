/*
 * Holds the repair history entries and defaults to an empty list when none are given.
 */
package ru.bralator.service.domain.models.repair_history

data class RepairHistoryDataModel(
    val items: List<RepairHistoryItemsModel> = emptyList()
)
