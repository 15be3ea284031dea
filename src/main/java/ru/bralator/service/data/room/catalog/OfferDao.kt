/*
 * Caches offers and their main pros in Room. Writes go through two transactional batch methods,
 * and reads come back as Flowables of CachedOffer, which Room builds from offer_entity plus a
 * second query for pros. clearAndInsert replaces every offer of one category, while updateOrInsert
 * replaces only the offers passed in, matched by primary key. Favourite flags are changed in place
 * by vin, one at a time or for a list.
 */
package ru.bralator.service.data.room.catalog

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Flowable
import ru.bralator.service.data.room.catalog.embedded.OfferEntity
import ru.bralator.service.data.room.catalog.relations.MainProsEntity

@Dao
abstract class OfferDao {

    /**
     * The default conflict strategy aborts, so inserting an offer whose key is already stored
     * throws; both transactional methods below delete before inserting.
     */
    @Insert
    abstract fun insertAllOffers(offersEntity: List<OfferEntity>)

    @Insert
    abstract fun insertAllMainPros(mainProsEntities: List<MainProsEntity>)

    @Transaction
    @Query(QUERY_OFFERS)
    abstract fun listenOffers(): Flowable<List<CachedOffer>>

    @Transaction
    @Query(QUERY_OFFER_BY_VIN)
    abstract fun listenOfferByVin(vin: String): Flowable<List<CachedOffer>>

    @Query(QUERY_OFFERS_DELETE_TABLE)
    abstract fun deleteAll(category: String)

    @Query(QUERY_UPDATE_FAVOURITE_CAR_STATE)
    abstract fun updateFavouriteCar(isFavourite: Boolean, vin: String)

    @Query(QUERY_UPDATE_FAVOURITE_CAR_LIST_STATE)
    abstract fun updateAllFavouriteCars(isFavourite: Boolean, carVins: List<String>)

    @Delete
    abstract fun deleteOffers(offersEntity: List<OfferEntity>)

    @Transaction
    open fun clearAndInsert(offersEntity: List<OfferEntity>, mainProsEntity: List<MainProsEntity>, category: String) {
        deleteAll(category)
        insertAllOffers(offersEntity)
        insertAllMainPros(mainProsEntity)
    }

    @Transaction
    open fun updateOrInsert(offersEntity: List<OfferEntity>, mainProsEntity: List<MainProsEntity>) {
        // @Delete matches by primary key, so only stored offers with the same keys as the passed
        // ones are removed before reinsertion; other offers stay.
        deleteOffers(offersEntity)
        insertAllOffers(offersEntity)
        insertAllMainPros(mainProsEntity)
    }

    companion object {

        private const val QUERY_OFFERS = """
            SELECT *
            FROM offer_entity
            """

        private const val QUERY_OFFERS_DELETE_TABLE = """
                DELETE
                FROM offer_entity
                WHERE category = :category
                """

        private const val QUERY_OFFER_BY_VIN = """
            SELECT *
            FROM offer_entity
            WHERE vin = :vin
            """

        private const val QUERY_UPDATE_FAVOURITE_CAR_STATE = """
                UPDATE offer_entity 
                SET in_favorite = :isFavourite
                WHERE vin = :vin
                """

        private const val QUERY_UPDATE_FAVOURITE_CAR_LIST_STATE = """
                UPDATE offer_entity 
                SET in_favorite = :isFavourite
                WHERE vin in (:carVins)
                """

    }

}
