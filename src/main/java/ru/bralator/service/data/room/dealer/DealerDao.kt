/*
 * Reads and writes the dealer table through Room, and each query returns a Flowable that emits the
 * current rows and emits again when the observed tables change. listenDealers chooses between all
 * dealers of a category and only those whose city is not foreign. listenRussianDealerCities gives
 * the cities for that second filter. A refresh goes through clearAndInsert, which empties the
 * table and writes the new list.
 */
package ru.bralator.service.data.room.dealer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import ru.bralator.service.data.room.city.CityEntity

@Dao
abstract class DealerDao {

    companion object {

        private const val QUERY_DEALERS_ALL = """
            SELECT *
            FROM dealer
            """

        private const val QUERY_DEALERS_BY_CATEGORY = """
            SELECT *
            FROM dealer
            WHERE category_id = :categoryId        
            """

        /**
         * The dealer table has no is_foreign column, so this filter reads it from the joined city
         * row.
         */
        private const val QUERY_DEALERS_BY_CATEGORY_ONLY_RUSSIAN = """
            SELECT dealer.*
            FROM dealer 
            JOIN city 
            ON city_id = city.id
            WHERE is_foreign = :isForeign 
            AND category_id = :categoryId
            """

        private const val QUERY_DEALERS_BY_CITY = """
            SELECT *
            FROM dealer
            WHERE city_id = :cityId
            """

        private const val QUERY_DEALERS_BY_IDS = """
            SELECT *
            FROM dealer
            WHERE id IN (:dealersIdList)
            """

        /**
         * GROUP BY city.id returns each city once even when several dealers share it, so three
         * dealers in one city give one row, and the rows are then sorted by name.
         */
        private const val QUERY_RUSSIAN_DEALERS_CITIES =
            """ 
            SELECT city.* 
            FROM dealer
            JOIN city 
            ON city_id = city.id
            WHERE is_foreign = :isForeign
            AND category_id = :categoryId
            GROUP BY city.id
            ORDER BY city.name ASC
            """

        private const val QUERY_DEALERS_DELETE_TABLE = """
            DELETE
            FROM dealer
            """
    }

    /**
     * When withForeign is true, every dealer of the category is returned; when false, only dealers
     * whose city has is_foreign false.
     */
    fun listenDealers(categoryId: String, withForeign: Boolean): Flowable<List<DealerEntity>> {
        return if (withForeign) {
            listenAllDealers(categoryId)
        } else {
            listenOnlyRussianDealers(categoryId)
        }
    }

    @Query(QUERY_DEALERS_ALL)
    abstract fun listenAll(): Flowable<List<DealerEntity>>

    @Query(QUERY_DEALERS_BY_CATEGORY)
    abstract fun listenAllDealers(categoryId: String): Flowable<List<DealerEntity>>

    @Query(QUERY_DEALERS_BY_IDS)
    abstract fun listenDealersByIdList(dealersIdList: List<Long>): Flowable<List<DealerEntity>>

    @Query(QUERY_DEALERS_BY_CATEGORY_ONLY_RUSSIAN)
    abstract fun listenOnlyRussianDealers(
        categoryId: String,
        isForeign: Boolean = false
    ): Flowable<List<DealerEntity>>

    @Query(QUERY_RUSSIAN_DEALERS_CITIES)
    abstract fun listenRussianDealerCities(
        categoryId: String,
        isForeign: Boolean = false
    ): Flowable<List<CityEntity>>

    @Query(QUERY_DEALERS_BY_CITY)
    abstract fun listenDealersByCityId(cityId: Long): Flowable<List<DealerEntity>>

    @Query(QUERY_DEALERS_DELETE_TABLE)
    abstract fun deleteAll()

    /**
     * With REPLACE, a row whose id and category_id match an existing row overwrites it instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(dealers: List<DealerEntity>)

    /**
     * Running the delete and the insert in one transaction means observers are not notified of the
     * emptied table between the two steps.
     */
    @Transaction
    open fun clearAndInsert(dealers: List<DealerEntity>) {
        deleteAll()
        insertAll(dealers)
    }
}
