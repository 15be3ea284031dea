/*
 * Room entity that stores one dealer as a row of short_selected_dealer_on_city: its code, name,
 * address, city, coordinates and phones, each in a plain column. The annotations take their column
 * names from the companion constants, so renaming a constant also renames the database column.
 */
package ru.bralator.service.data.room.service

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ServiceShortSelectedDealerEntity.TABLE_NAME)
class ServiceShortSelectedDealerEntity(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_CODE) var code: String,
    @ColumnInfo(name = COLUMN_NAME) var name: String,
    @ColumnInfo(name = COLUMN_ADDRESS) var address: String,
    @ColumnInfo(name = COLUMN_CITY) var city: String,
    @ColumnInfo(name = COLUMN_LATITUDE) var latitude: Double,
    @ColumnInfo(name = COLUMN_LONGITUDE) var longitude: Double,
    @ColumnInfo(name = COLUMN_PHONES) var phones: String
) {
    /**
     * The dealer code is the primary key, so the table holds at most one row per code. Phones is a
     * single String column, not a list.
     */
    companion object {
        const val TABLE_NAME = "short_selected_dealer_on_city"
        const val COLUMN_CODE = "short_selected_dealer_code"
        const val COLUMN_NAME = "short_selected_dealer_name_ser"
        const val COLUMN_ADDRESS = "short_selected_dealer_address"
        const val COLUMN_CITY = "short_selected_dealer_city"
        const val COLUMN_LATITUDE = "short_selected_latitude_dealer_city_const"
        const val COLUMN_LONGITUDE = "short_selected_longitude_dealer_city_const"
        const val COLUMN_PHONES = "short_selected_dealer_phones"
    }
}
