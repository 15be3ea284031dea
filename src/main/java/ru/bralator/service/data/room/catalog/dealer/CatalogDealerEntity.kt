/*
 * Defines the Room table of dealers listed per catalog category, along with the column names its
 * keys use.
 */
package ru.bralator.service.data.room.catalog.dealer

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The composite key lets one dealer appear once in each category; a second row with the same
 * dealer and category is a conflict.
 */
@Entity(tableName = CatalogDealerEntity.TABLE_NAME, primaryKeys = [CatalogDealerEntity.COLUMN_DEALER_ID, CatalogDealerEntity.COLUMN_CATEGORY])
data class CatalogDealerEntity(
    @ColumnInfo(name = COLUMN_DEALER_ID)
    var dealerId: String,
    @ColumnInfo(name = COLUMN_DEALER_EXTERNAL_ID)
    var dealerExternalId: String,
    @ColumnInfo(name = COLUMN_CITY_ID)
    var cityId: String,
    @ColumnInfo(name = COLUMN_CITY_NAME)
    var cityName: String,
    @ColumnInfo(name = COLUMN_DEALER_NAME)
    var dealerName: String,
    @ColumnInfo(name = COLUMN_DEALER_ADDRESS)
    var dealerAddress: String,
    @ColumnInfo(name = COLUMN_CATEGORY)
    var category: String
) {

    companion object {
        /**
         * The DAO's queries spell out catalog_dealer, category and city_id literally, so renaming
         * these constants means editing those queries too.
         */
        const val TABLE_NAME = "catalog_dealer"
        const val COLUMN_DEALER_ID = "dealer_id"
        const val COLUMN_DEALER_EXTERNAL_ID = "dealer_external_id"
        const val COLUMN_CITY_ID = "city_id"
        const val COLUMN_CITY_NAME = "city_name"
        const val COLUMN_DEALER_NAME = "dealer_name"
        const val COLUMN_DEALER_ADDRESS = "dealer_address"
        const val COLUMN_CATEGORY = "category"
    }
}
