/*
 * Pairs a fetch-and-store call with a Flowable stream, both keyed by the same id, for one
 * repair-history record.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import ru.bralator.service.domain.models.repair_history.RepairHistoryDataModel

interface RepairHistoryRepository {
    fun getRepairHistoryFromApiAndSaveById(id: String): Completable
    fun listenRepairHistoryFromDbById(id: String): Flowable<RepairHistoryDataModel>
}
