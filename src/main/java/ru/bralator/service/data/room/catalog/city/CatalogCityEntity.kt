/*
 * Room row for catalog_city: a city's name and coordinates stored under a category, with the
 * companion constants supplying the table and column names used by the entity annotations.
 */
package ru.bralator.service.data.room.catalog.city

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * The key pairs cityId with category, so a given city id can be stored once under each category.
 */
@Entity(tableName = CatalogCityEntity.TABLE_NAME, primaryKeys = [CatalogCityEntity.COLUMN_ID, CatalogCityEntity.COLUMN_CATEGORY])
data class CatalogCityEntity (

        @ColumnInfo(name = CatalogCityEntity.COLUMN_ID)
        var cityId: String,

        @ColumnInfo(name = CatalogCityEntity.COLUMN_NAME)
        var cityName: String,

        @ColumnInfo(name = CatalogCityEntity.COLUMN_LAT)
        var lat: Double,

        @ColumnInfo(name = CatalogCityEntity.COLUMN_LNG)
        var lng: Double,

        @ColumnInfo(name = CatalogCityEntity.COLUMN_CATEGORY)
        var category: String

) {

    /**
     * These values must match the literal table and column names in CatalogCityDao's SQL, which
     * does not reference these constants.
     */
    companion object {
        const val TABLE_NAME = "catalog_city"
        const val COLUMN_ID = "city_id"
        const val COLUMN_NAME = "city_name"
        const val COLUMN_LAT = "lat"
        const val COLUMN_LNG = "lng"
        const val COLUMN_CATEGORY = "category"
    }

}
