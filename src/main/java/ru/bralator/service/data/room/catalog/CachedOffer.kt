package ru.bralator.service.data.room.catalog

import androidx.room.Embedded
import androidx.room.Relation
import ru.bralator.service.data.room.catalog.embedded.OfferEntity
import ru.bralator.service.data.room.catalog.relations.MainProsEntity

/**
 * Room loads mainPros with a second query that matches MainProsEntity.offerId to the offer's id. An
 * offer with no matching rows gets an empty list.
 */
data class CachedOffer(

        @Embedded
        var offerEntity: OfferEntity,

        @Relation(parentColumn = OfferEntity.COLUMN_ID, entityColumn = MainProsEntity.COLUMN_OFFER_ID)
        var mainPros: List<MainProsEntity>
)
