/*
 * Shows the dealers of the set category, limited to the given city ids. On first view attach it
 * subscribes to the repository's dealer stream and forwards every emission to the view. It shows
 * loading on subscribe and hides it on each result or error. Both category and cityIds must be
 * assigned before attach, because the query is built once from their values at that moment.
 */
package ru.bralator.service.presentation.presenters.catalog.filter

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.repositories.CatalogRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.catalog.filter.CatalogDealersFilterView

@InjectViewState
@PresenterScope
class CatalogDealersFilterPresenter @Inject constructor(
        context: Context
        , private val catalogRepository: CatalogRepository
) : BasePresenter<CatalogDealersFilterView>(context) {
    private val logTag = "CatalogDealersFilterPresenter"

    /**
     * Unwrapped with !! in listenCatalogDealers, so it must be non-null before the view first
     * attaches.
     */
    var category: DealerCategory? = null
    /**
     * Read only once, at first attach; changing it afterwards does not restart the query.
     */
    var cityIds: List<String> = listOf()

    override fun onFirstViewAttach() {
        listenCatalogDealers()
    }

    private fun listenCatalogDealers() {
        catalogRepository.listenCatalogDealers(category!!, cityIds)
                .compose(asyncFlowable())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe(
                        { catalogDealers ->
                            viewState.hideLoading()
                            viewState.setCatalogDealers(catalogDealers)
                        }
                        , { e ->
                    logE(logTag, "Failed to load catalog dealers", e)

                    viewState.hideLoading()
                    viewState.showLoadingFailed()
                }
                )
    }
}
