package ru.bralator.service.data.repositories

import io.reactivex.Single

import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.mappers.NewsMapper
import ru.bralator.service.domain.models.news.NewsItem
import ru.bralator.service.domain.models.news.filters.NewsFilter
import ru.bralator.service.domain.models.news.filters.NewsFiltersDictionary
import ru.bralator.service.domain.repositories.NewsRepository

/**
 * Page size sent as newsPerPage on every news request.
 */
@Suppress("MagicNumber")
private const val LIMIT = 20

class NewsRepositoryImpl(
    private val backendApi: BackendApi,
    private val newsMapper: NewsMapper
) : NewsRepository {

    override fun getNews(minNewsId: Long?, newsFilter: NewsFilter?): Single<List<NewsItem>> {
        // With a null filter, every filter parameter is sent as null. Filter fields map across
        // names as they stand: type to shopId, autoCategory to modelId, model to bodyId.
        return backendApi.getNews(
            minNewsId = minNewsId,
            newsPerPage = LIMIT,
            shopId = newsFilter?.type,
            year = newsFilter?.year?.toInt(),
            month = newsFilter?.month?.toInt(),
            modelId = newsFilter?.autoCategory,
            bodyId = newsFilter?.model
        ).map { newsMapper.mapNewsDtoToNews(it.data.news) }
    }

    override fun getFilters(): Single<NewsFiltersDictionary> {
        return backendApi.getNewsFilters().map { newsMapper.mapNewsFiltersDtoToNewsAllFilters(it.data) }
    }
}
