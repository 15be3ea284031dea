/*
 * A Room row for one catalog filter value: an id, a value and its display name, optional extra
 * info, and the dealer category it belongs to.
 */
package ru.bralator.service.data.room.catalog.filter

import androidx.annotation.Nullable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * filter_id alone is the primary key, so one id can exist under only one dealer category at a
 * time.
 */
@Entity(tableName = CatalogFilterValueEntity.TABLE_NAME)
data class CatalogFilterValueEntity(
        @PrimaryKey
        @ColumnInfo(name = COLUMN_FILTER_ID)
        var id: Int,
        @ColumnInfo(name = COLUMN_FILTER_VALUE)
        var value: String,
        @ColumnInfo(name = COLUMN_FILTER_VALUE_NAME)
        var valueName: String,
        @ColumnInfo(name = COLUMN_EXTRA_INFO)
        @Nullable var extraInfo: String?,
        @ColumnInfo(name = COLUMN_DEALER_CATEGORY)
        var dealerCategory: String

) {
    /**
     * The DAO's SQL strings spell these table and column names literally, so a rename here must be
     * made there too.
     */
    companion object {
        const val TABLE_NAME = "catalog_filter_value"
        const val COLUMN_FILTER_ID = "filter_id"
        const val COLUMN_FILTER_VALUE_NAME = "filter_value_name"
        const val COLUMN_FILTER_VALUE = "filter_value"
        const val COLUMN_EXTRA_INFO = "extra_info"
        const val COLUMN_DEALER_CATEGORY = "dealer_category"
    }
}
