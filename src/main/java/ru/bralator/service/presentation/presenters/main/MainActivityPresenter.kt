/*
 * Presenter for the main screen. When the first view attaches, it pushes the remote-config value
 * to the view, then either deletes or posts the push notification token, depending on whether the
 * current auth state is authorized. Both token calls are fire-and-forget: the result is only
 * logged and nothing is shown to the user. The first-launch flag is read from the onboarding
 * repository once, when the presenter is built, and setFirstLaunch writes it back as false.
 */
package ru.bralator.service.presentation.presenters.main

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.DeletePushNotificationTokenInteractor
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.interactors.profile.PostPushNotificationTokenInteractor
import ru.bralator.service.domain.interactors.remote_config.RemoteConfigInteractor
import ru.bralator.service.domain.models.OnBoardingRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.views.main.MainActivityView

@InjectViewState
@PresenterScope
class MainActivityPresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private val onBoardingRepository: OnBoardingRepository,
    private val postPushNotificationTokenInteractor: PostPushNotificationTokenInteractor,
    private val deletePushNotificationTokenInteractor: DeletePushNotificationTokenInteractor,
    private val remoteConfig: RemoteConfigInteractor,
) : AuthorizationAwarePresenter<MainActivityView>(context, authStateManager, logoutInteractor) {

    private val logTag = "MainActivityPresenter"

    /**
     * Captured once at construction, so a later setFirstLaunch call changes the stored flag but
     * not this property on the same presenter instance.
     */
    val isFirstLaunch: Boolean = onBoardingRepository.isAppFirstLaunch()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs before the token branch and does not depend on the auth state, so the view gets the
        // remote-config value on every first attach.
        callRemoteConfig()
        // An unauthorized state removes the token and an authorized one posts it, so exactly one
        // of the two requests is sent per first attach.
        if (!authStateManager.current.isAuthorized) {
            deletePushNotificationTokenInteractor
                .execute()
                .compose(async())
                .subscribe({
                    logW(logTag, "complete deleting pushNotificationToken")
                }, {
                    // A failed delete is only logged at warning level; no retry is made and the
                    // view is not told.
                    logW(logTag, "Failed deleting pushNotificationToken", it)
                })
        } else {
            postPushNotificationTokenInteractor
                .execute()
                .compose(async())
                .subscribe({
                    logW(logTag, "complete post pushNotificationToken")
                }, {
                    // A failed post is logged at error level only; the view is not notified.
                    logE(logTag, "Failed post pushNotificationToken", it)
                })
        }
    }

    /**
     * Persists false so that later reads of isAppFirstLaunch report a non-first launch; the
     * isFirstLaunch property above keeps its old value.
     */
    fun setFirstLaunch() {
        onBoardingRepository.setAppFirstLaunch(false)
    }

    /**
     * Passes the interactor's remoteConfig value straight to the view; Moxy's viewState replays
     * the command if the view attaches later.
     */
    private fun callRemoteConfig() =
        viewState.showServicesNotAvailable(remoteConfig.remoteConfig)
}
