package ru.bralator.service.data.room.indicators

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.bralator.service.domain.models.indicators.IndicatorCategories

@Entity(tableName = IndicatorsEntity.TABLE_NAME)
class IndicatorsEntity(
    @PrimaryKey
    @ColumnInfo(name = COLUMN_ID)
    var indicatorId: Long,
    @ColumnInfo(name = COLUMN_TITLE)
    var indicatorTitle: String,
    @ColumnInfo(name = COLUMN_DESCRIPTION)
    var indicatorDescription: String,
    @Embedded(prefix = COLUMN_PREFIX_CATEGORIES)
    var categories: IndicatorCategories,
    @ColumnInfo(name = COLUMN_IMAGE_URL)
    var imageUrl: String,
    @ColumnInfo(name = COLUMN_ACTION_BUTTON_EVENT)
    var actionButtonEvent: String?
) {
    companion object {
        const val TABLE_NAME = "indicators"

        const val COLUMN_ID = "id"
        const val COLUMN_TITLE = "title"
        const val COLUMN_DESCRIPTION = "description"
        const val COLUMN_PREFIX_CATEGORIES = "categories"
        const val COLUMN_CATEGORY_ID_WITH_PREFIX = COLUMN_PREFIX_CATEGORIES.plus("id")
        const val COLUMN_IMAGE_URL = "image_url"
        const val COLUMN_ACTION_BUTTON_EVENT = "action_button_event"
    }
}
