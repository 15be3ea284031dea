/*
 * Room DAO for catalog filter values, grouped by the dealer_category column. It offers a reactive
 * read for one category, a bulk insert that replaces rows on conflict, and deletes for one
 * category or the whole table. clearAndInsert runs the category delete and then the insert in one
 * transaction, so readers never see a category half replaced.
 */
package ru.bralator.service.data.room.catalog.filter

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable

@Dao
abstract class CatalogFilterValueDao {

    /**
     * The Flowable emits again after any change to the catalog_filter_value table, including
     * changes to other categories.
     */
    @Query(QUERY_CATALOG_FILTERS)
    abstract fun listenCatalogFilters(category: String): Flowable<List<CatalogFilterValueEntity>>

    /**
     * The primary key is filter_id alone, so an incoming row with an existing id replaces that row
     * even when the old row has another dealer category.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAllCatalogFilters(catalogFilterValueEntities: List<CatalogFilterValueEntity>)

    @Query(QUERY_CATALOG_FILTERS_DELETE_TABLE)
    abstract fun deleteAll()

    @Query(QUERY_CATALOG_FILTERS_DELETE_BY_CATEGORY)
    abstract fun deleteByCategory(category: String)

    /**
     * Only rows of the given category are deleted; rows in the list are inserted with whatever
     * dealerCategory they carry.
     */
    @Transaction
    open fun clearAndInsert(catalogFilterValueEntities: List<CatalogFilterValueEntity>, category: String) {
        deleteByCategory(category)
        insertAllCatalogFilters(catalogFilterValueEntities)
    }

    companion object {

        private const val QUERY_CATALOG_FILTERS_DELETE_TABLE = """
                DELETE
                FROM catalog_filter_value
                """

        private const val QUERY_CATALOG_FILTERS_DELETE_BY_CATEGORY = """
                DELETE
                FROM catalog_filter_value
                WHERE dealer_category = :category
                """

        private const val QUERY_CATALOG_FILTERS = """
            SELECT *
            FROM catalog_filter_value
            WHERE dealer_category = :category
            """
    }

}
