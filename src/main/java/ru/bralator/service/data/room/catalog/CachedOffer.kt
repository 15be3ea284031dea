package ru.bralator.service.data.room.catalog

import androidx.room.Embedded
import androidx.room.Relation
import ru.bralator.service.data.room.catalog.embedded.OfferEntity
import ru.bralator.service.data.room.catalog.relations.MainProsEntity

/**
 * Room loads mainPros with a second query that matches MainProsEntity.vin to the offer's vin. An
 * offer with no matching rows gets an empty list.
 */
data class CachedOffer(

        @Embedded
        var offerEntity: OfferEntity,

        @Relation(parentColumn = OfferEntity.COLUMN_VIN, entityColumn = MainProsEntity.COLUMN_VIN)
        var mainPros: List<MainProsEntity>
)
