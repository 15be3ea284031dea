/*
 * Adds authorization awareness to presenters: it reads the current auth state from
 * AuthStateManager and runs LogoutInteractor on the io scheduler, handling the result on the main
 * thread. BasePresenter's error handling checks for this subclass and calls logout() when a
 * request fails with an auth error it can process, so overriding logout changes that path too.
 */
package ru.bralator.service.presentation.presenters

import android.content.Context
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.views.BaseView
import ru.bralator.service.utils.AnalyticsHelper

private const val LOG_TAG = "AuthorizationAwarePresenter"

open class AuthorizationAwarePresenter<T : BaseView> (
    context: Context,
    protected val authStateManager: AuthStateManager,
    protected val logoutInteractor: LogoutInteractor
) : BasePresenter<T>(context) {

    open fun isUserAuthorized() : Boolean {
        return authStateManager.current.isAuthorized
    }

    open fun logout() {
        logoutInteractor
            .execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Only a successful logout sends the analytics event and clears the Firebase
                    // user id, so later events are no longer tied to the signed-out account; a
                    // failure is just logged.
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_profile_logout")
                    Firebase.analytics.setUserId(null)
                    logW(LOG_TAG, "complete logout")
                },
                {
                    logE(LOG_TAG, "Logout is not completed", it)
                }
            )
    }
}
