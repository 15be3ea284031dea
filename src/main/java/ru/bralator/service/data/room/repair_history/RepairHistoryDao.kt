/*
 * Room DAO that reads a car's repair history and replaces it in one transaction.
 * listenRepairHistory streams the repair_history_for_car rows whose code id equals the given id,
 * and emits again whenever they change. clearAndInsert deletes the repair_history_auto row for id,
 * inserts the main entity's parent row, then inserts each of its history rows.
 */
package ru.bralator.service.data.room.repair_history

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

import io.reactivex.Flowable

@Dao
abstract class RepairHistoryDao {

    @Query(QUERY_GET_REPAIR_HISTORY_FOR_CAR)
    abstract fun listenRepairHistory(id: String): Flowable<List<RepairHistoryEntity>>

    @Transaction
    open fun clearAndInsert(repairHistory: RepairHistoryMainEntity?, id: String) {
        // A null argument skips every step, so nothing is deleted or written.
        if (repairHistory != null) {
            deleteById(id)
            // A plain insert aborts on an existing key, so if auto.id differs from id and is
            // already stored, this throws and the transaction rolls back the delete.
            insertAutoById(repairHistory.auto)
            repairHistory.history.forEach { item ->
                insertRepairHistory(item)
            }
        }
    }

    @Insert
    abstract fun insertRepairHistory(repairHistoryEntity: RepairHistoryEntity)

    @Insert
    abstract fun insertAutoById(repairHistoryAutoEntity: RepairHistoryAutoEntity)

    @Query(QUERY_DELETE_REPAIR_HISTORY_FOR_CAR)
    abstract fun deleteRepairHistoryForCar(id: String)

    private fun deleteById(id: String) {
        deleteRepairHistoryForCar(id)
    }

    companion object {
        private const val QUERY_GET_REPAIR_HISTORY_FOR_CAR = "\n" +
                "            SELECT *\n" +
                "            FROM repair_history_for_car\n" +
                "            WHERE repair_history_for_car_id = :id\n" +
                "            "
        private const val QUERY_DELETE_REPAIR_HISTORY_FOR_CAR = "\n" +
                "                DELETE\n" +
                "                FROM repair_history_auto\n" +
                "                 WHERE repair_history_auto_id = :id\n" +
                "                "
    }
}
