/*
 * Routes the two actions of the verification entry screen, typing a code or scanning a QR code, to
 * the matching view screen, but only for an authorized user. Otherwise both actions show the
 * authorization error dialog. Authorization is read from authStateManager.current on every call,
 * so a login or logout takes effect on the next click.
 */
package ru.bralator.service.presentation.presenters.verification

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.verification.VerificationView

@InjectViewState
@PresenterScope
class VerificationPresenter @Inject constructor(context: Context,
                                                private val authStateManager: AuthStateManager): BasePresenter<VerificationView>(context) {

    fun enterCode() {
        if (authStateManager.current.isAuthorized) {
            viewState.showVerificationManualInputFragment()
        } else  {
            viewState.showAuthorizationErrorDialog()
        }
    }

    fun scanQr() {
        if (authStateManager.current.isAuthorized) {
            viewState.showScanQR()
        } else  {
            viewState.showAuthorizationErrorDialog()
        }
    }
}
