package ru.bralator.service.domain.models.news.filters

/**
 * A news type the news list can be filtered by; id is what the filter sends.
 */
data class NewsTypeFilter(val id: Int, val name: String)
