/*
 * Loads news pages and the filter dictionary from the backend and maps the responses to domain
 * models. Each page request carries the fixed LIMIT and the fields of the filter.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Single

import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.mappers.NewsMapper
import ru.bralator.service.domain.models.news.NewsItem
import ru.bralator.service.domain.models.news.filters.NewsFilter
import ru.bralator.service.domain.models.news.filters.NewsFiltersDictionary
import ru.bralator.service.domain.repositories.NewsRepository

@Suppress("MagicNumber")
private const val LIMIT = 20

class NewsRepositoryImpl(
    private val backendApi: BackendApi,
    private val newsMapper: NewsMapper
) : NewsRepository {

    override fun getNews(minNewsId: Long?, newsFilter: NewsFilter): Single<List<NewsItem>> {
        // An unset filter field is sent as null, which leaves its query parameter out.
        return backendApi.getNews(
            minNewsId = minNewsId,
            limitNews = LIMIT,
            newsType = newsFilter.type,
            newsYear = newsFilter.year?.toInt(),
            newsMonth = newsFilter.month?.toInt(),
            carType = newsFilter.typeCategory,
            carModel = newsFilter.carModel
        ).map { newsMapper.mapNewsDtoToNews(it.data.news) }
    }

    override fun getFilters(): Single<NewsFiltersDictionary> {
        // Only the data part of the response is passed to the mapper.
        return backendApi.getNewsFilters().map { newsMapper.mapNewsFiltersDtoToNewsAllFilters(it.data) }
    }
}
