/*
 * Defines the Room row for a dealer, with one record per dealer id and category, linked to a city
 * row by city_id. The annotations here use the companion constants for the table and column names,
 * while the DAO's SQL strings write the same names out literally, so a rename must change both.
 */
package ru.bralator.service.data.room.dealer

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import ru.bralator.service.data.room.city.CityEntity

/**
 * Because the primary key pairs id with category_id, one dealer id can hold one row per category.
 * Under CASCADE, deleting a city row also deletes every dealer that points at it.
 */
@Entity(
    tableName = DealerEntity.TABLE_NAME,
    foreignKeys = [
        ForeignKey(
            entity = CityEntity::class,
            parentColumns = [CityEntity.COLUMN_ID],
            childColumns = [DealerEntity.COLUMN_CITY_ID],
            onDelete = ForeignKey.CASCADE
        )
    ],
    primaryKeys = [DealerEntity.COLUMN_ID, DealerEntity.COLUMN_CATEGORY_ID]
)
/**
 * The index on city_id serves the foreign key checks and the DAO's city lookups and joins.
 */
data class DealerEntity(

        @ColumnInfo(name = COLUMN_ID)
        var id: Long,

        @ColumnInfo(name = COLUMN_CATEGORY_ID)
        var categoryId: String,

        @ColumnInfo(
                name = COLUMN_CITY_ID,
                index = true
        )
        var cityId: Long,

        @ColumnInfo(name = COLUMN_NAME)
        var name: String,

        @ColumnInfo(name = COLUMN_ADDRESS)
        var address: String,

        @ColumnInfo(name = COLUMN_LATITUDE)
        var latitude: Double,

        @ColumnInfo(name = COLUMN_LONGITUDE)
        var longitude: Double,

        @ColumnInfo(name = COLUMN_SITE_URL)
        var siteUrl: String,

        @ColumnInfo(name = COLUMN_PHONE_NUMBER)
        var phoneNumber: String,

        @ColumnInfo(name = COLUMN_EMAIL)
        var email: String,

        @ColumnInfo(name = COLUMN_TEST_DRIVE_ACCESSIBILITY)
        var testDriveAccessibility: Boolean,

        @ColumnInfo(name = COLUMN_ADDITIONAL_GUARANTEE_EMAILS)
        val additionalGuaranteeEmails: String,
) {

        companion object {

                const val TABLE_NAME = "dealer"

                const val COLUMN_ID = "id"
                const val COLUMN_CATEGORY_ID = "category_id"
                const val COLUMN_CITY_ID = "city_id"
                const val COLUMN_NAME = "name"
                const val COLUMN_ADDRESS = "address"
                const val COLUMN_LATITUDE = "latitude"
                const val COLUMN_LONGITUDE = "longitude"
                const val COLUMN_SITE_URL = "site_url"
                const val COLUMN_PHONE_NUMBER = "phone_number"
                const val COLUMN_EMAIL = "email"
                const val COLUMN_TEST_DRIVE_ACCESSIBILITY = "test_drive_accessibility"
                const val COLUMN_ADDITIONAL_GUARANTEE_EMAILS = "additional_guarantee_emails"
        }
}
