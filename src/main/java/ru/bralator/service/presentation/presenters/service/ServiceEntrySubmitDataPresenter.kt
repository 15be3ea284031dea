/*
 * Sends a filled-in service entry request through the repository and reports the result to the
 * view. A loading indicator wraps the call, and the view shows a success or failure message; on
 * failure processError also shows a default toast.
 */
package ru.bralator.service.presentation.presenters.service

import android.content.Context
import android.util.Log

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.domain.repositories.ServiceEntryRequestRepository
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.service.ServiceEntrySubmitDataView

@InjectViewState
@PresenterScope
class ServiceEntrySubmitDataPresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private var repository: ServiceEntryRequestRepository
) : AuthorizationAwarePresenter<ServiceEntrySubmitDataView>(context, authStateManager, logoutInteractor) {

    private val logTag = "Submit"

    fun makeRequest(data: ServiceEntryRequestModel){
        repository.makeRequestEntry(data)
            .compose(asyncSingle())
            .doOnSubscribe { viewState.showLoading() }
            .subscribe({
                viewState.hideLoading()
                viewState.showMessageSuccess()
                Log.d(logTag, "Data sended")
            }, {
                // Both branches hide the indicator first, so it closes whether the request
                // succeeds or fails.
                viewState.hideLoading()
                viewState.showMessageFail()
                processError(it, BasePresenter.HowToProcess.DEFAULT_TOAST)
                Log.d(logTag, "fail ${it.localizedMessage}")
            })
    }
}
