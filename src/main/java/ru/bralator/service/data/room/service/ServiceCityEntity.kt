/*
 * Room entity for a city row that carries a dealer type string; the city name is the primary key,
 * so one city holds only one type at a time.
 */
package ru.bralator.service.data.room.service

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = ServiceCityEntity.TABLE_NAME)
class ServiceCityEntity(
    @PrimaryKey @ColumnInfo(name = COLUMN_NAME) val name: String,
    @ColumnInfo(name = COLUMN_TYPE) var typeDealer: String
) {
    companion object {
        const val TABLE_NAME = "city_service_entity"
        /**
         * ServiceDealersCityMainEntity joins dealers to the city by matching this column against
         * dealer_city_name_id.
         */
        const val COLUMN_NAME = "city_name_id"
        const val COLUMN_TYPE = "city_dealer_type"
    }
}
