/*
 * Declares news access as one-shot Single calls: a list of items for an optional minimum id under
 * a filter, and the filter dictionary.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Single
import ru.bralator.service.domain.models.news.NewsItem
import ru.bralator.service.domain.models.news.filters.NewsFilter
import ru.bralator.service.domain.models.news.filters.NewsFiltersDictionary

interface NewsRepository {
    fun getNews(minNewsId: Long?, newsFilter: NewsFilter): Single<List<NewsItem>>
    fun getFilters(): Single<NewsFiltersDictionary>
}
