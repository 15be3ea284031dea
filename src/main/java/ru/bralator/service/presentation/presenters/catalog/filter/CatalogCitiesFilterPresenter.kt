/*
 * Shows the cities of the set dealer category, each paired with its dealers. On first view attach
 * it subscribes to a city stream, and every city emission starts a dealer query for those city
 * ids. Before starting that query it disposes the previous dealer subscription. The view gets the
 * city list only once the dealers for it arrive, and those dealers are kept in dealerList.
 * category must be set before attach. A failure in either stream hides loading and shows the
 * failed state.
 */
package ru.bralator.service.presentation.presenters.catalog.filter

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.models.catalog.CatalogCity
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.repositories.CatalogRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.catalog.filter.CatalogCitiesFilterView

@InjectViewState
@PresenterScope
class CatalogCitiesFilterPresenter @Inject constructor(
        context: Context
        , private val catalogRepository: CatalogRepository
) : BasePresenter<CatalogCitiesFilterView>(context) {
    private val logTag = "CatalogCitiesFilterPresenter"

    /**
     * Must be assigned before onFirstViewAttach, because both repository calls unwrap it with !!
     * and a null throws at subscription time.
     */
    var category: DealerCategory? = null
    /**
     * Replaced rather than merged on each dealer emission. It is written just before
     * setCatalogCities, so reading it once the view has cities gives the dealers for those cities.
     */
    var dealerList: List<CatalogDealer> = listOf()
    /**
     * Holds only the dealer subscription; a new city emission disposes it before creating the next
     * one.
     */
    private var dealersDisposable: Disposable? = null

    override fun onFirstViewAttach() {
        listenCatalogCities()
    }

    private fun listenCatalogCities() {
        catalogRepository.listenCatalogCities(category!!)
                .compose(asyncFlowable())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe(
                        { catalogCities ->
                            viewState.hideLoading()

                            // For example, cities with cityId "a" and "b" give ["a", "b"] as the
                            // filter for the dealer query.
                            val cityIds = catalogCities.map { it.cityId }
                            listenCatalogDealers(cityIds, catalogCities)
                        }
                        , { e ->
                    logE(logTag, "Failed to load catalog dealers", e)

                    viewState.hideLoading()
                    viewState.showLoadingFailed()
                }
                )
    }

    private fun listenCatalogDealers(cityIds: List<String>, catalogCities: List<CatalogCity>) {
        // Without this, older dealer streams would stay live and could overwrite dealerList with
        // dealers for an outdated city list.
        dealersDisposable?.dispose()
        dealersDisposable = catalogRepository.listenCatalogDealers(category!!, cityIds)
                .compose(asyncFlowable())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe(
                        { catalogDealers ->
                            viewState.hideLoading()
                            // The field is set before notifying the view, so it is already current
                            // when the view reacts to the new cities.
                            dealerList = catalogDealers
                            viewState.setCatalogCities(catalogCities)
                        }
                        , { e ->
                    logE(logTag, "Failed to load catalog dealers", e)

                    viewState.hideLoading()
                    viewState.showLoadingFailed()
                }
                )
    }
}
