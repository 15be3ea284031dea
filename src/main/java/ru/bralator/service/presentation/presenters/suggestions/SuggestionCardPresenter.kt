/*
 * Runs the card screen for one suggestion. On first view attach it loads the user's data if
 * authorized, subscribes to the stored suggestion with id suggestionId and passes each emission to
 * the view, and separately asks the repository to fetch that suggestion from the API and save it.
 * The two suggestion calls are independent subscriptions, and neither waits for the other.
 * postSuggestion sends a status and comment for the same id and turns failures into
 * sending-failure calls on the view.
 */
package ru.bralator.service.presentation.presenters.suggestions

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.repositories.SuggestionRepository
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.suggestions.SuggestionCardView
import ru.bralator.service.utils.isProcessableAuthError

@InjectViewState
@PresenterScope
class SuggestionCardPresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private val userRepository: UserRepository,
    private val suggestionRepository: SuggestionRepository
) : AuthorizationAwarePresenter<SuggestionCardView>(context, authStateManager, logoutInteractor) {
    /**
     * Must be set before the view first attaches and before postSuggestion, because each use of it
     * below applies !! and throws a NullPointerException while it is null.
     */
    var suggestionId: String? = null
    /**
     * Stays null until the first stored suggestion is emitted, then takes that suggestion's
     * orderId on every emission.
     */
    var orderId: String? = null

    private val logTag = "SuggestionCardPresenter"

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        getUserInfo()
        listenSuggestionById()
        requestSuggestionById()
    }

    private fun listenSuggestionById() {
        // Each emission updates the card. Completion only logs, so after it the card receives no
        // further updates.
        suggestionRepository.listenSuggestionByIdDatabase(suggestionId!!)
            .compose(asyncFlowable())
            .doOnSubscribe { viewState.showLoading() }
            .subscribe(
                { suggestion ->
                    viewState.hideLoading()
                    viewState.showSuggestion(suggestion)
                    orderId = suggestion.orderId
                },
                { error ->
                    logE(logTag, "Failed to load suggestion by id from database", error)
                    // A database error only hides the loading indicator and is not passed to
                    // processError, unlike the API calls below.
                    viewState.hideLoading()
                },
                {
                    logW(logTag, "Load suggestion by id from database complete")
                }
            )
    }

    private fun getUserInfo() {
        // When the user is not authorized, setUserData is never called.
        if (isUserAuthorized()) {
            // Empty lists are dropped and only the first non-empty list is taken, so users.first()
            // cannot throw. If the stream ends without a non-empty list, firstOrError signals an
            // error to the handler below.
            userRepository.listenUserInfoFromDb()
                .filter { it.isNotEmpty() }
                .firstOrError()
                .compose(asyncSingle())
                .subscribe(
                    { users ->
                        viewState.setUserData(users.first())
                    },
                    { error ->
                        logE(logTag, "getUserInfoFromDb failed", error)
                        // Failures here use the NONE mode.
                        processError(error, BasePresenter.HowToProcess.NONE)
                    }
                )
        }
    }

    private fun requestSuggestionById() {
        suggestionRepository.getSuggestionByIdFromApiAndSave(suggestionId!!)
            .compose(async())
            .subscribe(
                { logW(logTag, "complete update order by id") },
                { error ->
                    logE(logTag, "Failed to update suggestion by id", error)
                    // Unlike the database listener, an API failure is handed to processError with
                    // DEFAULT_TOAST.
                    processError(error, BasePresenter.HowToProcess.DEFAULT_TOAST)
                }
            )
    }

    /**
     * Returns the Disposable so the caller can cancel an in-flight send. isAccepted is only passed
     * through to showSendingSuccess.
     */
    fun postSuggestion(status: String, comment: String, isAccepted: Boolean): Disposable {
        return suggestionRepository.postSuggestion(suggestionId!!, status, comment)
            .compose(async())
            .doOnSubscribe { viewState.showSendingLoading() }
            .subscribe(
                { viewState.showSendingSuccess(isAccepted) },
                { error ->
                    logE(logTag, "Failed post suggestion", error)
                    // The cases are checked in order. A null isCanceled counts as not canceled. An
                    // auth error first calls logout and then shows the request_forbidden string,
                    // and any other error shows the string processError supplies.
                    processError(error, BasePresenter.HowToProcess.CUSTOM) { error, stringError, isCanceled ->
                        when {
                            isCanceled == true -> viewState.showSendingFailure(dismissDialog = true)
                            error.isProcessableAuthError() -> {
                                logout()
                                viewState.showSendingFailure(context.getString(R.string.request_forbidden))
                            }
                            else -> viewState.showSendingFailure(stringError)
                        }
                    }
                }
            )
    }
}
