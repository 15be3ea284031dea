/*
 * Pairs the repair history payload with the response metadata that describes errors and the
 * request.
 */
package ru.bralator.service.domain.models.repair_history

data class RepairHistoryModel (
    val data: RepairHistoryDataModel,
    val meta: RepairHistoryMetaModel
)
