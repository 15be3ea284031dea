package ru.bralator.service.data.room.information

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
interface TopicsDao {
    @Query(QUERY_GET_ALL_TOPICS)
    fun getAllTopics(): Flowable<List<TopicsEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(topics: List<TopicsEntity>)

    @Query(QUERY_DELETE_ALL_TOPICS)
    fun deleteAllTopics()

    @Transaction
    fun clearAndInsertTopics(topics: List<TopicsEntity>) {
        if (topics.isNotEmpty()) {
            deleteAllTopics()
            insert(topics)
        }
    }

    companion object {
        private const val QUERY_GET_ALL_TOPICS = """
            SELECT *
            FROM ${TopicsEntity.TABLE_NAME}
            """

        private const val QUERY_DELETE_ALL_TOPICS = """
                DELETE
                FROM ${TopicsEntity.TABLE_NAME}
                """
    }
}
