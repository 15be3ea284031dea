/*
 * Stores one video reference per file_id, holding its URL, a preview URL and the id of the owning
 * suggestion.
 */
package ru.bralator.service.data.room.suggestions

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * suggestion_id is matched by SuggestionWithListsEntity to list a suggestion's videos; with
 * file_id as primary key, each file has exactly one row.
 */
@Entity(tableName = SuggestionVideoEntity.TABLE_NAME)
class SuggestionVideoEntity(
                            @PrimaryKey @ColumnInfo(name = COLUMN_FILE_ID) val suggestionVideoFileId:String,
                            @ColumnInfo(name = COLUMN_URL) val suggestionVideoUrl:String,
                            @ColumnInfo(name = COLUMN_PREVIEW_URL) val suggestionPreviewUrl:String,
                            @ColumnInfo(name = COLUMN_SUGGESTION_ID) val suggestionId:String
) {
    companion object{
        const val TABLE_NAME = "suggestion_video"


        const val COLUMN_FILE_ID = "file_id"
        const val COLUMN_URL = "url"
        const val COLUMN_PREVIEW_URL = "preview_url"
        const val COLUMN_SUGGESTION_ID = "suggestion_id"
    }
}
