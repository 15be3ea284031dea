/*
 * Declares the app's Room database: the annotation names each entity class that becomes a table,
 * and the abstract class exposes DAO getters whose implementations Room generates at build time.
 * Callers work with one built instance of this class and reach the tables only through the DAOs it
 * returns. Columns holding lists of closed-order labor and spare-part summaries are stored as JSON
 * text by the converter registered on the class, which applies to every entity and DAO here. The
 * schema version ties the database file on the device to this exact set of entities.
 */
package ru.bralator.service.data.room

import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import ru.bralator.service.data.room.car.model.CarModelEntity
import ru.bralator.service.data.room.catalog.city.CatalogCityEntity
import ru.bralator.service.data.room.catalog.compare.CatalogCarCharacteristicsEntity
import ru.bralator.service.data.room.catalog.compare.CatalogCarFeaturesEntity
import ru.bralator.service.data.room.catalog.compare.CatalogCarToCompareEntity
import ru.bralator.service.data.room.catalog.dealer.CatalogDealerEntity
import ru.bralator.service.data.room.catalog.embedded.OfferEntity
import ru.bralator.service.data.room.catalog.filter.CatalogFilterValueEntity
import ru.bralator.service.data.room.catalog.relations.MainProsEntity
import ru.bralator.service.data.room.chat.ChatMessageEntity
import ru.bralator.service.data.room.city.CityEntity
import ru.bralator.service.data.room.dealer.DealerEntity
import ru.bralator.service.data.room.garage.GarageCarModelComplectationEntity
import ru.bralator.service.data.room.garage.GarageCarModelEntity
import ru.bralator.service.data.room.garage.GarageCarModelKitEntity
import ru.bralator.service.data.room.garage.GarageUserCarsEntity
import ru.bralator.service.data.room.garage.TelematicsEntity
import ru.bralator.service.data.room.indicators.IndicatorsEntity
import ru.bralator.service.data.room.information.TopicsEntity
import ru.bralator.service.data.room.orders.LaborsEntity
import ru.bralator.service.data.room.orders.OrdersEntity
import ru.bralator.service.data.room.orders.PacketsEntity
import ru.bralator.service.data.room.orders.SparePartsEntity
import ru.bralator.service.data.room.rating.RatingEntity
import ru.bralator.service.data.room.repair_history.RepairHistoryAutoEntity
import ru.bralator.service.data.room.repair_history.RepairHistoryEntity
import ru.bralator.service.data.room.service.NearestCitiesEntity
import ru.bralator.service.data.room.service.ServiceCityEntity
import ru.bralator.service.data.room.service.ServiceDealersEntity
import ru.bralator.service.data.room.service.ServiceDealersPhonesEntity
import ru.bralator.service.data.room.service.ServiceDealersWorkHoursEntity
import ru.bralator.service.data.room.service.ServiceSelectedDealerEntity
import ru.bralator.service.data.room.service.ServiceShortSelectedDealerEntity
import ru.bralator.service.data.room.stats.OrderStatsEntity
import ru.bralator.service.data.room.suggestions.SuggestionEntity
import ru.bralator.service.data.room.suggestions.SuggestionLaborsEntity
import ru.bralator.service.data.room.suggestions.SuggestionPacketsEntity
import ru.bralator.service.data.room.suggestions.SuggestionPhotoEntity
import ru.bralator.service.data.room.suggestions.SuggestionSparePartsEntity
import ru.bralator.service.data.room.suggestions.SuggestionVideoEntity
import ru.bralator.service.data.room.user.UserEntity
import ru.bralator.service.data.room.verification.VerificationConfigEntity
import ru.bralator.service.data.room.car.model.CarModelDao
import ru.bralator.service.data.room.catalog.OfferDao
import ru.bralator.service.data.room.catalog.city.CatalogCityDao
import ru.bralator.service.data.room.catalog.compare.CatalogCarToCompareDao
import ru.bralator.service.data.room.catalog.dealer.CatalogDealerDao
import ru.bralator.service.data.room.catalog.filter.CatalogFilterValueDao
import ru.bralator.service.data.room.chat.ChatMessageDao
import ru.bralator.service.data.room.city.CityDao
import ru.bralator.service.data.room.dealer.DealerDao
import ru.bralator.service.data.room.garage.GarageCarModelDao
import ru.bralator.service.data.room.garage.GarageCarsDao
import ru.bralator.service.data.room.indicators.IndicatorsDao
import ru.bralator.service.data.room.information.TopicsDao
import ru.bralator.service.data.room.orders.OrdersDao
import ru.bralator.service.data.room.rating.RatingDao
import ru.bralator.service.data.room.repair_history.RepairHistoryDao
import ru.bralator.service.data.room.service.ServiceDealerDao
import ru.bralator.service.data.room.stats.StatsDao
import ru.bralator.service.data.room.suggestions.SuggestionDao
import ru.bralator.service.data.room.user.UserDao
import ru.bralator.service.data.room.verification.VerificationConfigDao

