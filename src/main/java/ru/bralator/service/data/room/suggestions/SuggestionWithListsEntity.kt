/*
 * Assembles a full suggestion for reading: the embedded SuggestionEntity columns plus the labor,
 * spare-part, packet, photo and video rows found by suggestion id. Room loads the parent row first
 * and then runs one lookup per @Relation. For packets it loads SuggestionPacketsEntity rows and
 * then resolves each packet's own nested lists. A labor or spare-part row that carries both ids
 * shows up twice, once in the direct lists and once inside its packet.
 */
package ru.bralator.service.data.room.suggestions

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Relation

@Entity(foreignKeys = (
        [ForeignKey(entity = SuggestionEntity::class,
                parentColumns = arrayOf(SuggestionEntity.COLUMN_ID),
                childColumns = arrayOf(SuggestionLaborsEntity.COLUMN_SUGGESTION_ID),
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE),(
                ForeignKey(entity = SuggestionEntity::class,
                        parentColumns = arrayOf(SuggestionEntity.COLUMN_ID),
                        childColumns = arrayOf(SuggestionSparePartsEntity.COLUMN_SUGGESTION_ID),
                        onDelete = ForeignKey.CASCADE,
                        onUpdate = ForeignKey.CASCADE))]
) )
/**
 * The packets relation names its entity because the list element is the wrapper
 * SuggestionPacketsWithListsEntity rather than a table, so Room needs to know which table to
 * query; every list defaults to null when built by hand.
 */
class SuggestionWithListsEntity(
        @Embedded
        var suggestionEntity : SuggestionEntity,
        @Relation(parentColumn = SuggestionEntity.COLUMN_ID, entityColumn = SuggestionLaborsEntity.COLUMN_SUGGESTION_ID)
        val suggestionLaborsEntity : List<SuggestionLaborsEntity>? = null,
        @Relation(parentColumn = SuggestionEntity.COLUMN_ID, entityColumn = SuggestionSparePartsEntity.COLUMN_SUGGESTION_ID)
        val suggestionSparePartsEntity : List<SuggestionSparePartsEntity>? = null,
        @Relation(entity = SuggestionPacketsEntity::class,
                parentColumn = SuggestionEntity.COLUMN_ID,
                entityColumn = SuggestionPacketsEntity.COLUMN_SUGGESTION_ID)
        val suggestionPacketsWithListsEntity: List<SuggestionPacketsWithListsEntity>? = null,
        @Relation(parentColumn = SuggestionEntity.COLUMN_ID, entityColumn = SuggestionPhotoEntity.COLUMN_SUGGESTION_ID)
        val suggestionPhotosEntity : List<SuggestionPhotoEntity>? = null,
        @Relation(parentColumn = SuggestionEntity.COLUMN_ID, entityColumn = SuggestionVideoEntity.COLUMN_SUGGESTION_ID)
        val suggestionVideosEntity : List<SuggestionVideoEntity>? = null
)
