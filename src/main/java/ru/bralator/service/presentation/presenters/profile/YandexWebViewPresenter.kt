/*
 * Sends a car's Yandex activation status change and records success in yandexChangeStatusSent,
 * which callers can read. The call returns its Disposable, so the caller decides when to dispose
 * it.
 */
package ru.bralator.service.presentation.presenters.profile

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.profile.YandexWebviewView

@InjectViewState
@PresenterScope
class YandexWebViewPresenter @Inject constructor(
        context: Context,
        authStateManager: AuthStateManager,
        logoutInteractor: LogoutInteractor,
        private val userRepository: UserRepository
) : AuthorizationAwarePresenter<YandexWebviewView>(context, authStateManager, logoutInteractor) {

    /**
     * Flag that we have already sent status change request to API and received response
     */
    var yandexChangeStatusSent: Boolean = false

    private val logTag = "YandexWebViewPresenter"

    /**
     * Public counter; successTriggerCount reads it back on every access, and this class never
     * changes it.
     */
    var triggerCount = 0
    val successTriggerCount
        get() = triggerCount

    /**
     * Errors use NONE handling, so they show nothing and leave yandexChangeStatusSent as it was;
     * this class never sets the flag back to false.
     */
    fun changeYandexStatusToActivated(userCar: GarageUserCars, activated: Boolean): Disposable =
        userRepository.changeYandexStatusToActivated(userCar, activated)
            .compose(async())
            .subscribe({
                yandexChangeStatusSent = true
            }, {
                processError(it, BasePresenter.HowToProcess.NONE)
            })
}
