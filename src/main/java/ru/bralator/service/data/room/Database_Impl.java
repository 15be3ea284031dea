/*
 * Implements the abstract Database for Room. It defines 42 entity tables and can create or drop
 * them. After a migration it checks that each table on disk matches what the entities expect, and
 * it hands out DAOs. Room calls createOpenHelper and createInvalidationTracker while it builds the
 * database. The delegate inside the helper then runs createAllTables for a new file, the migration
 * hooks on an upgrade, and onOpen on each open. Table names appear in the same order in create,
 * drop, validate, tracker and clear, so adding or renaming a table means changing all five. Each
 * DAO getter builds one instance lazily and shares it across threads.
 */
package ru.bralator.service.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import ru.bralator.service.data.room.car.model.CarModelDao;
import ru.bralator.service.data.room.car.model.CarModelDao_Impl;
import ru.bralator.service.data.room.catalog.OfferDao;
import ru.bralator.service.data.room.catalog.OfferDao_Impl;
import ru.bralator.service.data.room.catalog.city.CatalogCityDao;
import ru.bralator.service.data.room.catalog.city.CatalogCityDao_Impl;
import ru.bralator.service.data.room.catalog.compare.CatalogCarToCompareDao;
import ru.bralator.service.data.room.catalog.compare.CatalogCarToCompareDao_Impl;
import ru.bralator.service.data.room.catalog.dealer.CatalogDealerDao;
import ru.bralator.service.data.room.catalog.dealer.CatalogDealerDao_Impl;
import ru.bralator.service.data.room.catalog.filter.CatalogFilterValueDao;
import ru.bralator.service.data.room.catalog.filter.CatalogFilterValueDao_Impl;
import ru.bralator.service.data.room.chat.ChatMessageDao;
import ru.bralator.service.data.room.chat.ChatMessageDao_Impl;
import ru.bralator.service.data.room.city.CityDao;
import ru.bralator.service.data.room.city.CityDao_Impl;
import ru.bralator.service.data.room.dealer.DealerDao;
import ru.bralator.service.data.room.dealer.DealerDao_Impl;
import ru.bralator.service.data.room.garage.GarageCarModelDao;
import ru.bralator.service.data.room.garage.GarageCarModelDao_Impl;
import ru.bralator.service.data.room.garage.GarageCarsDao;
import ru.bralator.service.data.room.garage.GarageCarsDao_Impl;
import ru.bralator.service.data.room.indicators.IndicatorsDao;
import ru.bralator.service.data.room.indicators.IndicatorsDao_Impl;
import ru.bralator.service.data.room.information.TopicsDao;
import ru.bralator.service.data.room.information.TopicsDao_Impl;
import ru.bralator.service.data.room.orders.OrdersDao;
import ru.bralator.service.data.room.orders.OrdersDao_Impl;
import ru.bralator.service.data.room.rating.RatingDao;
import ru.bralator.service.data.room.rating.RatingDao_Impl;
import ru.bralator.service.data.room.repair_history.RepairHistoryDao;
import ru.bralator.service.data.room.repair_history.RepairHistoryDao_Impl;
import ru.bralator.service.data.room.service.ServiceDealerDao;
import ru.bralator.service.data.room.service.ServiceDealerDao_Impl;
import ru.bralator.service.data.room.stats.StatsDao;
import ru.bralator.service.data.room.stats.StatsDao_Impl;
import ru.bralator.service.data.room.suggestions.SuggestionDao;
import ru.bralator.service.data.room.suggestions.SuggestionDao_Impl;
import ru.bralator.service.data.room.user.UserDao;
import ru.bralator.service.data.room.user.UserDao_Impl;
import ru.bralator.service.data.room.verification.VerificationConfigDao;
import ru.bralator.service.data.room.verification.VerificationConfigDao_Impl;

/**
 * Final, so the schema and DAO wiring here cannot change by subclassing. The only instance state
 * declared here is the DAO cache below. mDatabase and mCallbacks are inherited fields that the
 * delegate reads and writes.
 */
public final class Database_Impl extends Database {
  /**
   * Each of these volatile fields caches one DAO. It starts null and is written once by its
   * getter, under the lock on this. volatile makes a DAO published by one thread visible, fully
   * built, to a thread that reads it without the lock.
   */
  private volatile DealerDao _dealerDao;

  private volatile CityDao _cityDao;

  private volatile CarModelDao _carModelDao;

  private volatile UserDao _userDao;

  private volatile OfferDao _offerDao;

  private volatile CatalogCityDao _catalogCityDao;

  private volatile CatalogDealerDao _catalogDealerDao;

  private volatile CatalogCarToCompareDao _catalogCarToCompareDao;

  private volatile CatalogFilterValueDao _catalogFilterValueDao;

  private volatile IndicatorsDao _indicatorsDao;

  private volatile VerificationConfigDao _verificationConfigDao;

  private volatile ChatMessageDao _chatMessageDao;

  private volatile OrdersDao _ordersDao;

  private volatile SuggestionDao _suggestionDao;

  private volatile GarageCarsDao _garageCarsDao;

  private volatile ServiceDealerDao _serviceDealerDao;

  private volatile TopicsDao _topicsDao;

  private volatile RatingDao _ratingDao;

  private volatile GarageCarModelDao _garageCarModelDao;

  private volatile RepairHistoryDao _repairHistoryDao;

  private volatile StatsDao _statsDao;

