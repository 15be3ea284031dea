/*
 * Room entity holding the selected dealer in a flat form. Unlike ServiceDealersEntity, it keeps
 * phones in a single text column and uses its own column names, so it needs no relation to the
 * phone table. ServiceDealerDao.insertSelectedDealer deletes the table's rows before inserting,
 * which keeps one dealer there.
 */
package ru.bralator.service.data.room.service

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ServiceSelectedDealerEntity.TABLE_NAME)
class ServiceSelectedDealerEntity(
    @ColumnInfo(name = COLUMN_CODE) var code: String,
    @PrimaryKey @ColumnInfo(name = COLUMN_NAME) var name: String,
    @ColumnInfo(name = COLUMN_ADDRESS) var address: String,
    @ColumnInfo(name = COLUMN_CITY) var city: String,
    @ColumnInfo(name = COLUMN_LATITUDE) var latitude: Double,
    @ColumnInfo(name = COLUMN_LONGITUDE) var longitude: Double,
    @ColumnInfo(name = COLUMN_CALCULATION) var calculation: Double,
    @ColumnInfo(name = COLUMN_PHONES) var phones: String
) {
    companion object {
        const val TABLE_NAME = "selected_dealer_on_city"
        const val COLUMN_NAME = "selected_dealer_name_ser"
        const val COLUMN_CODE = "selected_dealer_code"
        const val COLUMN_ADDRESS = "selected_dealer_address"
        const val COLUMN_CITY = "selected_dealer_city"
        const val COLUMN_LATITUDE = "selected_latitude_dealer_city_const"
        const val COLUMN_LONGITUDE = "selected_longitude_dealer_city_const"
        const val COLUMN_CALCULATION = "selected_dealer_city_calculation"
        const val COLUMN_PHONES = "selected_dealer_phones"
    }
}
