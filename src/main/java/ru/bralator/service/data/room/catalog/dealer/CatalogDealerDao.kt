/*
 * Room data access for the catalog_dealer table: it replaces one category's dealers and streams a
 * category's dealers, optionally narrowed to a set of city ids, as Flowables that emit again when
 * the table changes.
 */
package ru.bralator.service.data.room.catalog.dealer

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
abstract class CatalogDealerDao {

    /**
     * Deletes before inserting inside one transaction, so dealers missing from the new list are
     * dropped and a failed insert rolls the delete back; other categories stay untouched.
     */
    @Transaction
    open fun clearAndInsert(catalogDealerEntities: List<CatalogDealerEntity>, category: String) {
        deleteByCategory(category)
        insertAllCatalogDealers(catalogDealerEntities)
    }

    /**
     * Empties every category, unlike deleteByCategory.
     */
    @Query(QUERY_CATALOG_DEALERS_DELETE_TABLE)
    abstract fun deleteAll(): Unit

    /**
     * The key is dealer_id plus category, so a row repeating both replaces the stored one instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAllCatalogDealers(catalogDealersEntities: List<CatalogDealerEntity>): Unit

    @Query(QUERY_CATALOG_DEALERS_DELETE_BY_CATEGORY)
    abstract fun deleteByCategory(category: String): Unit

    @Query(QUERY_CATALOG_DEALERS)
    abstract fun listenCatalogDealers(category: String): Flowable<List<CatalogDealerEntity>>

    @Query(QUERY_CATALOG_DEALERS_BY_CITIES)
    abstract fun listenCatalogDealersByCities(category: String, cityIds: List<String>): Flowable<List<CatalogDealerEntity>>

    companion object {

        private const val QUERY_CATALOG_DEALERS_DELETE_TABLE = """
                DELETE
                FROM catalog_dealer
                """

        private const val QUERY_CATALOG_DEALERS_DELETE_BY_CATEGORY = """
                DELETE
                FROM catalog_dealer
                WHERE category = :category
                """

        private const val QUERY_CATALOG_DEALERS = """
            SELECT *
            FROM catalog_dealer
            WHERE category = :category            
            """

        private const val QUERY_CATALOG_DEALERS_BY_CITIES = """
            SELECT *
            FROM catalog_dealer
            WHERE category = :category      
                  AND
                  city_id IN (:cityIds) 
            """
    }
}
