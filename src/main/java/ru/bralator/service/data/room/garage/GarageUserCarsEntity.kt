/*
 * Defines the Room table that stores one row per garage car, keyed by a string id, with its
 * registration, guarantee, service recommendation, model, favorite dealer and several flag fields
 * all flattened into a single record. Room turns each constructor parameter into a column named by
 * a companion constant, so queries elsewhere can use the same strings. Every property is non-null,
 * so Room creates NOT NULL columns and each insert must supply every field. Dates are kept as
 * plain text, and nothing here parses or checks their format.
 */
package ru.bralator.service.data.room.garage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Changing this table name or any column constant below changes the schema Room checks when the
 * database opens, so existing databases then need a version bump with a migration.
 */
@Entity(tableName = GarageUserCarsEntity.TABLE_NAME)

class GarageUserCarsEntity (
    @PrimaryKey @ColumnInfo(name = COLUMN_ID) val id: String,
    @ColumnInfo(name = COLUMN_VIN_NUMBER)                           val vinNumber: String,
    @ColumnInfo(name = COLUMN_AUTO_NUMBER)                          val autoNumber: String,
    @ColumnInfo(name = COLUMN_PASSPORT_ID)                          val passportId: String,
    @ColumnInfo(name = COLUMN_GUARANTEE_DAYS)                       val guaranteeDays: Int,
    @ColumnInfo(name = COLUMN_GUARANTY_MONTHS)                      val guaranteeMonths: Int,
    @ColumnInfo(name = COLUMN_GUARANTEE_DATE)                       val guaranteeDate: String,
    @ColumnInfo(name = COLUMN_STATUS)                               val status: String,
    @ColumnInfo(name = COLUMN_NUM)                                  val recommendationNum: Int,
    @ColumnInfo(name = COLUMN_MILEAGE)                              val recommendationMileage: Int,
    @ColumnInfo(name = COLUMN_DATE)                                 val recommendationDate: String,
    @ColumnInfo(name = COLUMN_MANUFACTURE_YEAR)                     val carModelManufactureYear: Int,
    @ColumnInfo(name = COLUMN_PURCHASE_DATE)                        val carModelPurchaseDate: String,
    @ColumnInfo(name = COLUMN_NAME_CAR_MODEL)                       val carModelName: String,
    @ColumnInfo(name = COLUMN_KIT_NAME)                             val carModelKitName: String,
    @ColumnInfo(name = COLUMN_KIT_CODE)                             val carModelKitCode: String,
    @ColumnInfo(name = COLUMN_CAMPAIGN_NAMES)                       val campaignsNames: String,
    @ColumnInfo(name = COLUMN_FAVORITE_DEALER)                      val dealerCode: String,
    @ColumnInfo(name = COLUMN_FAVORITE_DEALER_NAME)                 val dealerName: String,
    @ColumnInfo(name = COLUMN_FAVORITE_DEALER_ADDRESS)              val dealerAddress: String,
    @ColumnInfo(name = COLUMN_FAVORITE_DEALER_PHONE)                val dealerPhone: String,
    @ColumnInfo(name = COLUMN_FAVORITE_DEALER_CITY)                 val dealerCity: String,
    @ColumnInfo(name = COLUMN_MODEL_ID)                             val modelId: Long,
    @ColumnInfo(name = COLUMN_MODEL_NAME)                           val modelName: String,
    @ColumnInfo(name = COLUMN_COMPLECTATION)                        val carModelComplectationName: String,
    @ColumnInfo(name = COLUMN_IMAGE)                                val image: String,
    @ColumnInfo(name = COLUMN_CURRENT_MILEAGE)                      val carModelCurrentMileage: Int,
    @ColumnInfo(name = COLUMN_MAX_MILEAGE)                          val maxMileage: Int,
    @ColumnInfo(name = COLUMN_MODEL_FULL_NAME)                      val modelFullName: String,
    @ColumnInfo(name = COLUMN_MAINTENANCE_POSSIBILITY)              val maintenancePossibility: Boolean,
    @ColumnInfo(name = COLUMN_IS_ADDITIONAL_GUARANTEE_AVAILABLE)    val isAdditionalGuaranteeAvailable: Boolean,
    @ColumnInfo(name = COLUMN_FAVORITE_DEALER_ID)                   val favoriteDealerId: Long,
    @ColumnInfo(name = COLUMN_IS_PTS_VALID)                         val isPtsValid: Boolean,
    @ColumnInfo(name = COLUMN_YANDEX_PLUS_CODE)                     val yandexPlusCode: String,
    @ColumnInfo(name = COLUMN_YANDEX_PLUS_ACTIVATED)                val yandexPlusActivated: Boolean,
    @ColumnInfo(name = COLUMN_YANDEX_PLUS_IS_AVAILABLE)             val yandexPlusIsAvailable: Boolean
) {

    // Being const, these strings can be used inside @Query annotations as well as in code. Each
    // value is the literal SQL column name, and the values mix snake_case and camelCase, so
    // queries must match each one exactly.
    companion object {
        /**
         * Each row is unique by the id column; whether a second insert with the same id replaces
         * the row or fails depends on the conflict strategy the inserting DAO uses.
         */
        const val TABLE_NAME                                = "garage_user_cars"
        const val COLUMN_ID                                 = "id"
        const val COLUMN_VIN_NUMBER                         = "vin_number"
        const val COLUMN_AUTO_NUMBER                        = "auto_number"
        const val COLUMN_PASSPORT_ID                        = "passport_id"
        const val COLUMN_GUARANTEE_DAYS                     = "guarantee_days"
        /**
         * The constant is spelled differently from its stored name guarantee_months, which is the
         * column that holds guaranteeMonths.
         */
        const val COLUMN_GUARANTY_MONTHS                    = "guarantee_months"
        const val COLUMN_GUARANTEE_DATE                     = "guarantee_date"
        const val COLUMN_STATUS                             = "status"
        /**
         * The num, mileage and date columns hold the recommendation fields, although their bare
         * names do not say so; check the mapped property before relying on what a column means.
         */
        const val COLUMN_NUM                                = "num"
        const val COLUMN_MILEAGE                            = "mileage"
        const val COLUMN_DATE                               = "date"
        const val COLUMN_MANUFACTURE_YEAR                   = "manufacture_year"
        const val COLUMN_PURCHASE_DATE                      = "purchase_date"
        /**
         * The column called name stores carModelName, not modelName or modelFullName, which each
         * have their own column.
         */
        const val COLUMN_NAME_CAR_MODEL                     = "name"
        const val COLUMN_KIT_NAME                           = "kit_name"
        const val COLUMN_KIT_CODE                           = "kit_code"
        /**
         * All campaign names for a car share this one text value; how they are joined is up to the
         * code that fills the entity.
         */
        const val COLUMN_CAMPAIGN_NAMES                     = "campaign_names"
        /**
         * favoriteDealer holds the dealer code string, while favorite_dealer_id holds a separate
         * numeric id. The dealer's name, address, phone and city are copied into each car row, so
         * two cars with the same dealer each keep their own copy.
         */
        const val COLUMN_FAVORITE_DEALER                    = "favoriteDealer"
        const val COLUMN_FAVORITE_DEALER_CITY               = "dealerCity"
        const val COLUMN_FAVORITE_DEALER_NAME               = "dealerName"
        const val COLUMN_FAVORITE_DEALER_ADDRESS            = "dealerAddress"
        const val COLUMN_FAVORITE_DEALER_PHONE              = "dealerPhone"
        const val COLUMN_MODEL_ID                           = "modelId"
        const val COLUMN_MODEL_NAME                         = "modelName"
        const val COLUMN_COMPLECTATION                      = "carModelComplectationName"
        const val COLUMN_IMAGE                              = "image"
        const val COLUMN_CURRENT_MILEAGE                    = "carModelCurrentMileage"
        /**
         * max_mileage and carModelCurrentMileage are both Int columns on the same row, so callers
         * can compare them without any conversion.
         */
        const val COLUMN_MAX_MILEAGE                        = "max_mileage"
        const val COLUMN_MODEL_FULL_NAME                    = "model_full_name"
        /**
         * Room stores this and the other Boolean columns below as INTEGER 0 or 1.
         */
        const val COLUMN_MAINTENANCE_POSSIBILITY            = "maintenance_possibility"
        const val COLUMN_IS_ADDITIONAL_GUARANTEE_AVAILABLE  = "is_additional_guarantee_available"
        const val COLUMN_FAVORITE_DEALER_ID                 = "favorite_dealer_id"
        const val COLUMN_IS_PTS_VALID                       = "is_pts_valid"
        const val COLUMN_YANDEX_PLUS_CODE                   = "yandex_plus_code"
        const val COLUMN_YANDEX_PLUS_ACTIVATED              = "yandex_plus_activated"
        const val COLUMN_YANDEX_PLUS_IS_AVAILABLE           = "yandex_plus_is_available"
    }
}
