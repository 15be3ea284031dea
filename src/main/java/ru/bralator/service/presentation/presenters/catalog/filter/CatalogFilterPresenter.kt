/*
 * Loads and shows catalog filters for the set category. On first attach two chains start. One
 * fetches filters from the API and saves them, then uses those filters to fetch and save cities
 * with dealers. The other subscribes to the stored filters and passes each emission to the view.
 * Only the listen chain updates the view's content. The fetch chain only toggles loading and logs.
 * category must be set before attach, because every repository call unwraps it with !!.
 */
package ru.bralator.service.presentation.presenters.catalog.filter

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.repositories.CatalogRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.catalog.filter.CatalogFilterView

@InjectViewState
class CatalogFilterPresenter @Inject constructor(
        context: Context
        , private val catalogRepository: CatalogRepository
) : BasePresenter<CatalogFilterView>(context) {
    private val logTag = "CatalogFilterPresenter"

    var category: DealerCategory? = null

    override fun onFirstViewAttach() {
        // The two calls run concurrently, and each one shows and hides loading independently.
        fetchFilters()
        listenFilters()
    }

    private fun fetchFilters() {
        catalogRepository.getFiltersFromApiAndSave(category!!)
                .compose(asyncSingle())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe(
                        { filters ->
                            fetchCitiesWithDealers(filters)
                            logW(logTag, "fetchCitiesWithDealers success")
                        }
                        , { e ->
                    viewState.hideLoading()
                    logE(logTag, "fetchCitiesWithDealers success", e)
                }
                )
    }

    private fun fetchCitiesWithDealers(filters: Map<String, Any>) {
        // The success callback receives no value, so this step only ends the loading shown by
        // fetchFilters and logs.
        catalogRepository.getCitiesWithDealersAndSave(category!!, filters)
                .compose(async())
                .subscribe(
                        {
                            viewState.hideLoading()
                            logW(logTag, "fetchCitiesWithDealers success")
                        }
                        , { e ->
                    viewState.hideLoading()
                    logE(logTag, "fetchCitiesWithDealers success", e)
                }
                )
    }

    private fun listenFilters() {
        // Subscribed once, and each later emission replaces what the view shows.
        catalogRepository.listenFilters(category!!)
                .compose(asyncFlowable())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe(
                        { filters ->
                            viewState.hideLoading()
                            viewState.showFilters(filters)
                        }
                        , { e ->
                    logE(logTag, "Failed to load catalog filters", e)

                    viewState.hideLoading()
                    viewState.showLoadingFailed()
                }
                )
    }
}
