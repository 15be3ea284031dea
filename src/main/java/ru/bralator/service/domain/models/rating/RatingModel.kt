package ru.bralator.service.domain.models.rating

/**
 * One stored rating prompt. Only identifier, isRated and date are kept in rating_table (as id,
 * is_need_rating and is_need_rating_last_date); enabledRateCounts and ratedDate are accepted from
 * callers but not stored.
 */
class RatingModel(
    identifier: Int,
    isRated: Boolean,
    date: String,
    enabledRateCounts: Int? = null,
    ratedDate: String? = null
) {
    val id: Int = identifier
    val isNeedPopUp: Boolean = isRated
    val lastDate: String = date
}
