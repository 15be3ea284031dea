/*
 * Upgrades the app's Room database schema step by step. Each value is a Room Migration for a start
 * and end version, and its migrate method runs raw SQL through SupportSQLiteDatabase.execSQL. When
 * Room is given these objects, it links them by version number, so a database at 149 reaches 159
 * by running each step from 149_150 to 158_159 in order. Within a step, the order of statements
 * matters wherever tables are dropped, copied or renamed. Several steps drop and recreate tables
 * instead of altering them, which discards the rows those tables held.
 */
package ru.bralator.service.data.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Holds only the migration instances, one per version step, with no other state; Room decides
 * which ones to run from their start and end versions.
 */
object Migrations {
    /**
     * Adds the offer, catalog and compare tables. Room checks the migrated tables against its
     * entity schema, so every column name, affinity, NOT NULL flag and key here must match the
     * entities exactly, or opening the database fails.
     */
    val MIGRATION_105_106 = object : Migration(105, 106) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `offer_entity` (`id` TEXT NOT NULL, `vin` TEXT NOT NULL, `code` TEXT NOT NULL, `model_name` TEXT NOT NULL, `kit_name` TEXT NOT NULL, `category` TEXT NOT NULL, `image` TEXT NOT NULL, `current_price` TEXT NOT NULL, `original_price` TEXT NOT NULL, `min_payment` TEXT NOT NULL, `dealer_name` TEXT NOT NULL, `dealer_address` TEXT NOT NULL, `dealer_city` TEXT NOT NULL, `dealer_emails` TEXT NOT NULL, `dealer_phones` TEXT NOT NULL, `dealer_url` TEXT NOT NULL, `is_on_sale` INTEGER NOT NULL, `online_payment` INTEGER NOT NULL, `in_favorite` INTEGER NOT NULL, `total_count` INTEGER NOT NULL, `basic_infoengineName` TEXT NOT NULL, `basic_infoenginePower` INTEGER NOT NULL, `basic_infoengineType` TEXT NOT NULL, `basic_infotransmissionStep` TEXT NOT NULL, `basic_infotransmissionType` TEXT NOT NULL, `basic_infowheelDriveType` TEXT NOT NULL, PRIMARY KEY(`id`))")
            // The composite key (value, offer_id) lets the same text appear under many offers but
            // only once per offer. ON DELETE CASCADE removes an offer's rows here when that offer
            // is deleted and foreign keys are enforced.
            database.execSQL("CREATE TABLE IF NOT EXISTS `main_pros_entity` (`value` TEXT NOT NULL, `offer_id` TEXT NOT NULL, PRIMARY KEY(`value`, `offer_id`), FOREIGN KEY(`offer_id`) REFERENCES `offer_entity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            // The key (city_id, category) stores one city once per category. For example, city "1"
            // can have one row for category "a" and another for "b".
            database.execSQL("CREATE TABLE IF NOT EXISTS `catalog_city` (`city_id` TEXT NOT NULL, `city_name` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`city_id`, `category`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `catalog_dealer` (`dealer_id` TEXT NOT NULL, `dealer_external_id` TEXT NOT NULL, `city_id` TEXT NOT NULL, `city_name` TEXT NOT NULL, `dealer_name` TEXT NOT NULL, `dealer_address` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`dealer_id`, `category`))")
            // extra_info is the only column without NOT NULL in this step, so it is the only one
            // that can hold NULL. The three-part key allows the same filter value once for each
            // dealer_category.
            database.execSQL("CREATE TABLE IF NOT EXISTS `catalog_filter_value` (`filter_id` INTEGER NOT NULL, `filter_value` TEXT NOT NULL, `filter_value_name` TEXT NOT NULL, `extra_info` TEXT, `dealer_category` TEXT NOT NULL, PRIMARY KEY(`filter_id`, `filter_value`, `dealer_category`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `catalog_car_to_compare` (`car_id` TEXT NOT NULL, `car_name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `exterior_color_name` TEXT NOT NULL, `exterior_top_hex` TEXT NOT NULL, `exterior_hex` TEXT NOT NULL, `interior_color_name` TEXT NOT NULL, `interior_hex` TEXT NOT NULL, `dealer_name` TEXT NOT NULL, `dealer_address` TEXT NOT NULL, `dealer_city` TEXT NOT NULL, `dealer_site_url` TEXT NOT NULL, `dealer_phone` TEXT NOT NULL, `dealer_email` TEXT NOT NULL, PRIMARY KEY(`car_id`))")
            // Characteristics and features both hang off catalog_car_to_compare by car_id.
            // Deleting a compare car therefore cascades to both child tables, and a name or
            // feature_id can repeat only across different cars.
            database.execSQL("CREATE TABLE IF NOT EXISTS `car_to_compare_characteristics` (`catalog_car_id` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`catalog_car_id`, `name`), FOREIGN KEY(`catalog_car_id`) REFERENCES `catalog_car_to_compare`(`car_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            database.execSQL("CREATE TABLE IF NOT EXISTS `car_to_compare_features` (`catalog_car_id` TEXT NOT NULL, `feature_id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`catalog_car_id`, `feature_id`), FOREIGN KEY(`catalog_car_id`) REFERENCES `catalog_car_to_compare`(`car_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        }
    }

    /**
     * Jumps straight from 106 to 149 in one step. It replaces user_car with garage_user_cars and
     * adds the dealer, city, topic, rating and garage car model tables.
     */
    val MIGRATION_106_149 = object : Migration(106, 149) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // DROP TABLE has no IF EXISTS here, so user_car must exist at version 106; otherwise
            // execSQL throws and the migration aborts. Its rows are not copied to
            // garage_user_cars, which starts empty.
            database.execSQL("DROP TABLE `user_car`")
            database.execSQL("CREATE TABLE IF NOT EXISTS `garage_user_cars` (`id` TEXT NOT NULL, `vin_number` TEXT NOT NULL, `auto_number` TEXT NOT NULL, `passport_id` TEXT NOT NULL, `guarantee_days` INTEGER NOT NULL, `guarantee_date` TEXT NOT NULL, `status` TEXT NOT NULL, `num` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `date` TEXT NOT NULL, `manufacture_year` INTEGER NOT NULL, `purchase_date` TEXT NOT NULL, `name` TEXT NOT NULL, `kit_name` TEXT NOT NULL, `kit_code` TEXT NOT NULL, `campaign_names` TEXT NOT NULL, `favoriteDealer` TEXT NOT NULL, `dealerName` TEXT NOT NULL, `dealerAddress` TEXT NOT NULL, `dealerPhone` TEXT NOT NULL, `dealerCity` TEXT NOT NULL, `modelId` INTEGER NOT NULL, `modelName` TEXT NOT NULL, `carModelComplectationName` TEXT NOT NULL, `image` TEXT NOT NULL, `carModelCurrentMileage` INTEGER NOT NULL, `max_mileage` INTEGER NOT NULL, `model_full_name` TEXT NOT NULL, `maintenance_possibility` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            // dealer_on_city declares a foreign key to city_service_entity even though that table
            // is created later in this same step. SQLite checks foreign key parents only when rows
            // change, not at CREATE time, so this order is accepted.
            database.execSQL("CREATE TABLE IF NOT EXISTS `dealer_on_city` (`dealer_city_name_id` TEXT NOT NULL, `dealer_code` TEXT NOT NULL, `dealer_name_ser` TEXT NOT NULL, `dealer_address` TEXT NOT NULL, `dealer_city` TEXT NOT NULL, `latitude_dealer_city_const` REAL NOT NULL, `longitude_dealer_city_const` REAL NOT NULL, `dealer_city_calculation` REAL NOT NULL, PRIMARY KEY(`dealer_code`), FOREIGN KEY(`dealer_city_name_id`) REFERENCES `city_service_entity`(`city_name_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            database.execSQL("CREATE TABLE IF NOT EXISTS `selected_dealer_on_city` (`selected_dealer_code` TEXT NOT NULL, `selected_dealer_name_ser` TEXT NOT NULL, `selected_dealer_address` TEXT NOT NULL, `selected_dealer_city` TEXT NOT NULL, `selected_latitude_dealer_city_const` REAL NOT NULL, `selected_longitude_dealer_city_const` REAL NOT NULL, `selected_dealer_city_calculation` REAL NOT NULL, `selected_dealer_phones` TEXT NOT NULL, PRIMARY KEY(`selected_dealer_code`))")
            // dealer_sting_city and dealer_work_hours use AUTOINCREMENT ids, so one dealer_code
            // can own any number of phone or hours rows. Both cascade away when their
            // dealer_on_city row is deleted.
            database.execSQL("CREATE TABLE IF NOT EXISTS `dealer_sting_city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dealer_code_id` TEXT NOT NULL, `dealer_phone_str` TEXT NOT NULL, FOREIGN KEY(`dealer_code_id`) REFERENCES `dealer_on_city`(`dealer_code`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            database.execSQL("CREATE TABLE IF NOT EXISTS `short_selected_dealer_on_city` (`short_selected_dealer_code` TEXT NOT NULL, `short_selected_dealer_name_ser` TEXT NOT NULL, `short_selected_dealer_address` TEXT NOT NULL, `short_selected_dealer_city` TEXT NOT NULL, `short_selected_latitude_dealer_city_const` REAL NOT NULL, `short_selected_longitude_dealer_city_const` REAL NOT NULL, `short_selected_dealer_phones` TEXT NOT NULL, PRIMARY KEY(`short_selected_dealer_code`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `dealer_work_hours` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dealer_code_id` TEXT NOT NULL, `day_of_week` INTEGER NOT NULL, `open_time` TEXT NOT NULL, `close_time` TEXT NOT NULL, FOREIGN KEY(`dealer_code_id`) REFERENCES `dealer_on_city`(`dealer_code`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            database.execSQL("CREATE TABLE IF NOT EXISTS `city_service_entity` (`city_name_id` TEXT NOT NULL, `city_dealer_type` TEXT NOT NULL, PRIMARY KEY(`city_name_id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `nearest_cities_table` (`dealer_name_ser` TEXT NOT NULL, PRIMARY KEY(`dealer_name_ser`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `topics_theme` (`id` INTEGER NOT NULL, `categories` TEXT NOT NULL, `tags` TEXT NOT NULL, PRIMARY KEY(`id`))")
            // rating_table has an integer key, so it can hold one flag row per key value. Step
            // 151_152 later adds a column to it.
            database.execSQL("CREATE TABLE IF NOT EXISTS `rating_table` (`is_need_rating_id` INTEGER NOT NULL, `is_need_rating` INTEGER NOT NULL, PRIMARY KEY(`is_need_rating_id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `garage_car_model` (`name` TEXT NOT NULL, `categoryId` TEXT NOT NULL, PRIMARY KEY(`name`))")
            // This builds a three-level chain: model, then complectation by parent_name, then kit
            // by parent_complectation_name. Deletes cascade downward along it. Here, complectation
            // and kit names must each be unique across all models; step 153_154 changes that.
            database.execSQL("CREATE TABLE IF NOT EXISTS `garage_car_model_complectation` (`name` TEXT NOT NULL, `parent_name` TEXT NOT NULL, PRIMARY KEY(`name`), FOREIGN KEY(`parent_name`) REFERENCES `garage_car_model`(`name`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            database.execSQL("CREATE TABLE IF NOT EXISTS `garage_car_model_kit` (`name` TEXT NOT NULL, `code` TEXT NOT NULL, `parent_complectation_name` TEXT NOT NULL, PRIMARY KEY(`name`), FOREIGN KEY(`parent_complectation_name`) REFERENCES `garage_car_model_complectation`(`name`) ON UPDATE NO ACTION ON DELETE CASCADE )")

        }
    }

    /**
     * Adds the repair history tables. Each repair_history_for_car row points to a
     * repair_history_auto id and gets its own AUTOINCREMENT row id, so one id can have many
     * history entries.
     */
    val MIGRATION_149_150 = object : Migration(149, 150) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `repair_history_auto` (`repair_history_auto_id` TEXT NOT NULL, PRIMARY KEY(`repair_history_auto_id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `repair_history_for_car` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `repair_history_for_car_id` TEXT NOT NULL, `repair_history_date_for_car` TEXT NOT NULL, `repair_history_invoice_date_for_car` TEXT NOT NULL, `repair_history_order_no_for_car` TEXT NOT NULL, `repair_history_order_status_for_car` TEXT NOT NULL, `repair_history_odometer_for_car` INTEGER NOT NULL, `repair_history_order_type_for_car` TEXT NOT NULL, `repair_history_order_type_name_for_car` TEXT NOT NULL, FOREIGN KEY(`repair_history_for_car_id`) REFERENCES `repair_history_auto`(`repair_history_auto_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        }
    }

    /**
     * SQLite only lets ALTER TABLE ADD COLUMN add a NOT NULL column when it has a non-null
     * DEFAULT. Existing garage cars therefore get guarantee_months = 0.
     */
    val MIGRATION_150_151 = object : Migration(150, 151) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `garage_user_cars` ADD COLUMN `guarantee_months` INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Existing rating_table rows take the DEFAULT value for the new column, which satisfies NOT
     * NULL without touching those rows.
     */
    val MIGRATION_151_152 = object : Migration(151, 152) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE rating_table ADD COLUMN is_need_rating_last_date TEXT NOT NULL DEFAULT ''")
        }
    }

    /**
     * Adds a table whose statsId is assigned by AUTOINCREMENT, so inserts only need to supply
     * stats_number.
     */
    val MIGRATION_152_153 = object : Migration(152, 153) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS order_stats_entity (`statsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stats_number` INTEGER NOT NULL)")
        }
    }

    /**
     * SQLite's ALTER TABLE cannot change a primary key. This step therefore rebuilds the
     * complectation table: create a new table, copy the rows, drop the old one, then rename the
     * new one. The new key (name, parent_name) lets one complectation name exist under several
     * models. For example, rows (X, A) and (X, B) can now coexist, where before only one X was
     * allowed.
     */
    val MIGRATION_153_154 = object : Migration(153, 154) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `new_complectation_table` (`name` TEXT NOT NULL, `parent_name` TEXT NOT NULL, PRIMARY KEY (`name`, `parent_name`), FOREIGN KEY(`parent_name`) REFERENCES `garage_car_model`(`name`) ON UPDATE NO ACTION ON DELETE CASCADE )"
            )
            // The copy can't hit a key conflict, because every old row had a unique name and so is
            // also unique on (name, parent_name). Every old row therefore carries over.
            database.execSQL(
                "INSERT INTO new_complectation_table (name, parent_name) SELECT name, parent_name FROM garage_car_model_complectation"
            )
            // The old table must be dropped before the rename, because the target name has to be
            // free when RENAME TO runs.
            database.execSQL("DROP TABLE garage_car_model_complectation")
            database.execSQL("ALTER TABLE new_complectation_table RENAME TO garage_car_model_complectation")
            // The kit table is dropped and recreated without copying, so all kit rows are lost in
            // this step.
            database.execSQL("DROP TABLE garage_car_model_kit")
            // The new composite foreign key (parent_complectation_name, car_model_name) points at
            // exactly the new complectation primary key (name, parent_name), as SQLite requires
            // its parent key to be a primary key or a unique index. The key (code, car_model_name)
            // lets one kit code repeat across models.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `garage_car_model_kit` (" +
                    "`name` TEXT NOT NULL, " +
                    "`code` TEXT NOT NULL, " +
                    "`parent_complectation_name` TEXT NOT NULL, " +
                    "`car_model_name` TEXT NOT NULL, " +
                    "PRIMARY KEY (`code`, `car_model_name`), " +
                    "FOREIGN KEY(`parent_complectation_name`, `car_model_name`) " +
                    "REFERENCES `garage_car_model_complectation`(`name`, `parent_name`) " +
                    "ON UPDATE NO ACTION ON DELETE CASCADE" +
                    ")"
            )
        }
    }

    /**
     * Goes from 154 to 156 in one step. It drops and recreates four tables with new columns. Their
     * rows are discarded and not copied.
     */
    val MIGRATION_154_156 = object : Migration(154, 156) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // None of these DROP statements uses IF EXISTS, so all four tables must exist at 154,
            // or the step throws.
            database.execSQL("DROP TABLE orders")
            database.execSQL("DROP TABLE repair_history_for_car")
            database.execSQL("DROP TABLE garage_user_cars")
            database.execSQL("DROP TABLE dealer")
            // The new dealer key (id, category_id) allows the same dealer id once per category.
            database.execSQL("CREATE TABLE IF NOT EXISTS `dealer` (" +
                "`id` INTEGER NOT NULL, " +
                "`category_id` TEXT NOT NULL, " +
                "`city_id` INTEGER NOT NULL, " +
                "`name` TEXT NOT NULL, " +
                "`address` TEXT NOT NULL, " +
                "`latitude` REAL NOT NULL, " +
                "`longitude` REAL NOT NULL, " +
                "`site_url` TEXT NOT NULL, " +
                "`phone_number` TEXT NOT NULL, " +
                "`email` TEXT NOT NULL, " +
                "`test_drive_accessibility` INTEGER NOT NULL, " +
                "`additional_guarantee_emails` TEXT NOT NULL, " +
                "PRIMARY KEY(`id`, `category_id`))")
            database.execSQL("CREATE TABLE IF NOT EXISTS `orders` (" +
                    "`id` TEXT NOT NULL, " +
                    "`name` TEXT NOT NULL, " +
                    "`date` TEXT NOT NULL, " +
                    "`status` TEXT NOT NULL, " +
                    "`amount` REAL NOT NULL, " +
                    "`total` REAL NOT NULL, " +
                    "`wages_amount` REAL NOT NULL, " +
                    "`discount_wages_amount` REAL NOT NULL, " +
                    "`wages_total` REAL NOT NULL, " +
                    "`material_amount` REAL NOT NULL, " +
                    "`discount_material_amount` REAL NOT NULL, " +
                    "`materials_total` REAL NOT NULL, " +
                    "`new_messages_count` INTEGER NOT NULL, " +
                    "`suggestions_count` INTEGER NOT NULL, " +
                    "`vin` TEXT NOT NULL, " +
                    "`dealer_id` TEXT NOT NULL, " +
                    "`chat_id` TEXT NOT NULL, " +
                    "`dealer_name` TEXT NOT NULL, " +
                    "PRIMARY KEY(`id`))")
            // This table is rebuilt with two extra name columns. Its parent repair_history_auto is
            // kept, so parent ids survive this step while their history rows start empty.
            database.execSQL("CREATE TABLE IF NOT EXISTS `repair_history_for_car` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`repair_history_for_car_id` TEXT NOT NULL, " +
                "`repair_history_date_for_car` TEXT NOT NULL, " +
                "`repair_history_invoice_date_for_car` TEXT NOT NULL, " +
                "`repair_history_order_no_for_car` TEXT NOT NULL, " +
                "`repair_history_order_status_for_car` TEXT NOT NULL, " +
                "`repair_history_odometer_for_car` INTEGER NOT NULL, " +
                "`repair_history_order_type_for_car` TEXT NOT NULL, " +
                "`repair_history_order_type_name_for_car` TEXT NOT NULL, " +
                "`repair_history_orders_labors_name` TEXT NOT NULL, " +
                "`repair_history_orders_spare_parts_name` TEXT NOT NULL, " +
                "FOREIGN KEY(`repair_history_for_car_id`) REFERENCES `repair_history_auto`(`repair_history_auto_id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            // garage_user_cars is recreated with guarantee_months already in the column list,
            // along with the new is_additional_guarantee_available and favorite_dealer_id columns.
            // It matches what step 150_151 produced plus those additions.
            database.execSQL("CREATE TABLE IF NOT EXISTS `garage_user_cars` (" +
                "`id` TEXT NOT NULL, " +
                "`vin_number` TEXT NOT NULL, " +
                "`auto_number` TEXT NOT NULL, " +
                "`passport_id` TEXT NOT NULL, " +
                "`guarantee_days` INTEGER NOT NULL, " +
                "`guarantee_months` INTEGER NOT NULL, " +
                "`guarantee_date` TEXT NOT NULL, " +
                "`status` TEXT NOT NULL, " +
                "`num` INTEGER NOT NULL, " +
                "`mileage` INTEGER NOT NULL, " +
                "`date` TEXT NOT NULL, " +
                "`manufacture_year` INTEGER NOT NULL, " +
                "`purchase_date` TEXT NOT NULL, " +
                "`name` TEXT NOT NULL, " +
                "`kit_name` TEXT NOT NULL, " +
                "`kit_code` TEXT NOT NULL, " +
                "`campaign_names` TEXT NOT NULL, " +
                "`favoriteDealer` TEXT NOT NULL, " +
                "`dealerName` TEXT NOT NULL, " +
                "`dealerAddress` TEXT NOT NULL, " +
                "`dealerPhone` TEXT NOT NULL, " +
                "`dealerCity` TEXT NOT NULL, " +
                "`modelId` INTEGER NOT NULL, " +
                "`modelName` TEXT NOT NULL, " +
                "`carModelComplectationName` TEXT NOT NULL, " +
                "`image` TEXT NOT NULL, " +
                "`carModelCurrentMileage` INTEGER NOT NULL, " +
                "`max_mileage` INTEGER NOT NULL, " +
                "`model_full_name` TEXT NOT NULL, " +
                "`maintenance_possibility` INTEGER NOT NULL, " +
                "`is_additional_guarantee_available` INTEGER NOT NULL, " +
                "`favorite_dealer_id` INTEGER NOT NULL, " +
                "PRIMARY KEY(`id`))")
        }
    }

    /**
     * Adds a telematics table keyed by vin, so it holds at most one row per vehicle. It also adds
     * is_pts_valid to the garage_user_cars table created in 154_156.
     */
    val MIGRATION_156_157 = object : Migration(156, 157) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `telematics` (`vin` TEXT NOT NULL, `box_status` TEXT NOT NULL, `ntm` INTEGER NOT NULL, `tm` INTEGER NOT NULL, `battery` REAL NOT NULL, `mileage` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `phone` TEXT NOT NULL, PRIMARY KEY(`vin`))")
            // Existing garage car rows get is_pts_valid = 0 from the DEFAULT, which satisfies NOT
            // NULL.
            database.execSQL("ALTER TABLE garage_user_cars ADD COLUMN is_pts_valid INTEGER NOT NULL DEFAULT 0")
        }
    }

    val MIGRATION_157_158 = object : Migration(157, 158) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite accepts the single-quoted table name as an identifier in this position.
            // Existing telematics rows start with balance = 0.
            database.execSQL("ALTER TABLE 'telematics' ADD COLUMN `balance` INTEGER NOT NULL DEFAULT 0")
        }
    }

    /**
     * Each ALTER TABLE in SQLite can add only one column, so the three new garage_user_cars
     * columns take three statements. Every existing row gets each column's DEFAULT.
     */
    val MIGRATION_158_159 = object : Migration(158, 159) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE garage_user_cars ADD COLUMN yandex_plus_code TEXT default '' NOT NULL")
            database.execSQL("ALTER TABLE garage_user_cars ADD COLUMN yandex_plus_activated INTEGER default 0 NOT NULL")
            database.execSQL("ALTER TABLE garage_user_cars ADD COLUMN yandex_plus_is_available INTEGER default 0 NOT NULL")
        }
    }
}
