/*
 * Turns news DTOs into domain NewsItem lists and the filter response into a NewsFiltersDictionary.
 * Filter conversion splits into news types and car models, each mapped by a private helper, while
 * years pass through unchanged. Publication dates are reformatted from a timestamp string to a
 * day.month.year display string.
 */
package ru.bralator.service.data.mappers

import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import ru.bralator.service.data.dto.news.NewsCarModel
import ru.bralator.service.data.dto.news.NewsData
import ru.bralator.service.data.dto.news.NewsFiltersData
import ru.bralator.service.data.dto.news.Type
import ru.bralator.service.domain.models.news.NewsItem
import ru.bralator.service.domain.models.news.filters.NewsCarModelFilter
import ru.bralator.service.domain.models.news.filters.NewsFiltersDictionary
import ru.bralator.service.domain.models.news.filters.NewsTypeFilter

class NewsMapper @Inject constructor() {

    fun mapNewsDtoToNews(newsDto: List<NewsData>): List<NewsItem> {
        return newsDto.map {
            // images becomes pictureUrl and announce becomes body, while previewImage and
            // description are copied as they are.
            NewsItem(
                id = it.id,
                pictureUrl = it.images,
                date = mapPublicationDate(it.publicationDate),
                title = it.title,
                body = it.announce,
                imagePreview = it.previewImage,
                description = it.description
            )
        }
    }

    fun mapNewsFiltersDtoToNewsAllFilters(newsFiltersDto: NewsFiltersData): NewsFiltersDictionary {
        return NewsFiltersDictionary(
            newsYears = newsFiltersDto.years,
            newsTypeFilters = mapTypeDtoToNewsType(newsFiltersDto.types),
            carModels = mapNewsCarModelToNewsCarModelFilter(newsFiltersDto.carModels)
        )
    }

    private fun mapTypeDtoToNewsType(newsDto: List<Type>): List<NewsTypeFilter> {
        return newsDto.map {
            NewsTypeFilter(
                id = it.id,
                name = it.name
            )
        }
    }

    private fun mapNewsCarModelToNewsCarModelFilter(newsCarModels: List<NewsCarModel>): List<NewsCarModelFilter> {
        return newsCarModels.map {
            NewsCarModelFilter(
                id = it.id,
                name = it.name,
                type = it.type
            )
        }
    }

    /**
     * Turns a value shaped like yyyy-MM-ddTHH:mm:ssZ into dd.MM.yyyy; the time part is dropped.
     * The Z is matched as a literal character, so the timestamp is read in the device's default
     * time zone. SimpleDateFormat.parse throws ParseException on a string that does not fit the
     * pattern, which aborts the whole mapNewsDtoToNews call. New formatter instances are created
     * on each call.
     */
    private fun mapPublicationDate(publicationDate: String): String{
        val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        return outputFormat.format(inputFormat.parse(publicationDate)!!)
    }

}
