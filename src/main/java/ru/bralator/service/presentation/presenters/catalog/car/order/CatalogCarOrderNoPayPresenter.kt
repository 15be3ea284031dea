/*
 * Sends an order for one catalog car without payment and reports the result to the view. sendOrder
 * marks the request as in progress when it subscribes. It then moves the view to a success screen,
 * or shows a failure state and logs the cause.
 */
package ru.bralator.service.presentation.presenters.catalog.car.order

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.domain.repositories.CatalogRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.catalog.car.order.CatalogCarOrderNoPayView

import javax.inject.Inject

private const val LOG_TAG = "CatalogCarOrderNoPayPresenter"

@InjectViewState
@PresenterScope
class CatalogCarOrderNoPayPresenter @Inject constructor(
    context: Context,
    private val catalogRepository: CatalogRepository
) : BasePresenter<CatalogCarOrderNoPayView>(context) {

    fun sendOrder(catalogCar: CatalogCar) {
        catalogRepository.sendOrder(catalogCar)
                .compose(async())
                .doOnSubscribe { viewState.showRequestInProgress() }
                .subscribe({
                    // Показываем экран с сообщением, что всё сделано
                    viewState.goSuccessScreen()
                }, {
                    logE(LOG_TAG, "Failed to order", it)
                    // The view is told only that the request failed, and nothing here retries it.
                    viewState.showRequestFailed()
                })
    }
}
