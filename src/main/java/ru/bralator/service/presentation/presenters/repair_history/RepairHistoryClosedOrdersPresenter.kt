/*
 * Drives the closed-orders repair history screen. getOrdersFromApi requests the history for an id
 * and shows loading, empty or error states. listenOrdersFromDb streams the stored history and is
 * the only path that builds the list. The size field remembers the first non-empty item count, and
 * a later, larger count runs checkRatingNeed, which may store a rating through writeRating.
 */
package ru.bralator.service.presentation.presenters.repair_history

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import retrofit2.HttpException

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.rating.RatingModel
import ru.bralator.service.domain.repositories.RatingRepository
import ru.bralator.service.domain.repositories.RepairHistoryRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.repair_history.RepairHistoryClosedOrdersView
import ru.bralator.service.utils.DateFormatHelper

@InjectViewState
@PresenterScope
class RepairHistoryClosedOrdersPresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private val repairHistoryRepository: RepairHistoryRepository,
    private val ratingRepository: RatingRepository
) : AuthorizationAwarePresenter<RepairHistoryClosedOrdersView>(context, authStateManager, logoutInteractor) {

    private val logTag = "RepairHistoryClosedOrdersPresenter"
    /**
     * Stays -1 until the first non-empty database emission. For example, a first emission of 3
     * items sets it to 3, and a later 4-item emission calls checkRatingNeed. Because it is never
     * updated after that, every further emission above 3 calls checkRatingNeed again.
     */
    var size = -1

    fun getOrdersFromApi(id: String) {
        repairHistoryRepository.getRepairHistoryFromApiAndSaveById(id)
            .compose(async())
            .doOnSubscribe { viewState.showLoading() }
            .subscribe({
                viewState.hideLoading()
                viewState.showEmptyOrders()
                logW(logTag, "getOrders onNext")
            }, { ex ->
                logE(logTag, "getOrders error", ex)
                viewState.hideLoading()
                // A 500 response is shown as invalid PTS, and any other failure shows the empty
                // state.
                if (ex is HttpException && ex.code() == 500)
                    viewState.showInvalidPts()
                else
                    viewState.showEmptyOrders()
                // Runs after the view updates, with the default toast handling.
                processError(ex, BasePresenter.HowToProcess.DEFAULT_TOAST)
            })
    }

    fun listenOrdersFromDb(id: String) {
        repairHistoryRepository.listenRepairHistoryFromDbById(id)
            .compose(asyncFlowable())
            .filter { it.items.isNotEmpty() }
            .subscribe({
                viewState.hideLoading()
                if (it.items.isNullOrEmpty()) {
                    viewState.showEmptyOrders()
                } else {
                    // The first emission fixes the baseline; a later, larger list means a new closed order
                    if (size == -1) size = it.items.size
                    else if (size < it.items.size) checkRatingNeed()
                    viewState.createClosedOrdersList(it)
                }
                logW(logTag, "getOrders onNext")
            }, { ex ->
                viewState.hideLoading()
                viewState.showEmptyOrders()
                logE(logTag, "getOrders error", ex)
            })
    }

    private fun checkRatingNeed() {
        // firstOrError reads only the first emission of the rating stream. If the stream completes
        // without an item, it fails instead.
        ratingRepository.listenRatingFromDb().compose(asyncFlowable()).firstOrError()
            .subscribe(
                { data ->
                    if (!data.isNullOrEmpty() && data.size == 1) writeRating()
                    logW(logTag, "ratingListen onNext, do nothing")
                },
                { e ->
                    writeRating()
                    logE(logTag, "no data", e)
                }
            )
    }

    private fun writeRating() {
        // Stores a new RatingModel stamped with the current local date. The outcome is only
        // logged.
        ratingRepository.addRatingToDb(
            RatingModel(1, false, DateFormatHelper.currentLocalDate, 2, null)
        )
            .compose(async())
            .subscribe(
                {
                    logW(logTag, "rating wrote")
                },
                {
                    logE(logTag, "Fail ${it.localizedMessage}", it)
                }
            )
    }
}
