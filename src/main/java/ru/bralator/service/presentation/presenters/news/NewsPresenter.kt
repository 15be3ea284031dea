/*
 * Loads news filter options and paged news for the news screen. On the first attach, it requests
 * filters and the first page with an empty filter. The view then calls getNews for each further
 * page, or with isFilterChanged set to start again. Pages are appended to newsFullList, and the id
 * of the last received item becomes the cursor for the next request. An empty page after the first
 * one stops paging until the filter changes. The year list from the filters sets the date picker
 * bounds.
 */
package ru.bralator.service.presentation.presenters.news

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import io.reactivex.disposables.Disposable

import java.util.Calendar

import javax.inject.Inject

import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.models.news.NewsItem
import ru.bralator.service.domain.models.news.filters.NewsFilter
import ru.bralator.service.domain.repositories.NewsRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.news.NewsView

private const val logTag = "NewsPresenter"

@InjectViewState
@PresenterScope
class NewsPresenter @Inject constructor(
    context: Context,
    private val newsRepository: NewsRepository
) : BasePresenter<NewsView>(context) {

    companion object {
        /**
         * Default lower bound for the date picker, in epoch milliseconds; it stays in use when the
         * filter response has no years or fails.
         */
        private const val MIN_DATE_FOR_DATE_PICKER = 1451606400000
    }

    /**
     * Paging cursor; null means the next request fetches the first page.
     */
    private var lastNewsItemId: Long? = null

    var chosenMonth: String? = null

    /**
     * Holds the in-flight page request so that a new getNews call can cancel it before starting
     * another.
     */
    private var newsRequestDisposable: Disposable? = null

    private val newsFullList: MutableList<NewsItem> = mutableListOf()

    /**
     * Cleared only when a later page comes back empty, and set again only by clearDownloadedNews.
     */
    private var hasBackendMoreData: Boolean = true

    var minDateForDatePicker = MIN_DATE_FOR_DATE_PICKER

    var maxDateForDatePicker = System.currentTimeMillis()

    override fun onFirstViewAttach() {
        getFilters()
        // All-null filter with isFilterChanged false, so nothing is cleared before the first
        // request.
        getNews(NewsFilter(null, null, null, null, null), false)
    }

    private fun getFilters() {
        newsRepository.getFilters()
            .compose(asyncSingle())
            .subscribe({
                val carModels = it.carModels
                // Car models are sent only when present, but news types are always sent, even as
                // an empty list.
                if (!carModels.isNullOrEmpty()) {
                    viewState.showCarModelsUpdated(it.carModels)
                }
                viewState.showNewsTypesUpdated(it.newsTypeFilters)
                findAndHandleMinAndMaxDates(it.newsYears)
            }, {
                logE(logTag, "Failed update filters", it)
                viewState.filtersNotLoaded()
                // Uses the backend message when there is one and falls back to the local string
                // otherwise.
                processError(it, BasePresenter.HowToProcess.CUSTOM) { _, message, _ ->
                    viewState.showMessage(message ?: context.getString(R.string.news_update_model_error))
                }
            })
    }

    fun getNews(newsFilter: NewsFilter, isFilterChanged: Boolean) {
        // Disposing first keeps a pending response from appending to the list after a filter
        // change clears it.
        newsRequestDisposable?.dispose()
        if (isFilterChanged) {
            clearDownloadedNews()
        }
        // When false, the call does nothing at all and no loading indicator is shown.
        if (hasBackendMoreData) {
            newsRequestDisposable = newsRepository.getNews(lastNewsItemId, newsFilter)
                .compose(asyncSingle())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                    viewState.hideLoading()
                    if (it.isNullOrEmpty()) {
                        // An empty first page means no news matches the filter. An empty later
                        // page means the end was reached: for example, after a page ending at id
                        // 1, the request with cursor 1 returns nothing and further calls are
                        // skipped.
                        if (lastNewsItemId == null) {
                            viewState.showEmptyNewsList()
                        } else {
                            hasBackendMoreData = false
                        }
                    } else {
                        newsFullList.addAll(it)
                        // The cursor follows the backend's ordering, taking whatever item it
                        // returned last.
                        lastNewsItemId = it.last().id
                        // Sends the whole accumulated list, not just the new page.
                        viewState.showNewsUpdated(newsFullList)
                    }
                }, {
                    logE(logTag, "Failed update news", it)
                    viewState.hideLoading()
                    processError(it, BasePresenter.HowToProcess.CUSTOM) { _, message, _ ->
                        viewState.showErrorFromBackendInAlertDialog(
                            message ?: context.getString(R.string.news_update_news_error)
                        )
                    }
                })
        }
    }

    private fun findAndHandleMinAndMaxDates(years: List<Int>) {
        // An empty year list leaves both bounds at their current values.
        years.minOrNull()?.let {
            minDateForDatePicker = getTimeForYear(it)
        }

        years.maxOrNull()?.let {
            maxDateForDatePicker = getTimeForYear(it)
        }
    }

    /**
     * Only the year is replaced on the current Calendar, so the result keeps today's month, day
     * and time of day in that year, not the start of it.
     */
    private fun getTimeForYear(year: Int) = with(Calendar.getInstance()) {
        set(Calendar.YEAR, year)
        timeInMillis
    }

    /**
     *  These parameters serve to get the entire list of news from the beginning
     */
    private fun clearDownloadedNews() {
        // Resetting this re-enables paging that an earlier empty page had stopped.
        hasBackendMoreData = true
        newsFullList.clear()
        lastNewsItemId = null
    }
}
