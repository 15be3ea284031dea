/*
 * Shows one order, chosen by orderId, on an OrdersCardView. When the first view attaches, the
 * presenter subscribes to the database stream for that order, sends every emitted Order to the
 * view and caches it in order. It then requests the order from the API. That request's success
 * path only logs, so the screen is filled only through the database subscription. orderId must be
 * set before the first attach.
 */
package ru.bralator.service.presentation.presenters.orders

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.orders.Order
import ru.bralator.service.domain.repositories.OrdersRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.orders.OrdersCardView

@InjectViewState
@PresenterScope
class OrdersCardPresenter @Inject constructor(
        context: Context,
        authStateManager: AuthStateManager,
        logoutInteractor: LogoutInteractor,
        private val ordersRepository: OrdersRepository
) : AuthorizationAwarePresenter<OrdersCardView>(context, authStateManager, logoutInteractor) {

    private val logTag = OrdersCardPresenter::class.java.simpleName

    /**
     * Must be non-null before onFirstViewAttach, because both loaders unwrap it with !! and would
     * throw otherwise.
     */
    var orderId: String? = null
    var order: Order? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Listening starts before the API request is made, and the request's success handler shows
        // nothing on the view itself.
        listenOrderById()
        requestOrderById()
    }

    private fun listenOrderById() {
        ordersRepository.listenOrderByIdDatabase(orderId!!)
                .compose(asyncFlowable())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                    viewState.hideLoading()

                    viewState.showOrder(it)
                    // Holds the last order shown and is overwritten on each emission.
                    order = it
                }, {
                    logE(logTag, "Failed to load order by id from database", it)
                    viewState.hideLoading()
                }, {
                    logW(logTag, "Load order by id from database complete")
                })
    }

    private fun requestOrderById() {
        ordersRepository.getOrderByIdFromApiAndSave(orderId!!)
                .compose(async())
                .subscribe({
                    logW(logTag, "complete update order by id")
                }, {
                    logE(logTag, "Failed to update order by id", it)
                    // Only an API failure reaches the user, through a default alert dialog; a
                    // database failure is just logged and hides the loading indicator.
                    processError(it, BasePresenter.HowToProcess.DEFAULT_ALERT_DIALOG)
                })

    }

}