/**
 * The annotation is written with its full package name because the class below is also called
 * Database, and a plain import would clash with that name. Adding, removing or changing an entity
 * in this list alters the schema, so the version must be raised. An existing file at an older
 * version then opens only if the builder supplies a migration path or allows destructive fallback;
 * otherwise Room throws when the database is first opened.
 */
@androidx.room.Database(
    entities = [
        DealerEntity::class,
        CityEntity::class,
        CarModelEntity::class,
        UserEntity::class,
        IndicatorsEntity::class,
        VerificationConfigEntity::class,
        ChatMessageEntity::class,
        OrdersEntity::class,
        LaborsEntity::class,
        OfferEntity::class,
        CatalogCityEntity::class,
        CatalogDealerEntity::class,
        CatalogCarToCompareEntity::class,
        CatalogCarCharacteristicsEntity::class,
        CatalogCarFeaturesEntity::class,
        CatalogFilterValueEntity::class,
        MainProsEntity::class,
        SparePartsEntity::class,
        PacketsEntity::class,
        SuggestionEntity::class,
        SuggestionLaborsEntity::class,
        SuggestionSparePartsEntity::class,
        SuggestionPhotoEntity::class,
        SuggestionVideoEntity::class,
        SuggestionPacketsEntity::class,
        GarageUserCarsEntity::class,
        ServiceDealersEntity::class,
        ServiceSelectedDealerEntity::class,
        ServiceDealersPhonesEntity::class,
        ServiceShortSelectedDealerEntity::class,
        ServiceDealersWorkHoursEntity::class,
        ServiceCityEntity::class,
        NearestCitiesEntity::class,
        TopicsEntity::class,
        RatingEntity::class,
        GarageCarModelEntity::class,
        GarageCarModelComplectationEntity::class,
        GarageCarModelKitEntity::class,
        RepairHistoryEntity::class,
        RepairHistoryAutoEntity::class,
        OrderStatsEntity::class,
        TelematicsEntity::class
    ],
    version = 159
)
/**
 * Registering the converter at database level makes its List-to-String and String-to-List pairs
 * available to all entities and DAO parameters, so a field of type List<ClosedOrderLaborsShort> or
 * List<ClosedOrderSparePartsShort> is kept in a single TEXT column.
 */
@TypeConverters(LaborsAndSparePartsTypeConverter::class)
abstract class Database : RoomDatabase() {
    // Room implements each abstract getter in its generated subclass, and the DAO it returns runs
    // its queries on this database instance.
    abstract fun userDao(): UserDao
    abstract fun carModelDao(): CarModelDao
    abstract fun catalogFilterValueDao(): CatalogFilterValueDao
    abstract fun catalogDealerDao(): CatalogDealerDao
    abstract fun catalogCityDao(): CatalogCityDao
    abstract fun catalogCarToCompareDao(): CatalogCarToCompareDao
    abstract fun offerDao(): OfferDao
    abstract fun garageCarsDao(): GarageCarsDao
    // Room matches a getter to its DAO by return type, not by method name, so this getter's name
    // need not match GarageCarModelDao.
    abstract fun garageCarsModelDao(): GarageCarModelDao
    abstract fun repairHistoryDao(): RepairHistoryDao
    abstract fun ratingDao(): RatingDao
    abstract fun chatMessageDao(): ChatMessageDao
    // SuggestionEntity and its labor, spare part, photo, video and packet child entities have no
    // getters of their own, so typed access to them goes through queries declared in one of the
    // listed DAOs.
    abstract fun suggestionDao(): SuggestionDao
    abstract fun dealerDao(): DealerDao
    abstract fun cityDao(): CityDao
    abstract fun serviceDealersDao(): ServiceDealerDao
    abstract fun statsDao(): StatsDao
    abstract fun topicsDao(): TopicsDao
    abstract fun verificationConfigDao(): VerificationConfigDao
    // The order, labor, spare part and packet entities likewise have no dedicated getters here
    // beyond this one.
    abstract fun ordersDao(): OrdersDao
    abstract fun indicatorsDao(): IndicatorsDao
}
