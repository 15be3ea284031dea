/*
 * A presenter for the service date-and-time screen. It passes the chosen visitor type and date
 * straight to the view state, and it loads a short form of the selected dealer from
 * ServiceDealersRepository. The dealer request goes through the base class's asyncSingle
 * transformer. Loading is shown on subscribe and hidden on both success and failure. Only one
 * dealer subscription is kept, because each new request first disposes the previous one. On first
 * attach, the view is seeded with the type name of WhoComesEnum.ME.
 */
package ru.bralator.service.presentation.presenters.service

import android.content.Context
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.service.ServiceShortSelectedDealerModel
import ru.bralator.service.domain.models.service.WhoComesEnum
import ru.bralator.service.domain.repositories.ServiceDealersRepository
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.views.service.ServiceDateAndTimeView

@InjectViewState
@PresenterScope
class ServiceDateAndTimePresenter @Inject constructor(context: Context,
                                                      authStateManager: AuthStateManager,
                                                      logoutInteractor: LogoutInteractor,
                                                      private val dealerRepository: ServiceDealersRepository)
    : AuthorizationAwarePresenter<ServiceDateAndTimeView>(context, authStateManager, logoutInteractor) {

    private val logTag = java.lang.String.valueOf("ServiceDatePresenter")
    private var disposableDealer: Disposable? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // This default is set only once per presenter instance. When a view reattaches, the Moxy
        // view state replays the commands it holds instead of calling this again.
        viewState.updateSelectedType(WhoComesEnum.ME.getTypeName())
    }

    fun updateSelectedType(type: String) {
        viewState.updateSelectedType(type)
    }

    fun onDateSelected(date: Long) {
        viewState.updateSelectedDate(date)
    }

    fun getShortSelectedDealer() {
        // The earlier subscription is dropped before a new one is made, so a late response from a
        // previous request never reaches the view after a newer request has started.
        disposeDealer()
        disposableDealer = dealerRepository.getShortSelectedDealer()
                .compose(asyncSingle())
                .doOnSubscribe({ viewState.showLoading() })
                .subscribe({ t: ServiceShortSelectedDealerModel? ->
                    viewState.showSelectedDealer(t!!)
                    viewState.hideLoading()
                    Log.d(logTag, "Dealer short is loaded")
                }, { t: Throwable ->
                    viewState.hideLoading()
                    // On failure, only the loading indicator is hidden and the error is logged.
                    // The view is given no error message.
                    Log.d(logTag, "Dealer short is't loaded " + t.localizedMessage)
                })
    }

    /**
     * The field is reset to null after dispose, so the next request starts clean. Calling this
     * when no request was ever made does nothing.
     */
    private fun disposeDealer() {
        if (disposableDealer != null) {
            disposableDealer?.dispose()
            disposableDealer = null
        }
    }


}
