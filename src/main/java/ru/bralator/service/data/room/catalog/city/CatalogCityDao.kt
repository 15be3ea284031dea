/*
 * Stores catalog cities per category in Room: clearAndInsert swaps one category's cities in a
 * single transaction, listenCatalogCities streams that category's rows as a Flowable, and
 * deleteAll wipes every category.
 */
package ru.bralator.service.data.room.catalog.city

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
abstract class CatalogCityDao {

    /**
     * Aborts on a repeated (city_id, category) pair, including duplicates within the list itself.
     */
    @Insert
    abstract fun insertAllCatalogCities(catalogCityEntities: List<CatalogCityEntity>)

    @Transaction
    @Query(QUERY_CATALOG_CITIES)
    abstract fun listenCatalogCities(category: String): Flowable<List<CatalogCityEntity>>

    @Query(QUERY_CATALOG_CITIES_DELETE_BY_CATEGORY)
    abstract fun deleteByCategory(category: String)

    @Transaction
    open fun clearAndInsert(catalogCityEntities: List<CatalogCityEntity>, category: String) {
        // Deleting the category first frees its keys so the same cities can be inserted again;
        // other categories are untouched.
        deleteByCategory(category)
        insertAllCatalogCities(catalogCityEntities)
    }

    @Query(QUERY_CATALOG_CITIES_DELETE_TABLE)
    abstract fun deleteAll()

    companion object {

        private const val QUERY_CATALOG_CITIES = """
            SELECT *
            FROM catalog_city
            WHERE category = :category
            """

        private const val QUERY_CATALOG_CITIES_DELETE_BY_CATEGORY = """
                DELETE
                FROM catalog_city
                WHERE category = :category
                """

        private const val QUERY_CATALOG_CITIES_DELETE_TABLE = """
                DELETE
                FROM catalog_city
                """

    }

}
