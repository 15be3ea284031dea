/*
 * Drives the orders list screen. On the first view attach it subscribes to the orders stream from
 * the database and sends each emitted list to the view as a new ArrayList. requestOrders, called
 * from outside, asks the repository to fetch and save orders and shows an updating indicator for
 * the duration of the call. The list on screen changes only through the database subscription,
 * since a successful request just logs and hides the indicator.
 */
package ru.bralator.service.presentation.presenters.orders

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.repositories.OrdersRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.orders.OrdersView

@InjectViewState
@PresenterScope
class OrdersPresenter @Inject constructor(
        context: Context,
        authStateManager: AuthStateManager,
        logoutInteractor: LogoutInteractor,
        private val ordersRepository: OrdersRepository
) : AuthorizationAwarePresenter<OrdersView>(context, authStateManager, logoutInteractor) {

    private val logTag = OrdersPresenter::class.java.simpleName

    /**
     * Handle of the latest requestOrders call, captured in doOnSubscribe so that a repeated call
     * can cancel the one still running.
     */
    private var requestOrdersDisposable: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        listenOrders()
    }

    private fun listenOrders() {
        ordersRepository.listenOrdersDatabase()
                .compose(asyncFlowable())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                    viewState.hideLoading()
                    viewState.showOrders(ArrayList(it))
                }, {
                    logE(logTag, "Failed to load orders from database", it)
                    viewState.hideLoading()
                }, {
                    logW(logTag, "Load orders from database complete")
                })
    }

    fun requestOrders() {
        // Cancelling the previous request keeps at most one update in flight. A disposed request
        // reaches neither handler, so the new request is left to hide the updating indicator.
        requestOrdersDisposable?.dispose()
        ordersRepository.getOrdersFromApiAndSave("", "", "")
                .compose(async())
                .doOnSubscribe {
                    requestOrdersDisposable = it
                    viewState.showUpdating()
                }
                .subscribe({
                    logW(logTag, "complete update orders")
                    viewState.hideUpdating()
                }, {
                    logE(logTag, "Failed to update orders", it)
                    viewState.hideUpdating()
                    // Failures are shown as a default toast, unlike a database error, which is
                    // only logged.
                    processError(it, BasePresenter.HowToProcess.DEFAULT_TOAST)
                })
    }

}
