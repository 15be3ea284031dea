/*
 * Bundles one packet with the labor and spare-part rows whose packet_id equals its packet_id. Room
 * reads the embedded packet columns from the query row, then fills each @Relation list with a
 * separate lookup on the child table. SuggestionWithListsEntity nests this type so that each
 * suggestion carries its packets together with their items.
 */
package ru.bralator.service.data.room.suggestions

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Relation

@Entity(
        foreignKeys = [(ForeignKey(entity = SuggestionPacketsEntity::class,
                parentColumns = arrayOf(SuggestionPacketsEntity.COLUMN_ID),
                childColumns = arrayOf(SuggestionLaborsEntity.COLUMN_PACKET_ID),
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE)),(
                ForeignKey(entity = SuggestionPacketsEntity::class,
                        parentColumns = arrayOf(SuggestionPacketsEntity.COLUMN_ID),
                        childColumns = arrayOf(SuggestionSparePartsEntity.COLUMN_PACKET_ID),
                        onDelete = ForeignKey.CASCADE,
                        onUpdate = ForeignKey.CASCADE))]
)
/**
 * Both lists default to null for instances built by hand; when Room fills them, a packet with no
 * matching children gets an empty list, so callers have to handle both cases.
 */
class SuggestionPacketsWithListsEntity(@Embedded
                                       val suggestionPacketsEntity : SuggestionPacketsEntity,
                                       @Relation(parentColumn = SuggestionPacketsEntity.COLUMN_ID,
                                               entityColumn = SuggestionLaborsEntity.COLUMN_PACKET_ID)
                                       val suggestionLaborsEntity : List<SuggestionLaborsEntity>? = null,
                                       @Relation(parentColumn = SuggestionPacketsEntity.COLUMN_ID,
                                               entityColumn = SuggestionSparePartsEntity.COLUMN_PACKET_ID)
                                       val suggestionSparePartsEntity : List<SuggestionSparePartsEntity>? = null
)
