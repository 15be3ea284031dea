/*
 * Room entity for rating_table, one row per caller-chosen integer id, holding a boolean flag and a
 * date kept as a string.
 */
package ru.bralator.service.data.room.rating

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = RatingEntity.TABLE_NAME)
class RatingEntity(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = COLUMN_RATING_IS_NEED_ID) val id: Int,
    @ColumnInfo(name = COLUMN_RATING_IS_NEED) val rating: Boolean,
    @ColumnInfo(name = COLUMN_RATING_LAST_DATE) val lastDate: String

) {
    /**
     * Column names are constants so the string queries and the entity mapping refer to the same
     * names.
     */
    companion object {
        const val TABLE_NAME = "rating_table"
        const val COLUMN_RATING_IS_NEED = "is_need_rating"
        const val COLUMN_RATING_IS_NEED_ID = "is_need_rating_id"
        const val COLUMN_RATING_LAST_DATE = "is_need_rating_last_date"
    }
}
