/*
 * Holds one car chosen for comparison as a single flat Room row, keyed by the car id, with its
 * exterior and interior colours and its dealer's contact details. The column and table names live
 * in the companion constants, so queries elsewhere can use the same strings the entity declares.
 */
package ru.bralator.service.data.room.catalog.compare

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every property is a non-null String, so Room makes each column NOT NULL. Storing a second row
 * with the same carId collides on the primary key.
 */
@Entity(tableName = CatalogCarToCompareEntity.TABLE_NAME)
data class CatalogCarToCompareEntity(
    @PrimaryKey @ColumnInfo(name = COLUMN_ID) var carId: String,
    @ColumnInfo(name = COLUMN_NAME) var carName: String,
    @ColumnInfo(name = COLUMN_IMAGE_URL) var carImageUrl: String,
    @ColumnInfo(name = COLUMN_EXTERIOR_COLOR_NAME) var exteriorColorName: String,
    @ColumnInfo(name = COLUMN_EXTERIOR_TOP_HEX) var exteriorTopHex: String,
    @ColumnInfo(name = COLUMN_EXTERIOR_HEX) var exteriorHex: String,
    @ColumnInfo(name = COLUMN_INTERIOR_COLOR_NAME) var interiorColorName: String,
    @ColumnInfo(name = COLUMN_INTERIOR_HEX) var interiorHex: String,
    @ColumnInfo(name = COLUMN_DEALER_NAME) var dealerName: String,
    @ColumnInfo(name = COLUMN_DEALER_ADDRESS) var dealerAddress: String,
    @ColumnInfo(name = COLUMN_DEALER_CITY) var dealerCity: String,
    @ColumnInfo(name = COLUMN_DEALER_SITE_URL) var dealerSiteUrl: String,
    @ColumnInfo(name = COLUMN_DEALER_PHONE) var dealerPhone: String,
    @ColumnInfo(name = COLUMN_DEALER_EMAIL) var dealerEmail: String
) {

    companion object {

        /**
         * Changing this or any column name changes the database schema, so existing installs need
         * a Room migration.
         */
        const val TABLE_NAME = "catalog_car_to_compare"

        const val COLUMN_ID = "car_id"
        const val COLUMN_NAME = "car_name"
        const val COLUMN_IMAGE_URL = "image_url"

        /**
         * The colour columns hold text names and hex strings exactly as given.
         */
        const val COLUMN_EXTERIOR_COLOR_NAME = "exterior_color_name"
        const val COLUMN_EXTERIOR_TOP_HEX = "exterior_top_hex"
        const val COLUMN_EXTERIOR_HEX = "exterior_hex"
        const val COLUMN_INTERIOR_COLOR_NAME = "interior_color_name"
        const val COLUMN_INTERIOR_HEX = "interior_hex"

        const val COLUMN_DEALER_NAME = "dealer_name"
        const val COLUMN_DEALER_ADDRESS = "dealer_address"
        const val COLUMN_DEALER_CITY = "dealer_city"
        const val COLUMN_DEALER_SITE_URL = "dealer_site_url"
        const val COLUMN_DEALER_PHONE = "dealer_phone"
        const val COLUMN_DEALER_EMAIL = "dealer_email"
    }
}
