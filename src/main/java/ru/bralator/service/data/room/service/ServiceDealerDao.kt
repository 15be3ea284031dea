/*
 * Room DAO that reads and writes the cached service-dealer tables: cities grouped by dealer type,
 * the dealers and their phones and work hours, one selected dealer in a full form and one in a
 * short form, and the nearest-city names. Readers return RxJava streams. Writers either insert
 * single entities with REPLACE or run a delete followed by inserts inside one transaction. Callers
 * pass the whole fresh list to clearAndInsert or clearAndInsertNearestCities, and a single object
 * to the insertSelected methods.
 */
package ru.bralator.service.data.room.service

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
abstract class ServiceDealerDao {
    @Transaction
    @Query(QUERY_GET_CITY_DEALERS)
    abstract fun listenServiceDealers(
        type: String
    ): Flowable<List<ServiceDealersCityMainEntity>>

    /**
     * Room's Single fails with an empty-result error when the table has no row, so callers must
     * handle the error case.
     */
    @Transaction
    @Query(QUERY_GET_SELECTED_DEALER)
    abstract fun listenSelectedDealer(): Single<ServiceSelectedDealerEntity>

    @Transaction
    @Query(QUERY_GET_SHORT_SELECTED_DEALER)
    abstract fun listenShortSelectedDealer(): Single<ServiceShortSelectedDealerEntity>

    /**
     * Emits the full list of nearest cities, and emits again after each change to that table.
     */
    @Transaction
    @Query(QUERY_GET_NEAREST_CITIES)
    abstract fun listenNearestCities(): Flowable<List<NearestCitiesEntity>>

    @Transaction
    @Query(QUERY_DEALER_DELETE_TABLE)
    abstract fun deleteDealers(type: String)

    @Transaction
    @Query(QUERY_DEALER_DELETE_PHONES_TABLE)
    abstract fun deletePhones()

    @Transaction
    @Query(QUERY_DEALER_DELETE_WORK_HOURS_TABLE)
    abstract fun deleteWorkHours()

    @Transaction
    @Query(QUERY_SELECTED_DEALER_DELETE_TABLE)
    abstract fun deleteSelectedDealer()

    @Transaction
    @Query(QUERY_DELETE_NEAREST_CITIES)
    abstract fun deleteNearestCities()

    @Transaction
    @Query(QUERY_SHORT_SELECTED_DEALER_DELETE_TABLE)
    abstract fun deleteShortSelectedDealer()

    /**
     * REPLACE keys on the city name: storing "X" with type "B" overwrites an earlier "X" of type
     * "A", so that city leaves type "A" listings.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertCityEntity(city: ServiceCityEntity)

    /**
     * REPLACE keys on the dealer code, so a dealer with a known code overwrites the old row even
     * when its city name differs.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertDealersEntity(dealers: ServiceDealersEntity)

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertPhonesEntity(phones: List<ServiceDealersPhonesEntity>)

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertDayOfWeek(days: List<ServiceDealersWorkHoursEntity>)

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertSelectedDealerEntity(dealer: ServiceSelectedDealerEntity)

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertShortSelectedDealerEntity(dealer: ServiceShortSelectedDealerEntity)

    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertNearestCities(cities: List<NearestCitiesEntity>)

    /**
     * A null dealer leaves the stored row untouched. Otherwise the old rows are deleted first, so
     * after this call the table holds only the given dealer, even when its name, the key, differs
     * from the old one.
     */
    @Transaction
    open fun insertSelectedDealer(dealer: ServiceSelectedDealerEntity?) {
        dealer?.let {
            deleteSelectedDealer()
            insertSelectedDealerEntity(it)
        }
    }

    @Transaction
    open fun insertShortSelectedDealer(dealer: ServiceShortSelectedDealerEntity?) {
        dealer?.let {
            deleteShortSelectedDealer()
            insertShortSelectedDealerEntity(it)
        }
    }

    /**
     * Replaces the cached cities of one type in a single transaction, so readers of
     * listenServiceDealers see either the old or the new set. Example: two cities with three
     * dealers each give one delete, 2 city inserts and 6 rounds of dealer, phone-list and
     * work-hour-list inserts.
     */
    @Transaction
    open fun clearAndInsert(dealerCommon: List<ServiceDealersCityMainEntity>?, type: String) {
        // A null list skips everything, including the delete. An empty list still deletes the rows
        // of that type and inserts nothing.
        dealerCommon?.let {
            apply {
                // Deletion runs before the inserts, so a city sent again is written back rather
                // than removed.
                deleteByType(type)
                dealerCommon.forEach { item ->
                    insertCityEntity(item.cityEntity)
                    item.dealers.forEach { mainItem ->
                        insertDealersEntity(mainItem.dealers)
                        insertPhonesEntity(mainItem.phones)
                        insertDayOfWeek(mainItem.workHours)
                    }
                }
            }
        }
    }

    /**
     * A null list leaves the table alone. Otherwise the table is emptied and refilled, so it ends
     * up holding exactly the given names, with duplicates merged by key.
     */
    @Transaction
    open fun clearAndInsertNearestCities(cities: List<NearestCitiesEntity>?) {
        cities?.let {
            apply {
                deleteNearestCities()
                insertNearestCities(cities)
            }
        }
    }

    private fun deleteByType(type: String) {
        deleteDealers(type)
    }

    companion object {
        /**
         * Query strings refer to table and column names directly, so they must match the
         * TABLE_NAME and COLUMN_ constants of the entities.
         */
        private const val QUERY_GET_CITY_DEALERS = """
            SELECT *
            FROM city_service_entity
            WHERE city_dealer_type = :type
            """

        private const val QUERY_GET_NEAREST_CITIES = """
            SELECT *
            FROM nearest_cities_table
            """

        private const val QUERY_GET_SELECTED_DEALER = """
            SELECT *
            FROM selected_dealer_on_city
            """

        private const val QUERY_GET_SHORT_SELECTED_DEALER = """
            SELECT *
            FROM short_selected_dealer_on_city
            """

        private const val QUERY_DEALER_DELETE_TABLE = """
                DELETE
                FROM city_service_entity
                 WHERE city_dealer_type = :type
                """

        private const val QUERY_DEALER_DELETE_PHONES_TABLE =
            """
                DELETE
                FROM dealer_sting_city
                """

        private const val QUERY_DEALER_DELETE_WORK_HOURS_TABLE =
            """
                DELETE
                FROM dealer_work_hours
                """

        private const val QUERY_SELECTED_DEALER_DELETE_TABLE =
            """
                DELETE
                FROM selected_dealer_on_city
                """

        private const val QUERY_SHORT_SELECTED_DEALER_DELETE_TABLE =
            """
                DELETE
                FROM short_selected_dealer_on_city
                """

        private const val QUERY_DELETE_NEAREST_CITIES =
            """
                DELETE
                FROM nearest_cities_table
                """
    }
}
