/*
 * Room entity for one dealer, keyed by its code. cityName links the dealer to a city row, and city
 * holds its own separate text.
 */
package ru.bralator.service.data.room.service

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ServiceDealersEntity.TABLE_NAME)
class ServiceDealersEntity(
    @ColumnInfo(name = COLUMN_CITY_NAME) var cityName: String,
    @PrimaryKey @ColumnInfo(name = COLUMN_CODE) var code: String,
    @ColumnInfo(name = COLUMN_NAME) var name: String,
    @ColumnInfo(name = COLUMN_ADDRESS) var address: String,
    @ColumnInfo(name = COLUMN_CITY) var city: String,
    @ColumnInfo(name = COLUMN_LATITUDE) var latitude: Double,
    @ColumnInfo(name = COLUMN_LONGITUDE) var longitude: Double,
    @ColumnInfo(name = COLUMN_CALCULATION) var calculation: Double
) {
    companion object {
        const val TABLE_NAME = "dealer_on_city"
        /**
         * Equals NearestCitiesEntity.COLUMN_NAME, but it belongs to a different table, so there is
         * no clash.
         */
        const val COLUMN_NAME = "dealer_name_ser"
        const val COLUMN_CODE = "dealer_code"
        const val COLUMN_CITY_NAME = "dealer_city_name_id"
        const val COLUMN_ADDRESS = "dealer_address"
        const val COLUMN_CITY = "dealer_city"
        const val COLUMN_LATITUDE = "latitude_dealer_city_const"
        const val COLUMN_LONGITUDE = "longitude_dealer_city_const"
        const val COLUMN_CALCULATION = "dealer_city_calculation"
    }
}
