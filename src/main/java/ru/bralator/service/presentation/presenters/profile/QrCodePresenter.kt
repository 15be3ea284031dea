/*
 * Fetches the access token once, when the view first attaches, and shows it as a QR code. Loading
 * is shown on subscribe and hidden on any outcome, whether success or failure. A failure always
 * shows the error QR state, and for processable auth errors it also logs out and shows a forbidden
 * message.
 */
package ru.bralator.service.presentation.presenters.profile

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.profile.QrCodeView
import ru.bralator.service.utils.isProcessableAuthError

@InjectViewState
@PresenterScope
class QrCodePresenter @Inject constructor(
        context: Context,
        authStateManager: AuthStateManager,
        logoutInteractor: LogoutInteractor,
        private val userRepository: UserRepository
) : AuthorizationAwarePresenter<QrCodeView>(context, authStateManager, logoutInteractor) {

    private val logTag = "QrCodePresenter"

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        getAccessToken()
    }

    private fun getAccessToken() {
        userRepository.getAccessToken()
            .compose(asyncSingle())
            .doOnSubscribe { viewState.showLoading() }
            .doOnEvent { _, _ -> viewState.hideLoading() }
            .subscribe(
                { result ->
                    if (!result.isNullOrEmpty()) {
                        // A null or empty token shows nothing: loading is already hidden and no
                        // error state is set, so the view stays blank.
                        viewState.showQrCode(result)
                    }
                },
                { error ->
                    logE(logTag, "Failed get accessToken", error)
                    // The error state is shown for every failure, before the auth check below
                    // decides whether to log out.
                    viewState.showErrorQrCode()
                    // With CUSTOM handling, only this lambda reacts, so errors that are not
                    // processable auth errors get nothing beyond the log and the error state.
                    processError(error, BasePresenter.HowToProcess.CUSTOM) { throwable: Throwable, _: String?, _: Boolean? ->
                        if (throwable.isProcessableAuthError()) {
                            logout()
                            val message = context.getString(R.string.request_forbidden)
                            viewState.showMessage(message)
                        }
                    }
                }
            )
    }
}
