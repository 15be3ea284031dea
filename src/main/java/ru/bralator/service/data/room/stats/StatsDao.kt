/*
 * Room DAO over order_stats_entity. listenBadgeNumbers streams the stored row, and
 * clearAndInsertServiceNumbers swaps the table's contents for one new row. Both SQL strings are
 * compile-time constants because @Query accepts only constant arguments.
 */
package ru.bralator.service.data.room.stats

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
abstract class StatsDao {

    companion object {
        private const val QUERY_GET_BADGE_NUMBERS =
            """
            SELECT *
            FROM order_stats_entity
            """

        private const val QUERY_DELETE_BADGE_NUMBERS =
            """
            DELETE
            FROM order_stats_entity
            """
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertServiceNumbersEntity(numbers: OrderStatsEntity)

    @Query(QUERY_DELETE_BADGE_NUMBERS)
    abstract fun deleteServiceNumbersEntity()

    /**
     * Room reruns this query and emits again after each change to order_stats_entity. With a
     * non-list result type it emits nothing while the table is empty, and it emits the first row
     * when there are several.
     */
    @Query(QUERY_GET_BADGE_NUMBERS)
    abstract fun listenBadgeNumbers(): Flowable<OrderStatsEntity>

    /**
     * The delete and the insert run in one transaction, so listeners are notified once after
     * commit and never see the emptied table between the two steps.
     */
    @Transaction
    open fun clearAndInsertServiceNumbers(numbers: OrderStatsEntity) {
        deleteServiceNumbersEntity()
        insertServiceNumbersEntity(numbers)
    }
}
