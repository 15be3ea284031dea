package ru.bralator.service.data.room

import androidx.room.RoomDatabase
import androidx.room.TypeConverters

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
 * Declaring the converter on the database class applies it to every entity and DAO here. This lets
 * list fields of ClosedOrderLaborsShort or ClosedOrderSparePartsShort be stored as text columns;
 * without it Room rejects those field types.
 */
@TypeConverters(LaborsAndSparePartsTypeConverter::class)
abstract class Database : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun carModelDao(): CarModelDao
    abstract fun catalogFilterValueDao(): CatalogFilterValueDao
    abstract fun catalogDealerDao(): CatalogDealerDao
    abstract fun catalogCityDao(): CatalogCityDao
    abstract fun catalogCarToCompareDao(): CatalogCarToCompareDao
    abstract fun offerDao(): OfferDao
    abstract fun garageCarsDao(): GarageCarsDao
    abstract fun garageCarsModelDao(): GarageCarModelDao
    abstract fun repairHistoryDao(): RepairHistoryDao
    abstract fun ratingDao(): RatingDao
    abstract fun chatMessageDao(): ChatMessageDao
    abstract fun suggestionDao(): SuggestionDao
    abstract fun dealerDao(): DealerDao
    abstract fun cityDao(): CityDao
    abstract fun serviceDealersDao(): ServiceDealerDao
    abstract fun statsDao(): StatsDao
    abstract fun topicsDao(): TopicsDao
    abstract fun verificationConfigDao(): VerificationConfigDao
    abstract fun ordersDao(): OrdersDao
    abstract fun indicatorsDao(): IndicatorsDao
}
