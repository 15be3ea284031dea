/*
 * Keeps the car comparison screen in step with the repository's stream of cars to compare, and
 * lets the view remove one car or all of them. The stream subscription starts on the first view
 * attach. Each emitted list is sent to the view and cached in carsToCompare. showOnlyDifference
 * later sends that cached list back to the view together with the filter flag.
 */
package ru.bralator.service.presentation.presenters.catalog.car

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.models.catalog.compare.CarToCompare
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.repositories.CatalogRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.catalog.car.CatalogCompareCarsView

import javax.inject.Inject

private const val LOG_TAG = "CatalogCompareCarsPresenter"

@InjectViewState
@PresenterScope
class CatalogCompareCarsPresenter @Inject constructor(
    context: Context,
    private val catalogRepository: CatalogRepository
) : BasePresenter<CatalogCompareCarsView>(context) {

    /**
     * This must be assigned before it is read, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dealerCategory: DealerCategory

    /**
     * This holds the last value passed to showOnlyDifference.
     */
    var isOnlyDifferencesShown = false

    /**
     * Starts empty, so toggling the filter before the first emission sends an empty list to the
     * view.
     */
    var carsToCompare: List<CarToCompare> = listOf()

    override fun onFirstViewAttach() {
        listenCarsToCompare()
    }

    fun listenCarsToCompare() {
        // The stream can emit many times, and each new list replaces the view's list and the
        // cached copy.
        catalogRepository.listenCarsToCompare()
                .compose(asyncFlowable())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                    viewState.hideLoading()

                    viewState.setCompareCarList(it)
                    // The list is cached so that a filter toggle can redraw the screen without
                    // asking the repository again.
                    carsToCompare = it
                }, {
                    // An error ends the stream, so the screen gets no further updates until
                    // listenCarsToCompare is called again.
                    logE(LOG_TAG, "Failed to load cars to compare", it)
                    viewState.hideLoading()
                    viewState.showLoadingFailed()
                })
    }

    /**
     * Loading is hidden on both paths, but only success tells the view through
     * carsToCompareCleared.
     */
    fun clearAllCarsToCompare() {
        catalogRepository.deleteAllCarFromCompare()
                .compose(async())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                    logW(LOG_TAG, "Success to clear cars to compare")
                    viewState.hideLoading()
                    viewState.carsToCompareCleared()
                }, {
                    logE(LOG_TAG, "Failed to clear cars to compare", it)
                    viewState.hideLoading()
                })
    }

    fun clearCarToCompare(catalogCarId: String) {
        // No loading indicator or view callback here, so the outcome is only logged.
        catalogRepository.deleteCarFromCompare(catalogCarId)
                .compose(async())
                .subscribe({
                    logW(LOG_TAG, "Success to clear cars to compare")
                }, {
                    logE(LOG_TAG, "Failed to clear cars to compare", it)
                })
    }

    fun showOnlyDifference(showDifferences: Boolean) {
        isOnlyDifferencesShown = showDifferences
        // The flag is stored before the redraw so the view and the presenter agree on the current
        // filter.
        viewState.showOnlyDifferences(carsToCompare, isOnlyDifferencesShown)
    }
}
