/*
 * Declares the news screen view: loading state, news list, filter lists and empty or failed
 * states, each kept for replay with AddToEndSingleStrategy.
 */
package ru.bralator.service.presentation.views.news

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import ru.bralator.service.domain.models.news.NewsItem
import ru.bralator.service.domain.models.news.filters.NewsCarModelFilter
import ru.bralator.service.domain.models.news.filters.NewsTypeFilter
import ru.bralator.service.presentation.views.BaseView

interface NewsView : BaseView {

    /**
     * Each method here uses AddToEndSingleStrategy, so a reattached view gets the newest call of
     * each method, in the order those newest calls were made. For example, showLoading then
     * hideLoading replays both, ending hidden.
     */
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun hideLoading()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNewsUpdated(newsList: List<NewsItem>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCarModelsUpdated(carModels: List<NewsCarModelFilter>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showNewsTypesUpdated(newsTypeFilters: List<NewsTypeFilter>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showEmptyNewsList()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun filtersNotLoaded()
}
