/*
 * A presenter for the screen shown once a service entry is complete. It can save a favorite dealer
 * for a car. On first attach, it checks the ratings stored in the local database and may add one.
 * checkRatingNeed takes only the first emission of the ratings Flowable. It calls writeRating when
 * that list holds exactly one entry, and also when the read fails. Failures in setFavoriteDealer
 * and writeRating are reported through processError with a default toast.
 */
package ru.bralator.service.presentation.presenters.service

import android.content.Context
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.rating.RatingModel
import ru.bralator.service.domain.models.service.ServiceFavoriteDealerModel
import ru.bralator.service.domain.repositories.RatingRepository
import ru.bralator.service.domain.repositories.ServiceDealersRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.service.ServiceEntryCompleteView
import ru.bralator.service.utils.DateFormatHelper

@InjectViewState
@PresenterScope
class ServiceEntryCompletePresenter @Inject constructor(context: Context,
                                                        authStateManager: AuthStateManager,
                                                        logoutInteractor: LogoutInteractor,
                                                        private val repository: ServiceDealersRepository,
                                                        private val ratingRepository: RatingRepository)
    : AuthorizationAwarePresenter<ServiceEntryCompleteView>(context, authStateManager, logoutInteractor) {

    private val logTag = java.lang.String.valueOf("ServiceEntryComplete")

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Because it runs from onFirstViewAttach, the rating check happens once per presenter, not
        // on every reattach.
        checkRatingNeed()
    }

    fun setFavoriteDealer(carId: String, code: ServiceFavoriteDealerModel) {
        // The success value is ignored. After loading is hidden, the view only receives
        // showMessage.
        repository.setFavoriteDealer(carId, code)
                .compose(asyncSingle())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({ t ->
                    viewState.hideLoading()
                    viewState.showMessage()
                    Log.d(logTag, "Ok")
                }, { t ->
                    viewState.hideLoading()
                    processError(t, BasePresenter.HowToProcess.DEFAULT_TOAST)
                    Log.d(logTag, "Fail " + t.localizedMessage)
                })
    }


    fun checkRatingNeed() {
        ratingRepository.listenRatingFromDb()
                .compose(asyncFlowable())
                .firstOrError()
                .subscribe({
                    // A list of exactly one rating triggers writeRating. An empty list, or one
                    // with two or more ratings, writes nothing. The warning below is logged in
                    // every success case, including when a write was started.
                    if (it.isNotEmpty() && it.size == 1) writeRating()
                    logW(logTag, "ratingListen onNext, do nothing")
                }, {
                    // A failed read still leads to a write, which is started before the error is
                    // shown and logged.
                    writeRating()
                    processError(it, BasePresenter.HowToProcess.DEFAULT_TOAST)
                    logE(logTag, "no data", it)
                })
    }

    fun writeRating() {
        // Each call stores a new RatingModel built from the fixed values 1 and false and from
        // DateFormatHelper.currentLocalDate.
        ratingRepository.addRatingToDb(RatingModel(1, false, DateFormatHelper.currentLocalDate))
                .compose(async())
                .subscribe({
                    Log.d(logTag, "rating wrote")
                }, { t ->
                    processError(t, BasePresenter.HowToProcess.DEFAULT_TOAST)
                    Log.d(logTag, "Fail " + t.localizedMessage)
                })
    }

}
