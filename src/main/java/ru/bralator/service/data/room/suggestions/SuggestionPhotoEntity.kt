/*
 * Stores one photo reference per file_id, holding its URL and the id of the suggestion it belongs
 * to.
 */
package ru.bralator.service.data.room.suggestions

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * suggestion_id is the column SuggestionWithListsEntity matches to gather a suggestion's photos;
 * no foreign key is declared on it here.
 */
@Entity(tableName = SuggestionPhotoEntity.TABLE_NAME)
class SuggestionPhotoEntity(
        @PrimaryKey @ColumnInfo(name = COLUMN_FILE_ID) val suggestionPhotoFileId:String,
        @ColumnInfo(name = COLUMN_URL) val suggestionPhotoUrl:String,
        @ColumnInfo(name = COLUMN_SUGGESTION_ID) val suggestionId: String
){
    companion object{
        const val TABLE_NAME = "suggestion_photo"

        const val COLUMN_FILE_ID = "file_id"
        const val COLUMN_URL = "url"
        const val COLUMN_SUGGESTION_ID = "suggestion_id"
    }
}