  /**
   * Builds the SQLite open helper that Room uses for its connections. The callback wraps the
   * schema delegate below, so the create, upgrade, validation and open hooks all run through it.
   * The helper itself comes from the factory supplied in configuration.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(159) passes the schema version this code describes; RoomOpenHelper compares it with
    // the file's stored version to decide between create, migrate or destructive rebuild. The two
    // strings that close this call are the identity hash and the legacy hash. The first equals the
    // value that createAllTables writes into room_master_table, and RoomOpenHelper checks the
    // stored value against it when a database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(159) {
      // Runs on a fresh database file, and after dropAllTables when RoomOpenHelper chooses a
      // destructive rebuild. IF NOT EXISTS keeps each statement harmless if the table is already
      // there. A foreign key may name a table created later in this method, such as dealer_on_city
      // before city_service_entity, because SQLite resolves the parent table only when rows are
      // written.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Composite primary key (id, category_id): the same id may appear once per category. For
        // example, rows (7, "A") and (7, "B") coexist, while a second (7, "A") conflicts. All
        // twelve columns are NOT NULL, so an insert must supply every value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dealer` (`id` INTEGER NOT NULL, `category_id` TEXT NOT NULL, `city_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `site_url` TEXT NOT NULL, `phone_number` TEXT NOT NULL, `email` TEXT NOT NULL, `test_drive_accessibility` INTEGER NOT NULL, `additional_guarantee_emails` TEXT NOT NULL, PRIMARY KEY(`id`, `category_id`))");
        // Single-column key on id, so unlike dealer, a city id is unique across the whole table.
        // is_foreign is stored as INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `city` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `is_foreign` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed on id alone. category_id is plain TEXT, and no foreign key links it to
        // dealer.category_id, so keeping the two consistent depends on whoever writes the rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `car_model` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `category_id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed on a TEXT id. validateMigration matches these column names with the exact
        // camel-case spelling, so a migration that renames firstName or lastName must also change
        // the expected names there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_user` (`id` TEXT NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `email` TEXT NOT NULL, `phone` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // action_button_event is declared without NOT NULL, so rows may store null there.
        // validateMigration expects notNull=false for it, so a migration that adds NOT NULL to
        // this column would fail the check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `indicators` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `image_url` TEXT NOT NULL, `action_button_event` TEXT, `categoriesid` INTEGER NOT NULL, `categoriesname` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `verification_config` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Messages are keyed on their own id. created_at is TEXT, so an ORDER BY on it sorts as
        // strings, which follows time only if the stored format sorts the same way.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_message` (`id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `message` TEXT NOT NULL, `created_at` TEXT NOT NULL, `user_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keeps money figures as REAL and the two counters as INTEGER. No foreign key ties labors,
        // spare_parts, packets or suggestions to an order; their order_id columns are plain TEXT,
        // so deleting an order row leaves those rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `date` TEXT NOT NULL, `status` TEXT NOT NULL, `amount` REAL NOT NULL, `total` REAL NOT NULL, `wages_amount` REAL NOT NULL, `discount_wages_amount` REAL NOT NULL, `wages_total` REAL NOT NULL, `material_amount` REAL NOT NULL, `discount_material_amount` REAL NOT NULL, `materials_total` REAL NOT NULL, `new_messages_count` INTEGER NOT NULL, `suggestions_count` INTEGER NOT NULL, `vin` TEXT NOT NULL, `dealer_id` TEXT NOT NULL, `chat_id` TEXT NOT NULL, `dealer_name` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `labors` (`lo_\u0441ode` TEXT NOT NULL, `packet_id` TEXT NOT NULL, `invoice_text` TEXT NOT NULL, `amount` REAL NOT NULL, `discount` REAL NOT NULL, `timeunits` REAL NOT NULL, `order_id` TEXT NOT NULL, `total` REAL NOT NULL, PRIMARY KEY(`lo_\u0441ode`))");
        // Parent of main_pros_entity through id. Prices and min_payment are TEXT, not REAL, so
        // comparing them in SQL compares strings. The flags and total_count are INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offer_entity` (`id` TEXT NOT NULL, `vin` TEXT NOT NULL, `code` TEXT NOT NULL, `model_name` TEXT NOT NULL, `kit_name` TEXT NOT NULL, `category` TEXT NOT NULL, `image` TEXT NOT NULL, `current_price` TEXT NOT NULL, `original_price` TEXT NOT NULL, `min_payment` TEXT NOT NULL, `dealer_name` TEXT NOT NULL, `dealer_address` TEXT NOT NULL, `dealer_city` TEXT NOT NULL, `dealer_emails` TEXT NOT NULL, `dealer_phones` TEXT NOT NULL, `dealer_url` TEXT NOT NULL, `is_on_sale` INTEGER NOT NULL, `online_payment` INTEGER NOT NULL, `in_favorite` INTEGER NOT NULL, `total_count` INTEGER NOT NULL, `basic_infoengineName` TEXT NOT NULL, `basic_infoenginePower` INTEGER NOT NULL, `basic_infoengineType` TEXT NOT NULL, `basic_infotransmissionStep` TEXT NOT NULL, `basic_infotransmissionType` TEXT NOT NULL, `basic_infowheelDriveType` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Composite key (city_id, category): one city appears once per category. For example, city
        // "10" may hold one row for category "A" and one for "B", but not two for "A".
        _db.execSQL("CREATE TABLE IF NOT EXISTS `catalog_city` (`city_id` TEXT NOT NULL, `city_name` TEXT NOT NULL, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`city_id`, `category`))");
        // Keyed like catalog_city on the id plus category. city_id here is TEXT while city.id is
        // INTEGER, and no foreign key connects the two tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `catalog_dealer` (`dealer_id` TEXT NOT NULL, `dealer_external_id` TEXT NOT NULL, `city_id` TEXT NOT NULL, `city_name` TEXT NOT NULL, `dealer_name` TEXT NOT NULL, `dealer_address` TEXT NOT NULL, `category` TEXT NOT NULL, PRIMARY KEY(`dealer_id`, `category`))");
        // Parent of car_to_compare_characteristics and car_to_compare_features. With foreign keys
        // on, deleting a car_id here also deletes its characteristic and feature rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `catalog_car_to_compare` (`car_id` TEXT NOT NULL, `car_name` TEXT NOT NULL, `image_url` TEXT NOT NULL, `exterior_color_name` TEXT NOT NULL, `exterior_top_hex` TEXT NOT NULL, `exterior_hex` TEXT NOT NULL, `interior_color_name` TEXT NOT NULL, `interior_hex` TEXT NOT NULL, `dealer_name` TEXT NOT NULL, `dealer_address` TEXT NOT NULL, `dealer_city` TEXT NOT NULL, `dealer_site_url` TEXT NOT NULL, `dealer_phone` TEXT NOT NULL, `dealer_email` TEXT NOT NULL, PRIMARY KEY(`car_id`))");
        // Keyed by (catalog_car_id, name), so one car holds each characteristic name once. ON
        // DELETE CASCADE removes these rows with their car. ON UPDATE NO ACTION means changing a
        // parent car_id that children still refer to fails the foreign-key check; the children do
        // not follow the change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `car_to_compare_characteristics` (`catalog_car_id` TEXT NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`catalog_car_id`, `name`), FOREIGN KEY(`catalog_car_id`) REFERENCES `catalog_car_to_compare`(`car_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same shape as the characteristics table, but keyed by (catalog_car_id, feature_id). name
        // is plain data here, so two features of one car may share a name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `car_to_compare_features` (`catalog_car_id` TEXT NOT NULL, `feature_id` TEXT NOT NULL, `name` TEXT NOT NULL, PRIMARY KEY(`catalog_car_id`, `feature_id`), FOREIGN KEY(`catalog_car_id`) REFERENCES `catalog_car_to_compare`(`car_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Three-column key (filter_id, filter_value, dealer_category); validateMigration gives
        // these columns positions 1, 2 and 3. extra_info is nullable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `catalog_filter_value` (`filter_id` INTEGER NOT NULL, `filter_value` TEXT NOT NULL, `filter_value_name` TEXT NOT NULL, `extra_info` TEXT, `dealer_category` TEXT NOT NULL, PRIMARY KEY(`filter_id`, `filter_value`, `dealer_category`))");
        // Both columns form the key, so one value may attach to many offers but only once per
        // offer. Rows cascade away when their offer_entity row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `main_pros_entity` (`value` TEXT NOT NULL, `offer_id` TEXT NOT NULL, PRIMARY KEY(`value`, `offer_id`), FOREIGN KEY(`offer_id`) REFERENCES `offer_entity`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Keyed on sparepart_no alone, so one part number holds a single row across all orders.
        // order_id and packet_id are plain TEXT with no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `spare_parts` (`sparepart_no` TEXT NOT NULL, `packet_id` TEXT NOT NULL, `description` TEXT NOT NULL, `price` REAL NOT NULL, `quantity` REAL NOT NULL, `amount` REAL NOT NULL, `discount` REAL NOT NULL, `order_id` TEXT NOT NULL, `total` REAL NOT NULL, PRIMARY KEY(`sparepart_no`))");
        // Keyed on packet_id. order_id links a packet to orders only by matching values; there is
        // no constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `packets` (`packet_id` TEXT NOT NULL, `order_id` TEXT NOT NULL, `invoice_text` TEXT NOT NULL, `type` TEXT NOT NULL, `amount` REAL NOT NULL, `discount` REAL NOT NULL, `total` REAL NOT NULL, PRIMARY KEY(`packet_id`))");
        // Keyed on id, with order_id as plain TEXT. The suggestion_* tables below refer back
        // through suggestion_id, also without foreign keys, so removing a suggestion does not
        // remove its labors, parts, photos, videos or packets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `suggestions` (`id` TEXT NOT NULL, `order_id` TEXT NOT NULL, `name` TEXT NOT NULL, `comment` TEXT NOT NULL, `amount` REAL NOT NULL, `discount` REAL NOT NULL, `total` REAL NOT NULL, `status` TEXT NOT NULL, `date` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `suggestion_labors` (`lo_\u0441ode` TEXT NOT NULL, `packet_id` TEXT NOT NULL, `invoice_text` TEXT NOT NULL, `amount` REAL NOT NULL, `discount` REAL NOT NULL, `timeunits` REAL NOT NULL, `suggestion_id` TEXT NOT NULL, `total` REAL NOT NULL, PRIMARY KEY(`lo_\u0441ode`))");
        // Mirrors spare_parts, with suggestion_id in place of order_id; sparepart_no alone is the
        // key here too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `suggestion_spare_parts` (`sparepart_no` TEXT NOT NULL, `packet_id` TEXT NOT NULL, `description` TEXT NOT NULL, `price` REAL NOT NULL, `quantity` REAL NOT NULL, `amount` REAL NOT NULL, `discount` REAL NOT NULL, `suggestion_id` TEXT NOT NULL, `total` REAL NOT NULL, PRIMARY KEY(`sparepart_no`))");
        // Keyed on file_id, so a file_id maps to one row and one suggestion_id. Inserting the same
        // file_id again conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `suggestion_photo` (`file_id` TEXT NOT NULL, `url` TEXT NOT NULL, `suggestion_id` TEXT NOT NULL, PRIMARY KEY(`file_id`))");
        // Same layout as suggestion_photo, plus a NOT NULL preview_url.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `suggestion_video` (`file_id` TEXT NOT NULL, `url` TEXT NOT NULL, `preview_url` TEXT NOT NULL, `suggestion_id` TEXT NOT NULL, PRIMARY KEY(`file_id`))");
        // Mirrors packets, with suggestion_id in place of order_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `suggestions_packets` (`packet_id` TEXT NOT NULL, `suggestion_id` TEXT NOT NULL, `invoice_text` TEXT NOT NULL, `type` TEXT NOT NULL, `amount` REAL NOT NULL, `discount` REAL NOT NULL, `total` REAL NOT NULL, PRIMARY KEY(`packet_id`))");
        // The widest table: 36 NOT NULL columns keyed by a TEXT id, so any insert must supply
        // every one. Flags and counters are INTEGER, and dates are TEXT. The column names mix
        // snake_case and camelCase, and validateMigration matches each spelling exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `garage_user_cars` (`id` TEXT NOT NULL, `vin_number` TEXT NOT NULL, `auto_number` TEXT NOT NULL, `passport_id` TEXT NOT NULL, `guarantee_days` INTEGER NOT NULL, `guarantee_months` INTEGER NOT NULL, `guarantee_date` TEXT NOT NULL, `status` TEXT NOT NULL, `num` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `date` TEXT NOT NULL, `manufacture_year` INTEGER NOT NULL, `purchase_date` TEXT NOT NULL, `name` TEXT NOT NULL, `kit_name` TEXT NOT NULL, `kit_code` TEXT NOT NULL, `campaign_names` TEXT NOT NULL, `favoriteDealer` TEXT NOT NULL, `dealerName` TEXT NOT NULL, `dealerAddress` TEXT NOT NULL, `dealerPhone` TEXT NOT NULL, `dealerCity` TEXT NOT NULL, `modelId` INTEGER NOT NULL, `modelName` TEXT NOT NULL, `carModelComplectationName` TEXT NOT NULL, `image` TEXT NOT NULL, `carModelCurrentMileage` INTEGER NOT NULL, `max_mileage` INTEGER NOT NULL, `model_full_name` TEXT NOT NULL, `maintenance_possibility` INTEGER NOT NULL, `is_additional_guarantee_available` INTEGER NOT NULL, `favorite_dealer_id` INTEGER NOT NULL, `is_pts_valid` INTEGER NOT NULL, `yandex_plus_code` TEXT NOT NULL, `yandex_plus_activated` INTEGER NOT NULL, `yandex_plus_is_available` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Child of city_service_entity through dealer_city_name_id, and parent of
        // dealer_sting_city and dealer_work_hours through dealer_code. Deleting a
        // city_service_entity row therefore cascades two levels: first its dealers, then their
        // phone and work-hour rows. The key is dealer_code alone, so a dealer code sits under one
        // city at a time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dealer_on_city` (`dealer_city_name_id` TEXT NOT NULL, `dealer_code` TEXT NOT NULL, `dealer_name_ser` TEXT NOT NULL, `dealer_address` TEXT NOT NULL, `dealer_city` TEXT NOT NULL, `latitude_dealer_city_const` REAL NOT NULL, `longitude_dealer_city_const` REAL NOT NULL, `dealer_city_calculation` REAL NOT NULL, PRIMARY KEY(`dealer_code`), FOREIGN KEY(`dealer_city_name_id`) REFERENCES `city_service_entity`(`city_name_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A separate table of dealer fields with a selected_ prefix, keeping phones in a single
        // TEXT column. No foreign key links it to dealer_on_city, so its rows survive deletion of
        // the matching dealer there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `selected_dealer_on_city` (`selected_dealer_code` TEXT NOT NULL, `selected_dealer_name_ser` TEXT NOT NULL, `selected_dealer_address` TEXT NOT NULL, `selected_dealer_city` TEXT NOT NULL, `selected_latitude_dealer_city_const` REAL NOT NULL, `selected_longitude_dealer_city_const` REAL NOT NULL, `selected_dealer_city_calculation` REAL NOT NULL, `selected_dealer_phones` TEXT NOT NULL, PRIMARY KEY(`selected_dealer_code`))");
        // With AUTOINCREMENT, SQLite assigns ids that are never reused, even after deletes, so
        // emptying the table in clearAllTables does not restart numbering. Each row holds one
        // phone string for the dealer named in dealer_code_id and is deleted with that dealer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dealer_sting_city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dealer_code_id` TEXT NOT NULL, `dealer_phone_str` TEXT NOT NULL, FOREIGN KEY(`dealer_code_id`) REFERENCES `dealer_on_city`(`dealer_code`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Like selected_dealer_on_city without the calculation column; it is also not linked by
        // foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `short_selected_dealer_on_city` (`short_selected_dealer_code` TEXT NOT NULL, `short_selected_dealer_name_ser` TEXT NOT NULL, `short_selected_dealer_address` TEXT NOT NULL, `short_selected_dealer_city` TEXT NOT NULL, `short_selected_latitude_dealer_city_const` REAL NOT NULL, `short_selected_longitude_dealer_city_const` REAL NOT NULL, `short_selected_dealer_phones` TEXT NOT NULL, PRIMARY KEY(`short_selected_dealer_code`))");
        // One row per opening span, with an auto-assigned id. No key stops two rows for the same
        // dealer and day_of_week. Rows cascade away with their dealer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dealer_work_hours` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dealer_code_id` TEXT NOT NULL, `day_of_week` INTEGER NOT NULL, `open_time` TEXT NOT NULL, `close_time` TEXT NOT NULL, FOREIGN KEY(`dealer_code_id`) REFERENCES `dealer_on_city`(`dealer_code`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Root of the service dealer tree: dealer_on_city rows point at city_name_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `city_service_entity` (`city_name_id` TEXT NOT NULL, `city_dealer_type` TEXT NOT NULL, PRIMARY KEY(`city_name_id`))");
        // Single-column table whose key is its only data, so each name is stored once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `nearest_cities_table` (`dealer_name_ser` TEXT NOT NULL, PRIMARY KEY(`dealer_name_ser`))");
        // categories and tags are single TEXT columns, so any list they hold is packed into one
        // string per row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `topics_theme` (`id` INTEGER NOT NULL, `categories` TEXT NOT NULL, `tags` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // is_need_rating_id is a plain INTEGER key with no AUTOINCREMENT, so the writer supplies
        // it. is_need_rating is INTEGER and the last date is TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rating_table` (`is_need_rating_id` INTEGER NOT NULL, `is_need_rating` INTEGER NOT NULL, `is_need_rating_last_date` TEXT NOT NULL, PRIMARY KEY(`is_need_rating_id`))");
        // Keyed on name. This is the top of a three-level cascade: model, then complectation, then
        // kit.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `garage_car_model` (`name` TEXT NOT NULL, `categoryId` TEXT NOT NULL, PRIMARY KEY(`name`))");
        // Keyed on (name, parent_name), so one complectation name may repeat under different
        // models. While foreign keys are on, parent_name must match an existing
        // garage_car_model.name, and deleting that model deletes these rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `garage_car_model_complectation` (`name` TEXT NOT NULL, `parent_name` TEXT NOT NULL, PRIMARY KEY(`name`, `parent_name`), FOREIGN KEY(`parent_name`) REFERENCES `garage_car_model`(`name`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Kits are keyed on (code, car_model_name). They point at a complectation through the pair
        // (parent_complectation_name, car_model_name), mapped to (name, parent_name). Example: a
        // kit with car_model_name "M" and parent_complectation_name "C" needs a complectation row
        // with name "C" and parent_name "M". Deleting model "M" removes that complectation, and
        // that delete removes the kit.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `garage_car_model_kit` (`name` TEXT NOT NULL, `code` TEXT NOT NULL, `parent_complectation_name` TEXT NOT NULL, `car_model_name` TEXT NOT NULL, PRIMARY KEY(`code`, `car_model_name`), FOREIGN KEY(`parent_complectation_name`, `car_model_name`) REFERENCES `garage_car_model_complectation`(`name`, `parent_name`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Rows get an auto-assigned id and belong to a repair_history_auto row through
        // repair_history_for_car_id; they cascade away with it. Labor and spare part names are
        // held in one TEXT column each, not as child rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `repair_history_for_car` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `repair_history_for_car_id` TEXT NOT NULL, `repair_history_date_for_car` TEXT NOT NULL, `repair_history_invoice_date_for_car` TEXT NOT NULL, `repair_history_order_no_for_car` TEXT NOT NULL, `repair_history_order_status_for_car` TEXT NOT NULL, `repair_history_odometer_for_car` INTEGER NOT NULL, `repair_history_order_type_for_car` TEXT NOT NULL, `repair_history_order_type_name_for_car` TEXT NOT NULL, `repair_history_orders_labors_name` TEXT NOT NULL, `repair_history_orders_spare_parts_name` TEXT NOT NULL, FOREIGN KEY(`repair_history_for_car_id`) REFERENCES `repair_history_auto`(`repair_history_auto_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Single-column parent table. While foreign keys are on, a repair_history_for_car row can
        // be inserted only after its repair_history_auto_id exists here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `repair_history_auto` (`repair_history_auto_id` TEXT NOT NULL, PRIMARY KEY(`repair_history_auto_id`))");
        // statsId is the AUTOINCREMENT key, and stats_number is the only data column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `order_stats_entity` (`statsId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `stats_number` INTEGER NOT NULL)");
        // Keyed on vin, so each vehicle has at most one row; a second insert for the same vin
        // conflicts unless the writer uses replace.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `telematics` (`vin` TEXT NOT NULL, `box_status` TEXT NOT NULL, `ntm` INTEGER NOT NULL, `tm` INTEGER NOT NULL, `battery` REAL NOT NULL, `mileage` REAL NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `phone` TEXT NOT NULL, `balance` INTEGER NOT NULL, PRIMARY KEY(`vin`))");
        // Room's own bookkeeping table. It is not an entity, so it is absent from dropAllTables,
        // validateMigration, the invalidation tracker and clearAllTables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash under the fixed row id 42. INSERT OR REPLACE keeps a single row
        // even if the statement runs again. The string must stay equal to the first hash passed to
        // RoomOpenHelper after the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4f73765ee7d2897ec151e4beeaef7c71')");
      }

      // Called by RoomOpenHelper when it rebuilds the database destructively. It drops every
      // entity table but leaves room_master_table. IF EXISTS lets it run on a partly built file.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `dealer`");
        _db.execSQL("DROP TABLE IF EXISTS `city`");
        _db.execSQL("DROP TABLE IF EXISTS `car_model`");
        _db.execSQL("DROP TABLE IF EXISTS `app_user`");
        _db.execSQL("DROP TABLE IF EXISTS `indicators`");
        _db.execSQL("DROP TABLE IF EXISTS `verification_config`");
        _db.execSQL("DROP TABLE IF EXISTS `chat_message`");
        _db.execSQL("DROP TABLE IF EXISTS `orders`");
        _db.execSQL("DROP TABLE IF EXISTS `labors`");
        _db.execSQL("DROP TABLE IF EXISTS `offer_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `catalog_city`");
        _db.execSQL("DROP TABLE IF EXISTS `catalog_dealer`");
        _db.execSQL("DROP TABLE IF EXISTS `catalog_car_to_compare`");
        _db.execSQL("DROP TABLE IF EXISTS `car_to_compare_characteristics`");
        _db.execSQL("DROP TABLE IF EXISTS `car_to_compare_features`");
        _db.execSQL("DROP TABLE IF EXISTS `catalog_filter_value`");
        _db.execSQL("DROP TABLE IF EXISTS `main_pros_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `spare_parts`");
        _db.execSQL("DROP TABLE IF EXISTS `packets`");
        _db.execSQL("DROP TABLE IF EXISTS `suggestions`");
        _db.execSQL("DROP TABLE IF EXISTS `suggestion_labors`");
        _db.execSQL("DROP TABLE IF EXISTS `suggestion_spare_parts`");
        _db.execSQL("DROP TABLE IF EXISTS `suggestion_photo`");
        _db.execSQL("DROP TABLE IF EXISTS `suggestion_video`");
        _db.execSQL("DROP TABLE IF EXISTS `suggestions_packets`");
        _db.execSQL("DROP TABLE IF EXISTS `garage_user_cars`");
        _db.execSQL("DROP TABLE IF EXISTS `dealer_on_city`");
        _db.execSQL("DROP TABLE IF EXISTS `selected_dealer_on_city`");
        _db.execSQL("DROP TABLE IF EXISTS `dealer_sting_city`");
        _db.execSQL("DROP TABLE IF EXISTS `short_selected_dealer_on_city`");
        _db.execSQL("DROP TABLE IF EXISTS `dealer_work_hours`");
        _db.execSQL("DROP TABLE IF EXISTS `city_service_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `nearest_cities_table`");
        _db.execSQL("DROP TABLE IF EXISTS `topics_theme`");
        _db.execSQL("DROP TABLE IF EXISTS `rating_table`");
        _db.execSQL("DROP TABLE IF EXISTS `garage_car_model`");
        _db.execSQL("DROP TABLE IF EXISTS `garage_car_model_complectation`");
        _db.execSQL("DROP TABLE IF EXISTS `garage_car_model_kit`");
        _db.execSQL("DROP TABLE IF EXISTS `repair_history_for_car`");
        _db.execSQL("DROP TABLE IF EXISTS `repair_history_auto`");
        _db.execSQL("DROP TABLE IF EXISTS `order_stats_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `telematics`");
      }

      // Called on a new file after createAllTables. It forwards the event to each callback
      // registered with the database builder, and runs once per file, not once per open.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callback, so the loop is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after RoomOpenHelper has checked the identity hash. The steps go in
      // this order: keep the connection, turn on foreign keys, start invalidation tracking, and
      // only then run callbacks, so callbacks see a fully prepared connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The inherited mDatabase field is where RoomDatabase keeps this open connection.
        mDatabase = _db;
        // SQLite starts each connection with foreign-key enforcement off. Without this line every
        // ON DELETE CASCADE above is ignored and child rows outlive their parents.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the invalidation tracker's bookkeeping on this connection, so writes to the
        // tables named in createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step. DBUtil.dropFtsSyncTriggers removes FTS sync triggers so
      // migration SQL runs without them.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after the migrations of an upgrade. For each entity table it builds the expected
      // TableInfo by hand, reads the actual one from the file, and on the first mismatch throws
      // IllegalStateException naming the table and printing both. A migration that leaves a wrong
      // type, nullability, key position or foreign key stops the open here rather than in a later
      // DAO call.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count. TableInfo.Column takes the name, declared
        // type, notNull flag and primary-key position.
        final HashMap<String, TableInfo.Column> _columnsDealer = new HashMap<String, TableInfo.Column>(12);
        // Primary-key positions are 1-based, and 0 means the column is not in the key. Here id is
        // 1 and category_id is 2, matching PRIMARY KEY(`id`, `category_id`); a migrated table with
        // the key columns swapped would fail the check.
        _columnsDealer.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDealer.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 2));
        _columnsDealer.put("city_id", new TableInfo.Column("city_id", "INTEGER", true, 0));
        _columnsDealer.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsDealer.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsDealer.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsDealer.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsDealer.put("site_url", new TableInfo.Column("site_url", "TEXT", true, 0));
        _columnsDealer.put("phone_number", new TableInfo.Column("phone_number", "TEXT", true, 0));
        _columnsDealer.put("email", new TableInfo.Column("email", "TEXT", true, 0));
        _columnsDealer.put("test_drive_accessibility", new TableInfo.Column("test_drive_accessibility", "INTEGER", true, 0));
        _columnsDealer.put("additional_guarantee_emails", new TableInfo.Column("additional_guarantee_emails", "TEXT", true, 0));
        // Empty sets mean the table must have no foreign keys and no indices. A migration that
        // adds either one fails the comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDealer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDealer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDealer = new TableInfo("dealer", _columnsDealer, _foreignKeysDealer, _indicesDealer);
        // TableInfo.read inspects the table as it stands in the file after the migrations have
        // run.
        final TableInfo _existingDealer = TableInfo.read(_db, "dealer");
        // Compares name, columns, foreign keys and indices. On mismatch the message prints the
        // expected and the found description side by side, so the differing column or key can be
        // spotted.
        if (!_infoDealer.equals(_existingDealer)) {
          throw new IllegalStateException("Migration didn't properly handle dealer(ru.bralator.service.data.room.dealer.DealerEntity).\n"
                  + " Expected:\n" + _infoDealer + "\n"
                  + " Found:\n" + _existingDealer);
        }
        // Each block below repeats the same steps for one table: columns, foreign keys, indices,
        // then read and compare. Blocks run in creation order and stop at the first failing table.
        final HashMap<String, TableInfo.Column> _columnsCity = new HashMap<String, TableInfo.Column>(3);
        // city has a single-column key, so only id carries a nonzero position.
        _columnsCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCity.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCity.put("is_foreign", new TableInfo.Column("is_foreign", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCity = new TableInfo("city", _columnsCity, _foreignKeysCity, _indicesCity);
        final TableInfo _existingCity = TableInfo.read(_db, "city");
        if (!_infoCity.equals(_existingCity)) {
          throw new IllegalStateException("Migration didn't properly handle city(ru.bralator.service.data.room.city.CityEntity).\n"
                  + " Expected:\n" + _infoCity + "\n"
                  + " Found:\n" + _existingCity);
        }
        final HashMap<String, TableInfo.Column> _columnsCarModel = new HashMap<String, TableInfo.Column>(3);
        _columnsCarModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCarModel.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCarModel.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarModel = new TableInfo("car_model", _columnsCarModel, _foreignKeysCarModel, _indicesCarModel);
        final TableInfo _existingCarModel = TableInfo.read(_db, "car_model");
        if (!_infoCarModel.equals(_existingCarModel)) {
          throw new IllegalStateException("Migration didn't properly handle car_model(ru.bralator.service.data.room.car.model.CarModelEntity).\n"
                  + " Expected:\n" + _infoCarModel + "\n"
                  + " Found:\n" + _existingCarModel);
        }
        // The table is checked under the name app_user even though the variables say User; only
        // the string passed to TableInfo and TableInfo.read matters.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(5);
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("app_user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "app_user");
        if (!_infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle app_user(ru.bralator.service.data.room.user.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsIndicators = new HashMap<String, TableInfo.Column>(7);
        _columnsIndicators.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsIndicators.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsIndicators.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsIndicators.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0));
        // notNull is false here to match the nullable action_button_event in createAllTables.
        // Setting it true would reject a migrated table that is in fact correct.
        _columnsIndicators.put("action_button_event", new TableInfo.Column("action_button_event", "TEXT", false, 0));
        _columnsIndicators.put("categoriesid", new TableInfo.Column("categoriesid", "INTEGER", true, 0));
        _columnsIndicators.put("categoriesname", new TableInfo.Column("categoriesname", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIndicators = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIndicators = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIndicators = new TableInfo("indicators", _columnsIndicators, _foreignKeysIndicators, _indicesIndicators);
        final TableInfo _existingIndicators = TableInfo.read(_db, "indicators");
        if (!_infoIndicators.equals(_existingIndicators)) {
          throw new IllegalStateException("Migration didn't properly handle indicators(ru.bralator.service.data.room.indicators.IndicatorsEntity).\n"
                  + " Expected:\n" + _infoIndicators + "\n"
                  + " Found:\n" + _existingIndicators);
        }
        final HashMap<String, TableInfo.Column> _columnsVerificationConfig = new HashMap<String, TableInfo.Column>(2);
        _columnsVerificationConfig.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsVerificationConfig.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVerificationConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVerificationConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVerificationConfig = new TableInfo("verification_config", _columnsVerificationConfig, _foreignKeysVerificationConfig, _indicesVerificationConfig);
        final TableInfo _existingVerificationConfig = TableInfo.read(_db, "verification_config");
        if (!_infoVerificationConfig.equals(_existingVerificationConfig)) {
          throw new IllegalStateException("Migration didn't properly handle verification_config(ru.bralator.service.data.room.verification.VerificationConfigEntity).\n"
                  + " Expected:\n" + _infoVerificationConfig + "\n"
                  + " Found:\n" + _existingVerificationConfig);
        }
        final HashMap<String, TableInfo.Column> _columnsChatMessage = new HashMap<String, TableInfo.Column>(6);
        _columnsChatMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsChatMessage.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0));
        _columnsChatMessage.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0));
        _columnsChatMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0));
        _columnsChatMessage.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0));
        _columnsChatMessage.put("user_name", new TableInfo.Column("user_name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatMessage = new TableInfo("chat_message", _columnsChatMessage, _foreignKeysChatMessage, _indicesChatMessage);
        final TableInfo _existingChatMessage = TableInfo.read(_db, "chat_message");
        if (!_infoChatMessage.equals(_existingChatMessage)) {
          throw new IllegalStateException("Migration didn't properly handle chat_message(ru.bralator.service.data.room.chat.ChatMessageEntity).\n"
                  + " Expected:\n" + _infoChatMessage + "\n"
                  + " Found:\n" + _existingChatMessage);
        }
        // Capacity 18 matches the eighteen columns of orders. A column added to the table needs a
        // matching put here as well as in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsOrders = new HashMap<String, TableInfo.Column>(18);
        _columnsOrders.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsOrders.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsOrders.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsOrders.put("status", new TableInfo.Column("status", "TEXT", true, 0));
        _columnsOrders.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsOrders.put("total", new TableInfo.Column("total", "REAL", true, 0));
        _columnsOrders.put("wages_amount", new TableInfo.Column("wages_amount", "REAL", true, 0));
        _columnsOrders.put("discount_wages_amount", new TableInfo.Column("discount_wages_amount", "REAL", true, 0));
        _columnsOrders.put("wages_total", new TableInfo.Column("wages_total", "REAL", true, 0));
        _columnsOrders.put("material_amount", new TableInfo.Column("material_amount", "REAL", true, 0));
        _columnsOrders.put("discount_material_amount", new TableInfo.Column("discount_material_amount", "REAL", true, 0));
        _columnsOrders.put("materials_total", new TableInfo.Column("materials_total", "REAL", true, 0));
        _columnsOrders.put("new_messages_count", new TableInfo.Column("new_messages_count", "INTEGER", true, 0));
        _columnsOrders.put("suggestions_count", new TableInfo.Column("suggestions_count", "INTEGER", true, 0));
        _columnsOrders.put("vin", new TableInfo.Column("vin", "TEXT", true, 0));
        _columnsOrders.put("dealer_id", new TableInfo.Column("dealer_id", "TEXT", true, 0));
        _columnsOrders.put("chat_id", new TableInfo.Column("chat_id", "TEXT", true, 0));
        _columnsOrders.put("dealer_name", new TableInfo.Column("dealer_name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrders = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrders = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrders = new TableInfo("orders", _columnsOrders, _foreignKeysOrders, _indicesOrders);
        final TableInfo _existingOrders = TableInfo.read(_db, "orders");
        if (!_infoOrders.equals(_existingOrders)) {
          throw new IllegalStateException("Migration didn't properly handle orders(ru.bralator.service.data.room.orders.OrdersEntity).\n"
                  + " Expected:\n" + _infoOrders + "\n"
                  + " Found:\n" + _existingOrders);
        }
        final HashMap<String, TableInfo.Column> _columnsLabors = new HashMap<String, TableInfo.Column>(8);
        _columnsLabors.put("lo_\u0441ode", new TableInfo.Column("lo_\u0441ode", "TEXT", true, 1));
        _columnsLabors.put("packet_id", new TableInfo.Column("packet_id", "TEXT", true, 0));
        _columnsLabors.put("invoice_text", new TableInfo.Column("invoice_text", "TEXT", true, 0));
        _columnsLabors.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsLabors.put("discount", new TableInfo.Column("discount", "REAL", true, 0));
        _columnsLabors.put("timeunits", new TableInfo.Column("timeunits", "REAL", true, 0));
        _columnsLabors.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0));
        _columnsLabors.put("total", new TableInfo.Column("total", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLabors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLabors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLabors = new TableInfo("labors", _columnsLabors, _foreignKeysLabors, _indicesLabors);
        final TableInfo _existingLabors = TableInfo.read(_db, "labors");
        if (!_infoLabors.equals(_existingLabors)) {
          throw new IllegalStateException("Migration didn't properly handle labors(ru.bralator.service.data.room.orders.LaborsEntity).\n"
                  + " Expected:\n" + _infoLabors + "\n"
                  + " Found:\n" + _existingLabors);
        }
        // 26 columns. Each basic_info-prefixed column sits in the same flat table and must be
        // listed for the check to pass.
        final HashMap<String, TableInfo.Column> _columnsOfferEntity = new HashMap<String, TableInfo.Column>(26);
        _columnsOfferEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsOfferEntity.put("vin", new TableInfo.Column("vin", "TEXT", true, 0));
        _columnsOfferEntity.put("code", new TableInfo.Column("code", "TEXT", true, 0));
        _columnsOfferEntity.put("model_name", new TableInfo.Column("model_name", "TEXT", true, 0));
        _columnsOfferEntity.put("kit_name", new TableInfo.Column("kit_name", "TEXT", true, 0));
        _columnsOfferEntity.put("category", new TableInfo.Column("category", "TEXT", true, 0));
        _columnsOfferEntity.put("image", new TableInfo.Column("image", "TEXT", true, 0));
        _columnsOfferEntity.put("current_price", new TableInfo.Column("current_price", "TEXT", true, 0));
        _columnsOfferEntity.put("original_price", new TableInfo.Column("original_price", "TEXT", true, 0));
        _columnsOfferEntity.put("min_payment", new TableInfo.Column("min_payment", "TEXT", true, 0));
        _columnsOfferEntity.put("dealer_name", new TableInfo.Column("dealer_name", "TEXT", true, 0));
        _columnsOfferEntity.put("dealer_address", new TableInfo.Column("dealer_address", "TEXT", true, 0));
        _columnsOfferEntity.put("dealer_city", new TableInfo.Column("dealer_city", "TEXT", true, 0));
        _columnsOfferEntity.put("dealer_emails", new TableInfo.Column("dealer_emails", "TEXT", true, 0));
        _columnsOfferEntity.put("dealer_phones", new TableInfo.Column("dealer_phones", "TEXT", true, 0));
        _columnsOfferEntity.put("dealer_url", new TableInfo.Column("dealer_url", "TEXT", true, 0));
        _columnsOfferEntity.put("is_on_sale", new TableInfo.Column("is_on_sale", "INTEGER", true, 0));
        _columnsOfferEntity.put("online_payment", new TableInfo.Column("online_payment", "INTEGER", true, 0));
        _columnsOfferEntity.put("in_favorite", new TableInfo.Column("in_favorite", "INTEGER", true, 0));
        _columnsOfferEntity.put("total_count", new TableInfo.Column("total_count", "INTEGER", true, 0));
        _columnsOfferEntity.put("basic_infoengineName", new TableInfo.Column("basic_infoengineName", "TEXT", true, 0));
        _columnsOfferEntity.put("basic_infoenginePower", new TableInfo.Column("basic_infoenginePower", "INTEGER", true, 0));
        _columnsOfferEntity.put("basic_infoengineType", new TableInfo.Column("basic_infoengineType", "TEXT", true, 0));
        _columnsOfferEntity.put("basic_infotransmissionStep", new TableInfo.Column("basic_infotransmissionStep", "TEXT", true, 0));
        _columnsOfferEntity.put("basic_infotransmissionType", new TableInfo.Column("basic_infotransmissionType", "TEXT", true, 0));
        _columnsOfferEntity.put("basic_infowheelDriveType", new TableInfo.Column("basic_infowheelDriveType", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfferEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfferEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfferEntity = new TableInfo("offer_entity", _columnsOfferEntity, _foreignKeysOfferEntity, _indicesOfferEntity);
        final TableInfo _existingOfferEntity = TableInfo.read(_db, "offer_entity");
        if (!_infoOfferEntity.equals(_existingOfferEntity)) {
          throw new IllegalStateException("Migration didn't properly handle offer_entity(ru.bralator.service.data.room.catalog.embedded.OfferEntity).\n"
                  + " Expected:\n" + _infoOfferEntity + "\n"
                  + " Found:\n" + _existingOfferEntity);
        }
        // catalog_city and catalog_dealer each have two key positions. The position numbers decide
        // the key, not the order of the put calls.
        final HashMap<String, TableInfo.Column> _columnsCatalogCity = new HashMap<String, TableInfo.Column>(5);
        _columnsCatalogCity.put("city_id", new TableInfo.Column("city_id", "TEXT", true, 1));
        _columnsCatalogCity.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 0));
        _columnsCatalogCity.put("lat", new TableInfo.Column("lat", "REAL", true, 0));
        _columnsCatalogCity.put("lng", new TableInfo.Column("lng", "REAL", true, 0));
        // category takes key position 2, after city_id at 1, giving the composite key (city_id,
        // category).
        _columnsCatalogCity.put("category", new TableInfo.Column("category", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatalogCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatalogCity = new TableInfo("catalog_city", _columnsCatalogCity, _foreignKeysCatalogCity, _indicesCatalogCity);
        final TableInfo _existingCatalogCity = TableInfo.read(_db, "catalog_city");
        if (!_infoCatalogCity.equals(_existingCatalogCity)) {
          throw new IllegalStateException("Migration didn't properly handle catalog_city(ru.bralator.service.data.room.catalog.city.CatalogCityEntity).\n"
                  + " Expected:\n" + _infoCatalogCity + "\n"
                  + " Found:\n" + _existingCatalogCity);
        }
        final HashMap<String, TableInfo.Column> _columnsCatalogDealer = new HashMap<String, TableInfo.Column>(7);
        _columnsCatalogDealer.put("dealer_id", new TableInfo.Column("dealer_id", "TEXT", true, 1));
        _columnsCatalogDealer.put("dealer_external_id", new TableInfo.Column("dealer_external_id", "TEXT", true, 0));
        _columnsCatalogDealer.put("city_id", new TableInfo.Column("city_id", "TEXT", true, 0));
        _columnsCatalogDealer.put("city_name", new TableInfo.Column("city_name", "TEXT", true, 0));
        _columnsCatalogDealer.put("dealer_name", new TableInfo.Column("dealer_name", "TEXT", true, 0));
        _columnsCatalogDealer.put("dealer_address", new TableInfo.Column("dealer_address", "TEXT", true, 0));
        _columnsCatalogDealer.put("category", new TableInfo.Column("category", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogDealer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatalogDealer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatalogDealer = new TableInfo("catalog_dealer", _columnsCatalogDealer, _foreignKeysCatalogDealer, _indicesCatalogDealer);
        final TableInfo _existingCatalogDealer = TableInfo.read(_db, "catalog_dealer");
        if (!_infoCatalogDealer.equals(_existingCatalogDealer)) {
          throw new IllegalStateException("Migration didn't properly handle catalog_dealer(ru.bralator.service.data.room.catalog.dealer.CatalogDealerEntity).\n"
                  + " Expected:\n" + _infoCatalogDealer + "\n"
                  + " Found:\n" + _existingCatalogDealer);
        }
        final HashMap<String, TableInfo.Column> _columnsCatalogCarToCompare = new HashMap<String, TableInfo.Column>(14);
        _columnsCatalogCarToCompare.put("car_id", new TableInfo.Column("car_id", "TEXT", true, 1));
        _columnsCatalogCarToCompare.put("car_name", new TableInfo.Column("car_name", "TEXT", true, 0));
        _columnsCatalogCarToCompare.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0));
        _columnsCatalogCarToCompare.put("exterior_color_name", new TableInfo.Column("exterior_color_name", "TEXT", true, 0));
        _columnsCatalogCarToCompare.put("exterior_top_hex", new TableInfo.Column("exterior_top_hex", "TEXT", true, 0));
        _columnsCatalogCarToCompare.put("exterior_hex", new TableInfo.Column("exterior_hex", "TEXT", true, 0));
        _columnsCatalogCarToCompare.put("interior_color_name", new TableInfo.Column("interior_color_name", "TEXT", true, 0));
        _columnsCatalogCarToCompare.put("interior_hex", new TableInfo.Column("interior_hex", "TEXT", true, 0));
        _columnsCatalogCarToCompare.put("dealer_name", new TableInfo.Column("dealer_name", "TEXT", true, 0));
        _columnsCatalogCarToCompare.put("dealer_address", new TableInfo.Column("dealer_address", "TEXT", true, 0));
        _columnsCatalogCarToCompare.put("dealer_city", new TableInfo.Column("dealer_city", "TEXT", true, 0));
        _columnsCatalogCarToCompare.put("dealer_site_url", new TableInfo.Column("dealer_site_url", "TEXT", true, 0));
        _columnsCatalogCarToCompare.put("dealer_phone", new TableInfo.Column("dealer_phone", "TEXT", true, 0));
        _columnsCatalogCarToCompare.put("dealer_email", new TableInfo.Column("dealer_email", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogCarToCompare = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatalogCarToCompare = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatalogCarToCompare = new TableInfo("catalog_car_to_compare", _columnsCatalogCarToCompare, _foreignKeysCatalogCarToCompare, _indicesCatalogCarToCompare);
        final TableInfo _existingCatalogCarToCompare = TableInfo.read(_db, "catalog_car_to_compare");
        if (!_infoCatalogCarToCompare.equals(_existingCatalogCarToCompare)) {
          throw new IllegalStateException("Migration didn't properly handle catalog_car_to_compare(ru.bralator.service.data.room.catalog.compare.CatalogCarToCompareEntity).\n"
                  + " Expected:\n" + _infoCatalogCarToCompare + "\n"
                  + " Found:\n" + _existingCatalogCarToCompare);
        }
        // First table with a foreign key: the set is sized 1 and filled before the TableInfo is
        // built.
        final HashMap<String, TableInfo.Column> _columnsCarToCompareCharacteristics = new HashMap<String, TableInfo.Column>(3);
        _columnsCarToCompareCharacteristics.put("catalog_car_id", new TableInfo.Column("catalog_car_id", "TEXT", true, 1));
        _columnsCarToCompareCharacteristics.put("name", new TableInfo.Column("name", "TEXT", true, 2));
        _columnsCarToCompareCharacteristics.put("value", new TableInfo.Column("value", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarToCompareCharacteristics = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the parent table, ON DELETE, ON UPDATE, child columns and
        // parent columns. This one reads: catalog_car_id references catalog_car_to_compare.car_id,
        // deletes cascade, updates take no action.
        _foreignKeysCarToCompareCharacteristics.add(new TableInfo.ForeignKey("catalog_car_to_compare", "CASCADE", "NO ACTION",Arrays.asList("catalog_car_id"),Arrays.asList("car_id")));
        final HashSet<TableInfo.Index> _indicesCarToCompareCharacteristics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarToCompareCharacteristics = new TableInfo("car_to_compare_characteristics", _columnsCarToCompareCharacteristics, _foreignKeysCarToCompareCharacteristics, _indicesCarToCompareCharacteristics);
        final TableInfo _existingCarToCompareCharacteristics = TableInfo.read(_db, "car_to_compare_characteristics");
        if (!_infoCarToCompareCharacteristics.equals(_existingCarToCompareCharacteristics)) {
          throw new IllegalStateException("Migration didn't properly handle car_to_compare_characteristics(ru.bralator.service.data.room.catalog.compare.CatalogCarCharacteristicsEntity).\n"
                  + " Expected:\n" + _infoCarToCompareCharacteristics + "\n"
                  + " Found:\n" + _existingCarToCompareCharacteristics);
        }
        // Here feature_id, not name, holds key position 2, unlike the characteristics table.
        final HashMap<String, TableInfo.Column> _columnsCarToCompareFeatures = new HashMap<String, TableInfo.Column>(3);
        _columnsCarToCompareFeatures.put("catalog_car_id", new TableInfo.Column("catalog_car_id", "TEXT", true, 1));
        _columnsCarToCompareFeatures.put("feature_id", new TableInfo.Column("feature_id", "TEXT", true, 2));
        _columnsCarToCompareFeatures.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarToCompareFeatures = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCarToCompareFeatures.add(new TableInfo.ForeignKey("catalog_car_to_compare", "CASCADE", "NO ACTION",Arrays.asList("catalog_car_id"),Arrays.asList("car_id")));
        final HashSet<TableInfo.Index> _indicesCarToCompareFeatures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarToCompareFeatures = new TableInfo("car_to_compare_features", _columnsCarToCompareFeatures, _foreignKeysCarToCompareFeatures, _indicesCarToCompareFeatures);
        final TableInfo _existingCarToCompareFeatures = TableInfo.read(_db, "car_to_compare_features");
        if (!_infoCarToCompareFeatures.equals(_existingCarToCompareFeatures)) {
          throw new IllegalStateException("Migration didn't properly handle car_to_compare_features(ru.bralator.service.data.room.catalog.compare.CatalogCarFeaturesEntity).\n"
                  + " Expected:\n" + _infoCarToCompareFeatures + "\n"
                  + " Found:\n" + _existingCarToCompareFeatures);
        }
        final HashMap<String, TableInfo.Column> _columnsCatalogFilterValue = new HashMap<String, TableInfo.Column>(5);
        _columnsCatalogFilterValue.put("filter_id", new TableInfo.Column("filter_id", "INTEGER", true, 1));
        _columnsCatalogFilterValue.put("filter_value", new TableInfo.Column("filter_value", "TEXT", true, 2));
        _columnsCatalogFilterValue.put("filter_value_name", new TableInfo.Column("filter_value_name", "TEXT", true, 0));
        _columnsCatalogFilterValue.put("extra_info", new TableInfo.Column("extra_info", "TEXT", false, 0));
        // dealer_category is third in the key although it is the last column. Positions follow the
        // PRIMARY KEY clause, not the column order.
        _columnsCatalogFilterValue.put("dealer_category", new TableInfo.Column("dealer_category", "TEXT", true, 3));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCatalogFilterValue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCatalogFilterValue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCatalogFilterValue = new TableInfo("catalog_filter_value", _columnsCatalogFilterValue, _foreignKeysCatalogFilterValue, _indicesCatalogFilterValue);
        final TableInfo _existingCatalogFilterValue = TableInfo.read(_db, "catalog_filter_value");
        if (!_infoCatalogFilterValue.equals(_existingCatalogFilterValue)) {
          throw new IllegalStateException("Migration didn't properly handle catalog_filter_value(ru.bralator.service.data.room.catalog.filter.CatalogFilterValueEntity).\n"
                  + " Expected:\n" + _infoCatalogFilterValue + "\n"
                  + " Found:\n" + _existingCatalogFilterValue);
        }
        final HashMap<String, TableInfo.Column> _columnsMainProsEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsMainProsEntity.put("value", new TableInfo.Column("value", "TEXT", true, 1));
        _columnsMainProsEntity.put("offer_id", new TableInfo.Column("offer_id", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMainProsEntity = new HashSet<TableInfo.ForeignKey>(1);
        // main_pros_entity must reference offer_entity.id with cascade delete. A migration that
        // rebuilt the table without this foreign key fails here.
        _foreignKeysMainProsEntity.add(new TableInfo.ForeignKey("offer_entity", "CASCADE", "NO ACTION",Arrays.asList("offer_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesMainProsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMainProsEntity = new TableInfo("main_pros_entity", _columnsMainProsEntity, _foreignKeysMainProsEntity, _indicesMainProsEntity);
        final TableInfo _existingMainProsEntity = TableInfo.read(_db, "main_pros_entity");
        if (!_infoMainProsEntity.equals(_existingMainProsEntity)) {
          throw new IllegalStateException("Migration didn't properly handle main_pros_entity(ru.bralator.service.data.room.catalog.relations.MainProsEntity).\n"
                  + " Expected:\n" + _infoMainProsEntity + "\n"
                  + " Found:\n" + _existingMainProsEntity);
        }
        // sparepart_no alone holds key position 1; order_id has position 0, matching the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsSpareParts = new HashMap<String, TableInfo.Column>(9);
        _columnsSpareParts.put("sparepart_no", new TableInfo.Column("sparepart_no", "TEXT", true, 1));
        _columnsSpareParts.put("packet_id", new TableInfo.Column("packet_id", "TEXT", true, 0));
        _columnsSpareParts.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsSpareParts.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsSpareParts.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0));
        _columnsSpareParts.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsSpareParts.put("discount", new TableInfo.Column("discount", "REAL", true, 0));
        _columnsSpareParts.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0));
        _columnsSpareParts.put("total", new TableInfo.Column("total", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpareParts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpareParts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpareParts = new TableInfo("spare_parts", _columnsSpareParts, _foreignKeysSpareParts, _indicesSpareParts);
        final TableInfo _existingSpareParts = TableInfo.read(_db, "spare_parts");
        if (!_infoSpareParts.equals(_existingSpareParts)) {
          throw new IllegalStateException("Migration didn't properly handle spare_parts(ru.bralator.service.data.room.orders.SparePartsEntity).\n"
                  + " Expected:\n" + _infoSpareParts + "\n"
                  + " Found:\n" + _existingSpareParts);
        }
        final HashMap<String, TableInfo.Column> _columnsPackets = new HashMap<String, TableInfo.Column>(7);
        _columnsPackets.put("packet_id", new TableInfo.Column("packet_id", "TEXT", true, 1));
        _columnsPackets.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0));
        _columnsPackets.put("invoice_text", new TableInfo.Column("invoice_text", "TEXT", true, 0));
        _columnsPackets.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsPackets.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsPackets.put("discount", new TableInfo.Column("discount", "REAL", true, 0));
        _columnsPackets.put("total", new TableInfo.Column("total", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackets = new TableInfo("packets", _columnsPackets, _foreignKeysPackets, _indicesPackets);
        final TableInfo _existingPackets = TableInfo.read(_db, "packets");
        if (!_infoPackets.equals(_existingPackets)) {
          throw new IllegalStateException("Migration didn't properly handle packets(ru.bralator.service.data.room.orders.PacketsEntity).\n"
                  + " Expected:\n" + _infoPackets + "\n"
                  + " Found:\n" + _existingPackets);
        }
        final HashMap<String, TableInfo.Column> _columnsSuggestions = new HashMap<String, TableInfo.Column>(9);
        _columnsSuggestions.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSuggestions.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 0));
        _columnsSuggestions.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsSuggestions.put("comment", new TableInfo.Column("comment", "TEXT", true, 0));
        _columnsSuggestions.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsSuggestions.put("discount", new TableInfo.Column("discount", "REAL", true, 0));
        _columnsSuggestions.put("total", new TableInfo.Column("total", "REAL", true, 0));
        _columnsSuggestions.put("status", new TableInfo.Column("status", "TEXT", true, 0));
        _columnsSuggestions.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuggestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuggestions = new TableInfo("suggestions", _columnsSuggestions, _foreignKeysSuggestions, _indicesSuggestions);
        final TableInfo _existingSuggestions = TableInfo.read(_db, "suggestions");
        if (!_infoSuggestions.equals(_existingSuggestions)) {
          throw new IllegalStateException("Migration didn't properly handle suggestions(ru.bralator.service.data.room.suggestions.SuggestionEntity).\n"
                  + " Expected:\n" + _infoSuggestions + "\n"
                  + " Found:\n" + _existingSuggestions);
        }
        // Same column set as labors, except that suggestion_id replaces order_id.
        final HashMap<String, TableInfo.Column> _columnsSuggestionLabors = new HashMap<String, TableInfo.Column>(8);
        _columnsSuggestionLabors.put("lo_\u0441ode", new TableInfo.Column("lo_\u0441ode", "TEXT", true, 1));
        _columnsSuggestionLabors.put("packet_id", new TableInfo.Column("packet_id", "TEXT", true, 0));
        _columnsSuggestionLabors.put("invoice_text", new TableInfo.Column("invoice_text", "TEXT", true, 0));
        _columnsSuggestionLabors.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsSuggestionLabors.put("discount", new TableInfo.Column("discount", "REAL", true, 0));
        _columnsSuggestionLabors.put("timeunits", new TableInfo.Column("timeunits", "REAL", true, 0));
        _columnsSuggestionLabors.put("suggestion_id", new TableInfo.Column("suggestion_id", "TEXT", true, 0));
        _columnsSuggestionLabors.put("total", new TableInfo.Column("total", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestionLabors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuggestionLabors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuggestionLabors = new TableInfo("suggestion_labors", _columnsSuggestionLabors, _foreignKeysSuggestionLabors, _indicesSuggestionLabors);
        final TableInfo _existingSuggestionLabors = TableInfo.read(_db, "suggestion_labors");
        if (!_infoSuggestionLabors.equals(_existingSuggestionLabors)) {
          throw new IllegalStateException("Migration didn't properly handle suggestion_labors(ru.bralator.service.data.room.suggestions.SuggestionLaborsEntity).\n"
                  + " Expected:\n" + _infoSuggestionLabors + "\n"
                  + " Found:\n" + _existingSuggestionLabors);
        }
        final HashMap<String, TableInfo.Column> _columnsSuggestionSpareParts = new HashMap<String, TableInfo.Column>(9);
        _columnsSuggestionSpareParts.put("sparepart_no", new TableInfo.Column("sparepart_no", "TEXT", true, 1));
        _columnsSuggestionSpareParts.put("packet_id", new TableInfo.Column("packet_id", "TEXT", true, 0));
        _columnsSuggestionSpareParts.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsSuggestionSpareParts.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsSuggestionSpareParts.put("quantity", new TableInfo.Column("quantity", "REAL", true, 0));
        _columnsSuggestionSpareParts.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsSuggestionSpareParts.put("discount", new TableInfo.Column("discount", "REAL", true, 0));
        _columnsSuggestionSpareParts.put("suggestion_id", new TableInfo.Column("suggestion_id", "TEXT", true, 0));
        _columnsSuggestionSpareParts.put("total", new TableInfo.Column("total", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestionSpareParts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuggestionSpareParts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuggestionSpareParts = new TableInfo("suggestion_spare_parts", _columnsSuggestionSpareParts, _foreignKeysSuggestionSpareParts, _indicesSuggestionSpareParts);
        final TableInfo _existingSuggestionSpareParts = TableInfo.read(_db, "suggestion_spare_parts");
        if (!_infoSuggestionSpareParts.equals(_existingSuggestionSpareParts)) {
          throw new IllegalStateException("Migration didn't properly handle suggestion_spare_parts(ru.bralator.service.data.room.suggestions.SuggestionSparePartsEntity).\n"
                  + " Expected:\n" + _infoSuggestionSpareParts + "\n"
                  + " Found:\n" + _existingSuggestionSpareParts);
        }
        final HashMap<String, TableInfo.Column> _columnsSuggestionPhoto = new HashMap<String, TableInfo.Column>(3);
        _columnsSuggestionPhoto.put("file_id", new TableInfo.Column("file_id", "TEXT", true, 1));
        _columnsSuggestionPhoto.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsSuggestionPhoto.put("suggestion_id", new TableInfo.Column("suggestion_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestionPhoto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuggestionPhoto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuggestionPhoto = new TableInfo("suggestion_photo", _columnsSuggestionPhoto, _foreignKeysSuggestionPhoto, _indicesSuggestionPhoto);
        final TableInfo _existingSuggestionPhoto = TableInfo.read(_db, "suggestion_photo");
        if (!_infoSuggestionPhoto.equals(_existingSuggestionPhoto)) {
          throw new IllegalStateException("Migration didn't properly handle suggestion_photo(ru.bralator.service.data.room.suggestions.SuggestionPhotoEntity).\n"
                  + " Expected:\n" + _infoSuggestionPhoto + "\n"
                  + " Found:\n" + _existingSuggestionPhoto);
        }
        final HashMap<String, TableInfo.Column> _columnsSuggestionVideo = new HashMap<String, TableInfo.Column>(4);
        _columnsSuggestionVideo.put("file_id", new TableInfo.Column("file_id", "TEXT", true, 1));
        _columnsSuggestionVideo.put("url", new TableInfo.Column("url", "TEXT", true, 0));
        _columnsSuggestionVideo.put("preview_url", new TableInfo.Column("preview_url", "TEXT", true, 0));
        _columnsSuggestionVideo.put("suggestion_id", new TableInfo.Column("suggestion_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestionVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuggestionVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuggestionVideo = new TableInfo("suggestion_video", _columnsSuggestionVideo, _foreignKeysSuggestionVideo, _indicesSuggestionVideo);
        final TableInfo _existingSuggestionVideo = TableInfo.read(_db, "suggestion_video");
        if (!_infoSuggestionVideo.equals(_existingSuggestionVideo)) {
          throw new IllegalStateException("Migration didn't properly handle suggestion_video(ru.bralator.service.data.room.suggestions.SuggestionVideoEntity).\n"
                  + " Expected:\n" + _infoSuggestionVideo + "\n"
                  + " Found:\n" + _existingSuggestionVideo);
        }
        final HashMap<String, TableInfo.Column> _columnsSuggestionPackets = new HashMap<String, TableInfo.Column>(7);
        _columnsSuggestionPackets.put("packet_id", new TableInfo.Column("packet_id", "TEXT", true, 1));
        _columnsSuggestionPackets.put("suggestion_id", new TableInfo.Column("suggestion_id", "TEXT", true, 0));
        _columnsSuggestionPackets.put("invoice_text", new TableInfo.Column("invoice_text", "TEXT", true, 0));
        _columnsSuggestionPackets.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsSuggestionPackets.put("amount", new TableInfo.Column("amount", "REAL", true, 0));
        _columnsSuggestionPackets.put("discount", new TableInfo.Column("discount", "REAL", true, 0));
        _columnsSuggestionPackets.put("total", new TableInfo.Column("total", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSuggestionPackets = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSuggestionPackets = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSuggestionPackets = new TableInfo("suggestions_packets", _columnsSuggestionPackets, _foreignKeysSuggestionPackets, _indicesSuggestionPackets);
        final TableInfo _existingSuggestionPackets = TableInfo.read(_db, "suggestions_packets");
        if (!_infoSuggestionPackets.equals(_existingSuggestionPackets)) {
          throw new IllegalStateException("Migration didn't properly handle suggestions_packets(ru.bralator.service.data.room.suggestions.SuggestionPacketsEntity).\n"
                  + " Expected:\n" + _infoSuggestionPackets + "\n"
                  + " Found:\n" + _existingSuggestionPackets);
        }
        // 36 entries, each notNull true. A migration that adds any of these columns must declare
        // it NOT NULL with the listed type.
        final HashMap<String, TableInfo.Column> _columnsGarageUserCars = new HashMap<String, TableInfo.Column>(36);
        _columnsGarageUserCars.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsGarageUserCars.put("vin_number", new TableInfo.Column("vin_number", "TEXT", true, 0));
        _columnsGarageUserCars.put("auto_number", new TableInfo.Column("auto_number", "TEXT", true, 0));
        _columnsGarageUserCars.put("passport_id", new TableInfo.Column("passport_id", "TEXT", true, 0));
        _columnsGarageUserCars.put("guarantee_days", new TableInfo.Column("guarantee_days", "INTEGER", true, 0));
        _columnsGarageUserCars.put("guarantee_months", new TableInfo.Column("guarantee_months", "INTEGER", true, 0));
        _columnsGarageUserCars.put("guarantee_date", new TableInfo.Column("guarantee_date", "TEXT", true, 0));
        _columnsGarageUserCars.put("status", new TableInfo.Column("status", "TEXT", true, 0));
        _columnsGarageUserCars.put("num", new TableInfo.Column("num", "INTEGER", true, 0));
        _columnsGarageUserCars.put("mileage", new TableInfo.Column("mileage", "INTEGER", true, 0));
        _columnsGarageUserCars.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsGarageUserCars.put("manufacture_year", new TableInfo.Column("manufacture_year", "INTEGER", true, 0));
        _columnsGarageUserCars.put("purchase_date", new TableInfo.Column("purchase_date", "TEXT", true, 0));
        _columnsGarageUserCars.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsGarageUserCars.put("kit_name", new TableInfo.Column("kit_name", "TEXT", true, 0));
        _columnsGarageUserCars.put("kit_code", new TableInfo.Column("kit_code", "TEXT", true, 0));
        _columnsGarageUserCars.put("campaign_names", new TableInfo.Column("campaign_names", "TEXT", true, 0));
        _columnsGarageUserCars.put("favoriteDealer", new TableInfo.Column("favoriteDealer", "TEXT", true, 0));
        _columnsGarageUserCars.put("dealerName", new TableInfo.Column("dealerName", "TEXT", true, 0));
        _columnsGarageUserCars.put("dealerAddress", new TableInfo.Column("dealerAddress", "TEXT", true, 0));
        _columnsGarageUserCars.put("dealerPhone", new TableInfo.Column("dealerPhone", "TEXT", true, 0));
        _columnsGarageUserCars.put("dealerCity", new TableInfo.Column("dealerCity", "TEXT", true, 0));
        _columnsGarageUserCars.put("modelId", new TableInfo.Column("modelId", "INTEGER", true, 0));
        _columnsGarageUserCars.put("modelName", new TableInfo.Column("modelName", "TEXT", true, 0));
        _columnsGarageUserCars.put("carModelComplectationName", new TableInfo.Column("carModelComplectationName", "TEXT", true, 0));
        _columnsGarageUserCars.put("image", new TableInfo.Column("image", "TEXT", true, 0));
        _columnsGarageUserCars.put("carModelCurrentMileage", new TableInfo.Column("carModelCurrentMileage", "INTEGER", true, 0));
        _columnsGarageUserCars.put("max_mileage", new TableInfo.Column("max_mileage", "INTEGER", true, 0));
        _columnsGarageUserCars.put("model_full_name", new TableInfo.Column("model_full_name", "TEXT", true, 0));
        _columnsGarageUserCars.put("maintenance_possibility", new TableInfo.Column("maintenance_possibility", "INTEGER", true, 0));
        _columnsGarageUserCars.put("is_additional_guarantee_available", new TableInfo.Column("is_additional_guarantee_available", "INTEGER", true, 0));
        _columnsGarageUserCars.put("favorite_dealer_id", new TableInfo.Column("favorite_dealer_id", "INTEGER", true, 0));
        _columnsGarageUserCars.put("is_pts_valid", new TableInfo.Column("is_pts_valid", "INTEGER", true, 0));
        _columnsGarageUserCars.put("yandex_plus_code", new TableInfo.Column("yandex_plus_code", "TEXT", true, 0));
        _columnsGarageUserCars.put("yandex_plus_activated", new TableInfo.Column("yandex_plus_activated", "INTEGER", true, 0));
        _columnsGarageUserCars.put("yandex_plus_is_available", new TableInfo.Column("yandex_plus_is_available", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarageUserCars = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGarageUserCars = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGarageUserCars = new TableInfo("garage_user_cars", _columnsGarageUserCars, _foreignKeysGarageUserCars, _indicesGarageUserCars);
        final TableInfo _existingGarageUserCars = TableInfo.read(_db, "garage_user_cars");
        if (!_infoGarageUserCars.equals(_existingGarageUserCars)) {
          throw new IllegalStateException("Migration didn't properly handle garage_user_cars(ru.bralator.service.data.room.garage.GarageUserCarsEntity).\n"
                  + " Expected:\n" + _infoGarageUserCars + "\n"
                  + " Found:\n" + _existingGarageUserCars);
        }
        final HashMap<String, TableInfo.Column> _columnsDealerOnCity = new HashMap<String, TableInfo.Column>(8);
        // dealer_city_name_id is put first but has position 0. dealer_code, at position 1, is the
        // sole key column.
        _columnsDealerOnCity.put("dealer_city_name_id", new TableInfo.Column("dealer_city_name_id", "TEXT", true, 0));
        _columnsDealerOnCity.put("dealer_code", new TableInfo.Column("dealer_code", "TEXT", true, 1));
        _columnsDealerOnCity.put("dealer_name_ser", new TableInfo.Column("dealer_name_ser", "TEXT", true, 0));
        _columnsDealerOnCity.put("dealer_address", new TableInfo.Column("dealer_address", "TEXT", true, 0));
        _columnsDealerOnCity.put("dealer_city", new TableInfo.Column("dealer_city", "TEXT", true, 0));
        _columnsDealerOnCity.put("latitude_dealer_city_const", new TableInfo.Column("latitude_dealer_city_const", "REAL", true, 0));
        _columnsDealerOnCity.put("longitude_dealer_city_const", new TableInfo.Column("longitude_dealer_city_const", "REAL", true, 0));
        _columnsDealerOnCity.put("dealer_city_calculation", new TableInfo.Column("dealer_city_calculation", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDealerOnCity = new HashSet<TableInfo.ForeignKey>(1);
        // The only foreign key of dealer_on_city: dealer_city_name_id must match
        // city_service_entity.city_name_id, with cascade on delete.
        _foreignKeysDealerOnCity.add(new TableInfo.ForeignKey("city_service_entity", "CASCADE", "NO ACTION",Arrays.asList("dealer_city_name_id"),Arrays.asList("city_name_id")));
        final HashSet<TableInfo.Index> _indicesDealerOnCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDealerOnCity = new TableInfo("dealer_on_city", _columnsDealerOnCity, _foreignKeysDealerOnCity, _indicesDealerOnCity);
        final TableInfo _existingDealerOnCity = TableInfo.read(_db, "dealer_on_city");
        if (!_infoDealerOnCity.equals(_existingDealerOnCity)) {
          throw new IllegalStateException("Migration didn't properly handle dealer_on_city(ru.bralator.service.data.room.service.ServiceDealersEntity).\n"
                  + " Expected:\n" + _infoDealerOnCity + "\n"
                  + " Found:\n" + _existingDealerOnCity);
        }
        // The selected-dealer table is checked with an empty foreign-key set, matching its
        // stand-alone CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSelectedDealerOnCity = new HashMap<String, TableInfo.Column>(8);
        _columnsSelectedDealerOnCity.put("selected_dealer_code", new TableInfo.Column("selected_dealer_code", "TEXT", true, 1));
        _columnsSelectedDealerOnCity.put("selected_dealer_name_ser", new TableInfo.Column("selected_dealer_name_ser", "TEXT", true, 0));
        _columnsSelectedDealerOnCity.put("selected_dealer_address", new TableInfo.Column("selected_dealer_address", "TEXT", true, 0));
        _columnsSelectedDealerOnCity.put("selected_dealer_city", new TableInfo.Column("selected_dealer_city", "TEXT", true, 0));
        _columnsSelectedDealerOnCity.put("selected_latitude_dealer_city_const", new TableInfo.Column("selected_latitude_dealer_city_const", "REAL", true, 0));
        _columnsSelectedDealerOnCity.put("selected_longitude_dealer_city_const", new TableInfo.Column("selected_longitude_dealer_city_const", "REAL", true, 0));
        _columnsSelectedDealerOnCity.put("selected_dealer_city_calculation", new TableInfo.Column("selected_dealer_city_calculation", "REAL", true, 0));
        _columnsSelectedDealerOnCity.put("selected_dealer_phones", new TableInfo.Column("selected_dealer_phones", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSelectedDealerOnCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSelectedDealerOnCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSelectedDealerOnCity = new TableInfo("selected_dealer_on_city", _columnsSelectedDealerOnCity, _foreignKeysSelectedDealerOnCity, _indicesSelectedDealerOnCity);
        final TableInfo _existingSelectedDealerOnCity = TableInfo.read(_db, "selected_dealer_on_city");
        if (!_infoSelectedDealerOnCity.equals(_existingSelectedDealerOnCity)) {
          throw new IllegalStateException("Migration didn't properly handle selected_dealer_on_city(ru.bralator.service.data.room.service.ServiceSelectedDealerEntity).\n"
                  + " Expected:\n" + _infoSelectedDealerOnCity + "\n"
                  + " Found:\n" + _existingSelectedDealerOnCity);
        }
        final HashMap<String, TableInfo.Column> _columnsDealerStingCity = new HashMap<String, TableInfo.Column>(3);
        // An AUTOINCREMENT key reads back as an INTEGER column at key position 1. The
        // AUTOINCREMENT keyword is not part of what TableInfo.Column describes.
        _columnsDealerStingCity.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDealerStingCity.put("dealer_code_id", new TableInfo.Column("dealer_code_id", "TEXT", true, 0));
        _columnsDealerStingCity.put("dealer_phone_str", new TableInfo.Column("dealer_phone_str", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDealerStingCity = new HashSet<TableInfo.ForeignKey>(1);
        // Phone rows reference dealer_on_city.dealer_code with cascade delete.
        _foreignKeysDealerStingCity.add(new TableInfo.ForeignKey("dealer_on_city", "CASCADE", "NO ACTION",Arrays.asList("dealer_code_id"),Arrays.asList("dealer_code")));
        final HashSet<TableInfo.Index> _indicesDealerStingCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDealerStingCity = new TableInfo("dealer_sting_city", _columnsDealerStingCity, _foreignKeysDealerStingCity, _indicesDealerStingCity);
        final TableInfo _existingDealerStingCity = TableInfo.read(_db, "dealer_sting_city");
        if (!_infoDealerStingCity.equals(_existingDealerStingCity)) {
          throw new IllegalStateException("Migration didn't properly handle dealer_sting_city(ru.bralator.service.data.room.service.ServiceDealersPhonesEntity).\n"
                  + " Expected:\n" + _infoDealerStingCity + "\n"
                  + " Found:\n" + _existingDealerStingCity);
        }
        final HashMap<String, TableInfo.Column> _columnsShortSelectedDealerOnCity = new HashMap<String, TableInfo.Column>(7);
        _columnsShortSelectedDealerOnCity.put("short_selected_dealer_code", new TableInfo.Column("short_selected_dealer_code", "TEXT", true, 1));
        _columnsShortSelectedDealerOnCity.put("short_selected_dealer_name_ser", new TableInfo.Column("short_selected_dealer_name_ser", "TEXT", true, 0));
        _columnsShortSelectedDealerOnCity.put("short_selected_dealer_address", new TableInfo.Column("short_selected_dealer_address", "TEXT", true, 0));
        _columnsShortSelectedDealerOnCity.put("short_selected_dealer_city", new TableInfo.Column("short_selected_dealer_city", "TEXT", true, 0));
        _columnsShortSelectedDealerOnCity.put("short_selected_latitude_dealer_city_const", new TableInfo.Column("short_selected_latitude_dealer_city_const", "REAL", true, 0));
        _columnsShortSelectedDealerOnCity.put("short_selected_longitude_dealer_city_const", new TableInfo.Column("short_selected_longitude_dealer_city_const", "REAL", true, 0));
        _columnsShortSelectedDealerOnCity.put("short_selected_dealer_phones", new TableInfo.Column("short_selected_dealer_phones", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShortSelectedDealerOnCity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShortSelectedDealerOnCity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShortSelectedDealerOnCity = new TableInfo("short_selected_dealer_on_city", _columnsShortSelectedDealerOnCity, _foreignKeysShortSelectedDealerOnCity, _indicesShortSelectedDealerOnCity);
        final TableInfo _existingShortSelectedDealerOnCity = TableInfo.read(_db, "short_selected_dealer_on_city");
        if (!_infoShortSelectedDealerOnCity.equals(_existingShortSelectedDealerOnCity)) {
          throw new IllegalStateException("Migration didn't properly handle short_selected_dealer_on_city(ru.bralator.service.data.room.service.ServiceShortSelectedDealerEntity).\n"
                  + " Expected:\n" + _infoShortSelectedDealerOnCity + "\n"
                  + " Found:\n" + _existingShortSelectedDealerOnCity);
        }
        final HashMap<String, TableInfo.Column> _columnsDealerWorkHours = new HashMap<String, TableInfo.Column>(5);
        _columnsDealerWorkHours.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDealerWorkHours.put("dealer_code_id", new TableInfo.Column("dealer_code_id", "TEXT", true, 0));
        _columnsDealerWorkHours.put("day_of_week", new TableInfo.Column("day_of_week", "INTEGER", true, 0));
        _columnsDealerWorkHours.put("open_time", new TableInfo.Column("open_time", "TEXT", true, 0));
        _columnsDealerWorkHours.put("close_time", new TableInfo.Column("close_time", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDealerWorkHours = new HashSet<TableInfo.ForeignKey>(1);
        // Work-hour rows share the phone rows' parent reference to dealer_on_city.dealer_code.
        _foreignKeysDealerWorkHours.add(new TableInfo.ForeignKey("dealer_on_city", "CASCADE", "NO ACTION",Arrays.asList("dealer_code_id"),Arrays.asList("dealer_code")));
        final HashSet<TableInfo.Index> _indicesDealerWorkHours = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDealerWorkHours = new TableInfo("dealer_work_hours", _columnsDealerWorkHours, _foreignKeysDealerWorkHours, _indicesDealerWorkHours);
        final TableInfo _existingDealerWorkHours = TableInfo.read(_db, "dealer_work_hours");
        if (!_infoDealerWorkHours.equals(_existingDealerWorkHours)) {
          throw new IllegalStateException("Migration didn't properly handle dealer_work_hours(ru.bralator.service.data.room.service.ServiceDealersWorkHoursEntity).\n"
                  + " Expected:\n" + _infoDealerWorkHours + "\n"
                  + " Found:\n" + _existingDealerWorkHours);
        }
        final HashMap<String, TableInfo.Column> _columnsCityServiceEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsCityServiceEntity.put("city_name_id", new TableInfo.Column("city_name_id", "TEXT", true, 1));
        _columnsCityServiceEntity.put("city_dealer_type", new TableInfo.Column("city_dealer_type", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCityServiceEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCityServiceEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCityServiceEntity = new TableInfo("city_service_entity", _columnsCityServiceEntity, _foreignKeysCityServiceEntity, _indicesCityServiceEntity);
        final TableInfo _existingCityServiceEntity = TableInfo.read(_db, "city_service_entity");
        if (!_infoCityServiceEntity.equals(_existingCityServiceEntity)) {
          throw new IllegalStateException("Migration didn't properly handle city_service_entity(ru.bralator.service.data.room.service.ServiceCityEntity).\n"
                  + " Expected:\n" + _infoCityServiceEntity + "\n"
                  + " Found:\n" + _existingCityServiceEntity);
        }
        // nearest_cities_table has one column, and that column is the whole key.
        final HashMap<String, TableInfo.Column> _columnsNearestCitiesTable = new HashMap<String, TableInfo.Column>(1);
        _columnsNearestCitiesTable.put("dealer_name_ser", new TableInfo.Column("dealer_name_ser", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNearestCitiesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNearestCitiesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNearestCitiesTable = new TableInfo("nearest_cities_table", _columnsNearestCitiesTable, _foreignKeysNearestCitiesTable, _indicesNearestCitiesTable);
        final TableInfo _existingNearestCitiesTable = TableInfo.read(_db, "nearest_cities_table");
        if (!_infoNearestCitiesTable.equals(_existingNearestCitiesTable)) {
          throw new IllegalStateException("Migration didn't properly handle nearest_cities_table(ru.bralator.service.data.room.service.NearestCitiesEntity).\n"
                  + " Expected:\n" + _infoNearestCitiesTable + "\n"
                  + " Found:\n" + _existingNearestCitiesTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTopicsTheme = new HashMap<String, TableInfo.Column>(3);
        _columnsTopicsTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTopicsTheme.put("categories", new TableInfo.Column("categories", "TEXT", true, 0));
        _columnsTopicsTheme.put("tags", new TableInfo.Column("tags", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTopicsTheme = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTopicsTheme = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTopicsTheme = new TableInfo("topics_theme", _columnsTopicsTheme, _foreignKeysTopicsTheme, _indicesTopicsTheme);
        final TableInfo _existingTopicsTheme = TableInfo.read(_db, "topics_theme");
        if (!_infoTopicsTheme.equals(_existingTopicsTheme)) {
          throw new IllegalStateException("Migration didn't properly handle topics_theme(ru.bralator.service.data.room.information.TopicsEntity).\n"
                  + " Expected:\n" + _infoTopicsTheme + "\n"
                  + " Found:\n" + _existingTopicsTheme);
        }
        final HashMap<String, TableInfo.Column> _columnsRatingTable = new HashMap<String, TableInfo.Column>(3);
        _columnsRatingTable.put("is_need_rating_id", new TableInfo.Column("is_need_rating_id", "INTEGER", true, 1));
        _columnsRatingTable.put("is_need_rating", new TableInfo.Column("is_need_rating", "INTEGER", true, 0));
        _columnsRatingTable.put("is_need_rating_last_date", new TableInfo.Column("is_need_rating_last_date", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRatingTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRatingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRatingTable = new TableInfo("rating_table", _columnsRatingTable, _foreignKeysRatingTable, _indicesRatingTable);
        final TableInfo _existingRatingTable = TableInfo.read(_db, "rating_table");
        if (!_infoRatingTable.equals(_existingRatingTable)) {
          throw new IllegalStateException("Migration didn't properly handle rating_table(ru.bralator.service.data.room.rating.RatingEntity).\n"
                  + " Expected:\n" + _infoRatingTable + "\n"
                  + " Found:\n" + _existingRatingTable);
        }
        final HashMap<String, TableInfo.Column> _columnsGarageCarModel = new HashMap<String, TableInfo.Column>(2);
        _columnsGarageCarModel.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsGarageCarModel.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarageCarModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGarageCarModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGarageCarModel = new TableInfo("garage_car_model", _columnsGarageCarModel, _foreignKeysGarageCarModel, _indicesGarageCarModel);
        final TableInfo _existingGarageCarModel = TableInfo.read(_db, "garage_car_model");
        if (!_infoGarageCarModel.equals(_existingGarageCarModel)) {
          throw new IllegalStateException("Migration didn't properly handle garage_car_model(ru.bralator.service.data.room.garage.GarageCarModelEntity).\n"
                  + " Expected:\n" + _infoGarageCarModel + "\n"
                  + " Found:\n" + _existingGarageCarModel);
        }
        // Both columns of the complectation table are in the key: name at 1 and parent_name at 2.
        final HashMap<String, TableInfo.Column> _columnsGarageCarModelComplectation = new HashMap<String, TableInfo.Column>(2);
        _columnsGarageCarModelComplectation.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsGarageCarModelComplectation.put("parent_name", new TableInfo.Column("parent_name", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarageCarModelComplectation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGarageCarModelComplectation.add(new TableInfo.ForeignKey("garage_car_model", "CASCADE", "NO ACTION",Arrays.asList("parent_name"),Arrays.asList("name")));
        final HashSet<TableInfo.Index> _indicesGarageCarModelComplectation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGarageCarModelComplectation = new TableInfo("garage_car_model_complectation", _columnsGarageCarModelComplectation, _foreignKeysGarageCarModelComplectation, _indicesGarageCarModelComplectation);
        final TableInfo _existingGarageCarModelComplectation = TableInfo.read(_db, "garage_car_model_complectation");
        if (!_infoGarageCarModelComplectation.equals(_existingGarageCarModelComplectation)) {
          throw new IllegalStateException("Migration didn't properly handle garage_car_model_complectation(ru.bralator.service.data.room.garage.GarageCarModelComplectationEntity).\n"
                  + " Expected:\n" + _infoGarageCarModelComplectation + "\n"
                  + " Found:\n" + _existingGarageCarModelComplectation);
        }
        final HashMap<String, TableInfo.Column> _columnsGarageCarModelKit = new HashMap<String, TableInfo.Column>(4);
        _columnsGarageCarModelKit.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsGarageCarModelKit.put("code", new TableInfo.Column("code", "TEXT", true, 1));
        _columnsGarageCarModelKit.put("parent_complectation_name", new TableInfo.Column("parent_complectation_name", "TEXT", true, 0));
        // car_model_name is key position 2 and parent_complectation_name is 0, so the key is
        // (code, car_model_name), even though both columns also feed the foreign key.
        _columnsGarageCarModelKit.put("car_model_name", new TableInfo.Column("car_model_name", "TEXT", true, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGarageCarModelKit = new HashSet<TableInfo.ForeignKey>(1);
        // Composite foreign key: the child list and the parent list pair up by position,
        // parent_complectation_name with name and car_model_name with parent_name. Reversing
        // either list describes a different key and fails the check.
        _foreignKeysGarageCarModelKit.add(new TableInfo.ForeignKey("garage_car_model_complectation", "CASCADE", "NO ACTION",Arrays.asList("parent_complectation_name", "car_model_name"),Arrays.asList("name", "parent_name")));
        final HashSet<TableInfo.Index> _indicesGarageCarModelKit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGarageCarModelKit = new TableInfo("garage_car_model_kit", _columnsGarageCarModelKit, _foreignKeysGarageCarModelKit, _indicesGarageCarModelKit);
        final TableInfo _existingGarageCarModelKit = TableInfo.read(_db, "garage_car_model_kit");
        if (!_infoGarageCarModelKit.equals(_existingGarageCarModelKit)) {
          throw new IllegalStateException("Migration didn't properly handle garage_car_model_kit(ru.bralator.service.data.room.garage.GarageCarModelKitEntity).\n"
                  + " Expected:\n" + _infoGarageCarModelKit + "\n"
                  + " Found:\n" + _existingGarageCarModelKit);
        }
        final HashMap<String, TableInfo.Column> _columnsRepairHistoryForCar = new HashMap<String, TableInfo.Column>(11);
        _columnsRepairHistoryForCar.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRepairHistoryForCar.put("repair_history_for_car_id", new TableInfo.Column("repair_history_for_car_id", "TEXT", true, 0));
        _columnsRepairHistoryForCar.put("repair_history_date_for_car", new TableInfo.Column("repair_history_date_for_car", "TEXT", true, 0));
        _columnsRepairHistoryForCar.put("repair_history_invoice_date_for_car", new TableInfo.Column("repair_history_invoice_date_for_car", "TEXT", true, 0));
        _columnsRepairHistoryForCar.put("repair_history_order_no_for_car", new TableInfo.Column("repair_history_order_no_for_car", "TEXT", true, 0));
        _columnsRepairHistoryForCar.put("repair_history_order_status_for_car", new TableInfo.Column("repair_history_order_status_for_car", "TEXT", true, 0));
        _columnsRepairHistoryForCar.put("repair_history_odometer_for_car", new TableInfo.Column("repair_history_odometer_for_car", "INTEGER", true, 0));
        _columnsRepairHistoryForCar.put("repair_history_order_type_for_car", new TableInfo.Column("repair_history_order_type_for_car", "TEXT", true, 0));
        _columnsRepairHistoryForCar.put("repair_history_order_type_name_for_car", new TableInfo.Column("repair_history_order_type_name_for_car", "TEXT", true, 0));
        _columnsRepairHistoryForCar.put("repair_history_orders_labors_name", new TableInfo.Column("repair_history_orders_labors_name", "TEXT", true, 0));
        _columnsRepairHistoryForCar.put("repair_history_orders_spare_parts_name", new TableInfo.Column("repair_history_orders_spare_parts_name", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRepairHistoryForCar = new HashSet<TableInfo.ForeignKey>(1);
        // repair_history_for_car rows depend on repair_history_auto with cascade delete.
        _foreignKeysRepairHistoryForCar.add(new TableInfo.ForeignKey("repair_history_auto", "CASCADE", "NO ACTION",Arrays.asList("repair_history_for_car_id"),Arrays.asList("repair_history_auto_id")));
        final HashSet<TableInfo.Index> _indicesRepairHistoryForCar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRepairHistoryForCar = new TableInfo("repair_history_for_car", _columnsRepairHistoryForCar, _foreignKeysRepairHistoryForCar, _indicesRepairHistoryForCar);
        final TableInfo _existingRepairHistoryForCar = TableInfo.read(_db, "repair_history_for_car");
        if (!_infoRepairHistoryForCar.equals(_existingRepairHistoryForCar)) {
          throw new IllegalStateException("Migration didn't properly handle repair_history_for_car(ru.bralator.service.data.room.repair_history.RepairHistoryEntity).\n"
                  + " Expected:\n" + _infoRepairHistoryForCar + "\n"
                  + " Found:\n" + _existingRepairHistoryForCar);
        }
        // The parent table is checked after its child. The order has no effect, since each block
        // reads only its own table.
        final HashMap<String, TableInfo.Column> _columnsRepairHistoryAuto = new HashMap<String, TableInfo.Column>(1);
        _columnsRepairHistoryAuto.put("repair_history_auto_id", new TableInfo.Column("repair_history_auto_id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRepairHistoryAuto = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRepairHistoryAuto = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRepairHistoryAuto = new TableInfo("repair_history_auto", _columnsRepairHistoryAuto, _foreignKeysRepairHistoryAuto, _indicesRepairHistoryAuto);
        final TableInfo _existingRepairHistoryAuto = TableInfo.read(_db, "repair_history_auto");
        if (!_infoRepairHistoryAuto.equals(_existingRepairHistoryAuto)) {
          throw new IllegalStateException("Migration didn't properly handle repair_history_auto(ru.bralator.service.data.room.repair_history.RepairHistoryAutoEntity).\n"
                  + " Expected:\n" + _infoRepairHistoryAuto + "\n"
                  + " Found:\n" + _existingRepairHistoryAuto);
        }
        final HashMap<String, TableInfo.Column> _columnsOrderStatsEntity = new HashMap<String, TableInfo.Column>(2);
        // statsId is the auto-assigned INTEGER key at position 1.
        _columnsOrderStatsEntity.put("statsId", new TableInfo.Column("statsId", "INTEGER", true, 1));
        _columnsOrderStatsEntity.put("stats_number", new TableInfo.Column("stats_number", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrderStatsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrderStatsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOrderStatsEntity = new TableInfo("order_stats_entity", _columnsOrderStatsEntity, _foreignKeysOrderStatsEntity, _indicesOrderStatsEntity);
        final TableInfo _existingOrderStatsEntity = TableInfo.read(_db, "order_stats_entity");
        if (!_infoOrderStatsEntity.equals(_existingOrderStatsEntity)) {
          throw new IllegalStateException("Migration didn't properly handle order_stats_entity(ru.bralator.service.data.room.stats.OrderStatsEntity).\n"
                  + " Expected:\n" + _infoOrderStatsEntity + "\n"
                  + " Found:\n" + _existingOrderStatsEntity);
        }
        // telematics is the last table checked; if it matches, validation returns normally.
        final HashMap<String, TableInfo.Column> _columnsTelematics = new HashMap<String, TableInfo.Column>(10);
        _columnsTelematics.put("vin", new TableInfo.Column("vin", "TEXT", true, 1));
        _columnsTelematics.put("box_status", new TableInfo.Column("box_status", "TEXT", true, 0));
        _columnsTelematics.put("ntm", new TableInfo.Column("ntm", "INTEGER", true, 0));
        _columnsTelematics.put("tm", new TableInfo.Column("tm", "INTEGER", true, 0));
        _columnsTelematics.put("battery", new TableInfo.Column("battery", "REAL", true, 0));
        _columnsTelematics.put("mileage", new TableInfo.Column("mileage", "REAL", true, 0));
        _columnsTelematics.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0));
        _columnsTelematics.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0));
        _columnsTelematics.put("phone", new TableInfo.Column("phone", "TEXT", true, 0));
        _columnsTelematics.put("balance", new TableInfo.Column("balance", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTelematics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTelematics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTelematics = new TableInfo("telematics", _columnsTelematics, _foreignKeysTelematics, _indicesTelematics);
        final TableInfo _existingTelematics = TableInfo.read(_db, "telematics");
        if (!_infoTelematics.equals(_existingTelematics)) {
          throw new IllegalStateException("Migration didn't properly handle telematics(ru.bralator.service.data.room.garage.TelematicsEntity).\n"
                  + " Expected:\n" + _infoTelematics + "\n"
                  + " Found:\n" + _existingTelematics);
        }
      }

      // Does nothing after migration; RoomOpenHelper.Delegate requires the method to exist.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "4f73765ee7d2897ec151e4beeaef7c71", "1f1e7172ebf0428d1ee27cd7cbe01e21");
    // Builds the SQLite configuration from the context, the database name and the callback above,
    // so the factory's helper routes create, upgrade and open events into the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory in configuration chooses the concrete helper. The file opens when a database is
    // first requested from the returned helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes observers can follow. Room records writes to these tables and
   * notifies the observers registered for them.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty shadow-table map: no table here is tracked through another table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty view map: no database view is declared, so no view maps to underlying tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 42 names match createAllTables in order. Changes to a new entity table left off this
    // list would go unreported to observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dealer","city","car_model","app_user","indicators","verification_config","chat_message","orders","labors","offer_entity","catalog_city","catalog_dealer","catalog_car_to_compare","car_to_compare_characteristics","car_to_compare_features","catalog_filter_value","main_pros_entity","spare_parts","packets","suggestions","suggestion_labors","suggestion_spare_parts","suggestion_photo","suggestion_video","suggestions_packets","garage_user_cars","dealer_on_city","selected_dealer_on_city","dealer_sting_city","short_selected_dealer_on_city","dealer_work_hours","city_service_entity","nearest_cities_table","topics_theme","rating_table","garage_car_model","garage_car_model_complectation","garage_car_model_kit","repair_history_for_car","repair_history_auto","order_stats_entity","telematics");
  }

  /**
   * Deletes every row of each entity table in one transaction, then checkpoints the write-ahead
   * log and vacuums. Table definitions and room_master_table are kept, so the schema and its
   * identity hash survive.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, since the deletes, checkpoint and VACUUM block.
    super.assertNotMainThread();
    // Opens or reuses the writable connection; every statement below runs on it.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // From LOLLIPOP (API 21) on, foreign-key checks are deferred inside the transaction. Below
    // that level, enforcement is switched off for the whole operation instead.
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // One transaction for all deletes: either every table is emptied, or, if a statement throws,
      // none is.
      super.beginTransaction();
      // defer_foreign_keys resets at the end of every transaction, so it is set after
      // beginTransaction. It postpones foreign-key checks to commit, when every table is already
      // empty.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Tables are emptied in creation order. Where a parent comes first, such as
      // catalog_car_to_compare before car_to_compare_characteristics, its cascade may already have
      // emptied the child when foreign keys are on; the later DELETE then finds nothing.
      _db.execSQL("DELETE FROM `dealer`");
      _db.execSQL("DELETE FROM `city`");
      _db.execSQL("DELETE FROM `car_model`");
      _db.execSQL("DELETE FROM `app_user`");
      _db.execSQL("DELETE FROM `indicators`");
      _db.execSQL("DELETE FROM `verification_config`");
      _db.execSQL("DELETE FROM `chat_message`");
      _db.execSQL("DELETE FROM `orders`");
      _db.execSQL("DELETE FROM `labors`");
      _db.execSQL("DELETE FROM `offer_entity`");
      _db.execSQL("DELETE FROM `catalog_city`");
      _db.execSQL("DELETE FROM `catalog_dealer`");
      _db.execSQL("DELETE FROM `catalog_car_to_compare`");
      _db.execSQL("DELETE FROM `car_to_compare_characteristics`");
      _db.execSQL("DELETE FROM `car_to_compare_features`");
      _db.execSQL("DELETE FROM `catalog_filter_value`");
      _db.execSQL("DELETE FROM `main_pros_entity`");
      _db.execSQL("DELETE FROM `spare_parts`");
      _db.execSQL("DELETE FROM `packets`");
      _db.execSQL("DELETE FROM `suggestions`");
      _db.execSQL("DELETE FROM `suggestion_labors`");
      _db.execSQL("DELETE FROM `suggestion_spare_parts`");
      _db.execSQL("DELETE FROM `suggestion_photo`");
      _db.execSQL("DELETE FROM `suggestion_video`");
      _db.execSQL("DELETE FROM `suggestions_packets`");
      _db.execSQL("DELETE FROM `garage_user_cars`");
      _db.execSQL("DELETE FROM `dealer_on_city`");
      _db.execSQL("DELETE FROM `selected_dealer_on_city`");
      _db.execSQL("DELETE FROM `dealer_sting_city`");
      _db.execSQL("DELETE FROM `short_selected_dealer_on_city`");
      _db.execSQL("DELETE FROM `dealer_work_hours`");
      _db.execSQL("DELETE FROM `city_service_entity`");
      _db.execSQL("DELETE FROM `nearest_cities_table`");
      _db.execSQL("DELETE FROM `topics_theme`");
      _db.execSQL("DELETE FROM `rating_table`");
      _db.execSQL("DELETE FROM `garage_car_model`");
      _db.execSQL("DELETE FROM `garage_car_model_complectation`");
      _db.execSQL("DELETE FROM `garage_car_model_kit`");
      _db.execSQL("DELETE FROM `repair_history_for_car`");
      _db.execSQL("DELETE FROM `repair_history_auto`");
      _db.execSQL("DELETE FROM `order_stats_entity`");
      _db.execSQL("DELETE FROM `telematics`");
      // Reached only if every DELETE succeeded; otherwise endTransaction rolls them all back.
      super.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing or rolling back, before the statements below that
      // must run outside one.
      super.endTransaction();
      // Restores enforcement on older devices even when a delete failed.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full checkpoint copies the write-ahead log into the main file. The returned cursor is
      // closed at once, as only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller still holds an outer
      // transaction on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lazy single-instance getter. The unlocked read returns the cached DAO cheaply; on first use,
   * the lock makes sure only one DealerDao_Impl is built. Example: two threads both read null, one
   * builds and stores the DAO, and the other then enters the lock, sees the stored value and
   * returns the same instance.
   */
  @Override
  public DealerDao dealerDao() {
    // Fast path: once set, the field never changes again, so no lock is taken.
    if (_dealerDao != null) {
      return _dealerDao;
    } else {
      // Every getter locks on this same object, so first-time creation of different DAOs runs one
      // at a time. After that, the unlocked read skips the lock entirely.
      synchronized(this) {
        // The second null check inside the lock stops a second instance when two threads raced
        // past the first check.
        if(_dealerDao == null) {
          // Each DAO is built with this database instance.
          _dealerDao = new DealerDao_Impl(this);
        }
        return _dealerDao;
      }
    }
  }

