/*
 * Lists the available news filter choices: years as Int (NewsFilter keeps year as a String), type
 * options and car-model options.
 */
package ru.bralator.service.domain.models.news.filters

data class NewsFiltersDictionary(val newsYears: List<Int>,
                                 val newsTypeFilters: List<NewsTypeFilter>,
                                 val carModels: List<NewsCarModelFilter>)
