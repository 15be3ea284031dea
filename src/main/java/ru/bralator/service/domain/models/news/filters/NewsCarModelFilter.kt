package ru.bralator.service.domain.models.news.filters

/**
 * A car model the news list can be filtered by; type is its category code ("nfz" or "pkw").
 */
data class NewsCarModelFilter(val id: Int, val name: String, val type: String)
