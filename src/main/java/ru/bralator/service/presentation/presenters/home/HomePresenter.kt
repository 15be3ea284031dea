package ru.bralator.service.presentation.presenters.home

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.interactors.remote_config.RemoteConfigInteractor
import ru.bralator.service.domain.models.rating.RatingModel
import ru.bralator.service.domain.repositories.OrdersRepository
import ru.bralator.service.domain.repositories.RatingRepository
import ru.bralator.service.domain.repositories.StatsRepository
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.home.HomeView
import ru.bralator.service.utils.DateFormatHelper

/**
 * Home screen: the remote-config top message and the rating prompt on first attach; the open order
 * banner and the service badge on request, which the fragment makes only for an authorized user.
 */
@InjectViewState
@PresenterScope
class HomePresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private val ordersRepository: OrdersRepository,
    userRepository: UserRepository,
    private val remoteConfigInteractor: RemoteConfigInteractor,
    private val ratingRepository: RatingRepository,
    private val statsRepository: StatsRepository
) : AuthorizationAwarePresenter<HomeView>(context, authStateManager, logoutInteractor) {

    private val logTag = "HomePresenter"

    /**
     * Type and id of the order the banner leads to, as a push would name them. Both stay null
     * until a banner arrives, so a tap on the banner before that navigates nowhere.
     */
    var type: String? = null
        private set
    var id: String? = null
        private set

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showServicesNotAvailable(remoteConfigInteractor.remoteConfig)
        checkRatingNeed()
    }

    /**
     * A banner without text is hidden. On failure the banner is hidden too, and an auth error
     * signs the user out with the default message.
     */
    fun getOrderBanner() {
        ordersRepository.getOrderBanner()
            .compose(asyncSingle())
            .subscribe({ banner ->
                type = banner?.type
                id = banner?.id
                val text = banner?.text
                if (text.isNullOrEmpty()) viewState.hideOrderBanner() else viewState.showOrderBanner(text)
                logW(logTag, "getOrderBanner onNext")
            }, {
                logE(logTag, "getOrderBanner error", it)
                viewState.hideOrderBanner()
                processError(it, BasePresenter.HowToProcess.DEFAULT_TOAST)
            })
    }

    /**
     * The badge follows the stored stats; the request only refreshes them. A failed refresh shows
     * nothing, but an auth error still signs the user out.
     */
    fun getServiceBadgeNumber() {
        statsRepository.listenOrderStatsDatabase()
            .compose(asyncFlowable())
            .subscribe({
                viewState.showServiceBadge(it.totalBadgeNumber)
            }, {
                logE(logTag, "listenOrderStatsDatabase error", it)
            })
        statsRepository.getOrderStatsAndSave()
            .compose(async())
            .subscribe({
                logW(logTag, "getOrderStatsAndSave completed")
            }, {
                logE(logTag, "getOrderStatsAndSave error", it)
                processError(it, BasePresenter.HowToProcess.NONE)
            })
    }

    /**
     * The other screens store a rating row (id 1) after a finished request once exactly one row is
     * stored. That first row (id 0) is stored here, on the first visit. With both rows stored and
     * none yet marked, the prompt is shown once and the home row is marked with the date.
     */
    private fun checkRatingNeed() {
        ratingRepository.listenRatingFromDb()
            .compose(asyncFlowable())
            .firstOrError()
            .subscribe({ ratings ->
                if (ratings.isEmpty()) {
                    writeRating(RatingModel(HOME_RATING_ID, false, DateFormatHelper.currentLocalDate), false)
                } else if (ratings.size >= ENABLED_RATE_COUNTS && ratings.none { it.isNeedPopUp }) {
                    viewState.showRatingMessage()
                    writeRating(RatingModel(ratings.first().id, true, DateFormatHelper.currentLocalDate), true)
                }
                logW(logTag, "ratingListen onNext")
            }, {
                logE(logTag, "no data", it)
            })
    }

    private fun writeRating(rating: RatingModel, update: Boolean) {
        (if (update) ratingRepository.updateRating(rating) else ratingRepository.addRatingToDb(rating))
            .compose(async())
            .subscribe({
                logW(logTag, "rating wrote")
            }, {
                logE(logTag, "Fail ${it.localizedMessage}", it)
            })
    }

    companion object {
        private const val HOME_RATING_ID = 0
        private const val ENABLED_RATE_COUNTS = 2
    }
}
