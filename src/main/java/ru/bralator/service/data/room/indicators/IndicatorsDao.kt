package ru.bralator.service.data.room.indicators

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
abstract class IndicatorsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(indicatorsEntity: List<IndicatorsEntity>)

    @Query(QUERY_INDICATORS_DELETE_TABLE)
    abstract fun deleteIndicatorsTable()

    @Transaction
    open fun clearAndInsert(indicatorsEntity: List<IndicatorsEntity>) {
        deleteIndicatorsTable()
        insertAll(indicatorsEntity)
    }

    @Query(QUERY_INDICATORS_BY_CATEGORY_ID)
    abstract fun getIndicatorsFlowable(categoryId: Long?): Flowable<List<IndicatorsEntity>>

    @Query(QUERY_INDICATORS_BY_IDS)
    abstract fun listenIndicatorsByIdList(indicatorsIdList: List<Long>): Flowable<List<IndicatorsEntity>>

    companion object {
        private const val QUERY_INDICATORS_BY_IDS = """
            SELECT *
            FROM ${IndicatorsEntity.TABLE_NAME}
            WHERE ${IndicatorsEntity.COLUMN_ID} IN (:indicatorsIdList)
            """

        private const val QUERY_INDICATORS_BY_CATEGORY_ID = """
            SELECT *
            FROM ${IndicatorsEntity.TABLE_NAME}
            WHERE ${IndicatorsEntity.COLUMN_CATEGORY_ID_WITH_PREFIX} = :categoryId
            """

        private const val QUERY_INDICATORS_DELETE_TABLE = """
                DELETE
                FROM ${IndicatorsEntity.TABLE_NAME}
                """
    }
}
