/*
 * Room DAO for rating_table: listenRating streams every row and re-emits on each table change,
 * deleteRating removes all rows, and update and insertRating write one row keyed by id.
 */
package ru.bralator.service.data.room.rating

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import io.reactivex.Flowable

@Dao
interface RatingDao {

    @Query(QUERY_GET_RATING)
    fun listenRating(): Flowable<List<RatingEntity>>

    @Query(QUERY_DELETE_RATING)
    fun deleteRating()

    @Update
    fun update(rating: RatingEntity)

    /**
     * Uses Room's default abort strategy, so inserting an id that is already stored throws.
     */
    @Insert
    fun insertRating(rating: RatingEntity)

    companion object {
        private const val QUERY_GET_RATING = "\n" +
                "            SELECT *\n" +
                "            FROM rating_table\n" +
                "            "
        private const val QUERY_DELETE_RATING = "\n" +
                "                DELETE\n" +
                "                FROM rating_table\n" +
                "                "
    }
}
