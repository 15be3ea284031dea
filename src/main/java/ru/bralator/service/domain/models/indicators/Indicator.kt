/*
 * Holds one indicator's title, description, category, image URL and optional button action,
 * parcelized by the kotlinx plugin.
 */
package ru.bralator.service.domain.models.indicators

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Indicator(
        val id: Long = -1,
        val title: String = "",
        val description: String = "",
        val category: IndicatorCategories,
        val imageUrl: String = "",
        val actionButtonEvent: ActionButtonEvent?
) : Parcelable {
    /**
     * Values allowed for actionButtonEvent, which may also be null.
     */
    enum class ActionButtonEvent {
        GO_TO_DEALERS,
        GO_TO_ROAD_HELP
    }
}