  @Override
  public CityDao cityDao() {
    if (_cityDao != null) {
      return _cityDao;
    } else {
      synchronized(this) {
        if(_cityDao == null) {
          _cityDao = new CityDao_Impl(this);
        }
        return _cityDao;
      }
    }
  }

  @Override
  public CarModelDao carModelDao() {
    if (_carModelDao != null) {
      return _carModelDao;
    } else {
      synchronized(this) {
        if(_carModelDao == null) {
          _carModelDao = new CarModelDao_Impl(this);
        }
        return _carModelDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public OfferDao offerDao() {
    if (_offerDao != null) {
      return _offerDao;
    } else {
      synchronized(this) {
        if(_offerDao == null) {
          _offerDao = new OfferDao_Impl(this);
        }
        return _offerDao;
      }
    }
  }

  @Override
  public CatalogCityDao catalogCityDao() {
    if (_catalogCityDao != null) {
      return _catalogCityDao;
    } else {
      synchronized(this) {
        if(_catalogCityDao == null) {
          _catalogCityDao = new CatalogCityDao_Impl(this);
        }
        return _catalogCityDao;
      }
    }
  }

  @Override
  public CatalogDealerDao catalogDealerDao() {
    if (_catalogDealerDao != null) {
      return _catalogDealerDao;
    } else {
      synchronized(this) {
        if(_catalogDealerDao == null) {
          _catalogDealerDao = new CatalogDealerDao_Impl(this);
        }
        return _catalogDealerDao;
      }
    }
  }

  @Override
  public CatalogCarToCompareDao catalogCarToCompareDao() {
    if (_catalogCarToCompareDao != null) {
      return _catalogCarToCompareDao;
    } else {
      synchronized(this) {
        if(_catalogCarToCompareDao == null) {
          _catalogCarToCompareDao = new CatalogCarToCompareDao_Impl(this);
        }
        return _catalogCarToCompareDao;
      }
    }
  }

  @Override
  public CatalogFilterValueDao catalogFilterValueDao() {
    if (_catalogFilterValueDao != null) {
      return _catalogFilterValueDao;
    } else {
      synchronized(this) {
        if(_catalogFilterValueDao == null) {
          _catalogFilterValueDao = new CatalogFilterValueDao_Impl(this);
        }
        return _catalogFilterValueDao;
      }
    }
  }

  @Override
  public IndicatorsDao indicatorsDao() {
    if (_indicatorsDao != null) {
      return _indicatorsDao;
    } else {
      synchronized(this) {
        if(_indicatorsDao == null) {
          _indicatorsDao = new IndicatorsDao_Impl(this);
        }
        return _indicatorsDao;
      }
    }
  }

  @Override
  public VerificationConfigDao verificationConfigDao() {
    if (_verificationConfigDao != null) {
      return _verificationConfigDao;
    } else {
      synchronized(this) {
        if(_verificationConfigDao == null) {
          _verificationConfigDao = new VerificationConfigDao_Impl(this);
        }
        return _verificationConfigDao;
      }
    }
  }

  @Override
  public ChatMessageDao chatMessageDao() {
    if (_chatMessageDao != null) {
      return _chatMessageDao;
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = new ChatMessageDao_Impl(this);
        }
        return _chatMessageDao;
      }
    }
  }

  @Override
  public OrdersDao ordersDao() {
    if (_ordersDao != null) {
      return _ordersDao;
    } else {
      synchronized(this) {
        if(_ordersDao == null) {
          _ordersDao = new OrdersDao_Impl(this);
        }
        return _ordersDao;
      }
    }
  }

  @Override
  public SuggestionDao suggestionDao() {
    if (_suggestionDao != null) {
      return _suggestionDao;
    } else {
      synchronized(this) {
        if(_suggestionDao == null) {
          _suggestionDao = new SuggestionDao_Impl(this);
        }
        return _suggestionDao;
      }
    }
  }

  @Override
  public GarageCarsDao garageCarsDao() {
    if (_garageCarsDao != null) {
      return _garageCarsDao;
    } else {
      synchronized(this) {
        if(_garageCarsDao == null) {
          _garageCarsDao = new GarageCarsDao_Impl(this);
        }
        return _garageCarsDao;
      }
    }
  }

  /**
   * The method is serviceDealersDao while the field is _serviceDealerDao. Callers use the method
   * name as spelled here.
   */
  @Override
  public ServiceDealerDao serviceDealersDao() {
    if (_serviceDealerDao != null) {
      return _serviceDealerDao;
    } else {
      synchronized(this) {
        if(_serviceDealerDao == null) {
          _serviceDealerDao = new ServiceDealerDao_Impl(this);
        }
        return _serviceDealerDao;
      }
    }
  }

  @Override
  public TopicsDao topicsDao() {
    if (_topicsDao != null) {
      return _topicsDao;
    } else {
      synchronized(this) {
        if(_topicsDao == null) {
          _topicsDao = new TopicsDao_Impl(this);
        }
        return _topicsDao;
      }
    }
  }

  @Override
  public RatingDao ratingDao() {
    if (_ratingDao != null) {
      return _ratingDao;
    } else {
      synchronized(this) {
        if(_ratingDao == null) {
          _ratingDao = new RatingDao_Impl(this);
        }
        return _ratingDao;
      }
    }
  }

  /**
   * garageCarsModelDao returns the cached GarageCarModelDao. The method name differs from the
   * field name, so callers must use it as spelled.
   */
  @Override
  public GarageCarModelDao garageCarsModelDao() {
    if (_garageCarModelDao != null) {
      return _garageCarModelDao;
    } else {
      synchronized(this) {
        if(_garageCarModelDao == null) {
          _garageCarModelDao = new GarageCarModelDao_Impl(this);
        }
        return _garageCarModelDao;
      }
    }
  }

  @Override
  public RepairHistoryDao repairHistoryDao() {
    if (_repairHistoryDao != null) {
      return _repairHistoryDao;
    } else {
      synchronized(this) {
        if(_repairHistoryDao == null) {
          _repairHistoryDao = new RepairHistoryDao_Impl(this);
        }
        return _repairHistoryDao;
      }
    }
  }

  /**
   * Cached DAOs live as long as this database object. Nothing in this class resets the fields, so
   * clearAllTables empties the tables but leaves these DAO instances in place.
   */
  @Override
  public StatsDao statsDao() {
    if (_statsDao != null) {
      return _statsDao;
    } else {
      synchronized(this) {
        if(_statsDao == null) {
          _statsDao = new StatsDao_Impl(this);
        }
        return _statsDao;
      }
    }
  }
}
