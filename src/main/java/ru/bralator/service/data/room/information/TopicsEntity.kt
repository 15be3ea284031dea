package ru.bralator.service.data.room.information

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = TopicsEntity.TABLE_NAME)
class TopicsEntity(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_ID_TOPIC)
    var id: Int,
    @ColumnInfo(name = COLUMN_TOPIC_NAME)
    var name: String,
    @ColumnInfo(name = COLUMN_TAGS)
    var tags: String
) {
    companion object {
        const val TABLE_NAME = "topics_theme"
        const val COLUMN_TOPIC_NAME = "categories"
        const val COLUMN_ID_TOPIC = "id"
        const val COLUMN_TAGS = "tags"
    }
}
