/*
 * Room DAO for cities. It reads all cities or only the non-foreign ones as Flowables, and
 * clearAndInsert swaps the whole table for a new list in one transaction.
 */
package ru.bralator.service.data.room.city

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
abstract class CityDao {

    @Query(QUERY_CITIES_ALL)
    abstract fun getAll(): Flowable<List<CityEntity>>

    /**
     * Room stores Boolean as INTEGER 0/1, so is_foreign = 0 selects the entities whose isForeign
     * is false.
     */
    @Query(QUERY_CITIES_RUSSIAN)
    abstract fun getRussianCities(): Flowable<List<CityEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(cities: List<CityEntity>)

    @Query(QUERY_CITIES_DELETE_TABLE)
    abstract fun deleteAll()

    /**
     * Everything is deleted first, so cities missing from the list are gone afterwards, and an
     * empty list leaves the table empty.
     */
    @Transaction
    open fun clearAndInsert(cities: List<CityEntity>) {
        deleteAll()
        insertAll(cities)
    }

    companion object {

        private const val QUERY_CITIES_DELETE_TABLE = """
                DELETE
                FROM city
                """

        private const val QUERY_CITIES_ALL = """
            SELECT *
            FROM city
            """

        private const val QUERY_CITIES_RUSSIAN = """
            SELECT *
            FROM city
            WHERE is_foreign = 0
            """
    }
}
