/*
 * Shows the suggestions for order suggestionOrderId. On first attach it subscribes to the stored
 * suggestions for that order and hands each emitted list to the view. requestSuggestions
 * separately fetches from the API and saves, with an updating indicator. At most one refresh stays
 * tracked, because each new call disposes the previous one first. suggestionOrderId must be set
 * before attach, since the listener applies !! to it.
 */
package ru.bralator.service.presentation.presenters.suggestions

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.repositories.SuggestionRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.suggestions.SuggestionsView

@InjectViewState
@PresenterScope
class SuggestionsPresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private val suggestionRepository: SuggestionRepository
) : AuthorizationAwarePresenter<SuggestionsView>(context, authStateManager, logoutInteractor) {
    private val logTag = "SuggestionsPresenter"
    /**
     * Holds the current refresh subscription so a repeated call can cancel it.
     */
    private var requestSuggestionsDisposable: Disposable? = null
    var suggestionOrderId: String? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        listenSuggestions()
    }

    private fun listenSuggestions() {
        suggestionRepository.listenSuggestionByOrderIdDatabase(suggestionOrderId!!)
            .compose(asyncFlowable())
            .doOnSubscribe { viewState.showLoading() }
            .subscribe(
                { suggestions ->
                    viewState.hideLoading()
                    // Each emission is copied into a fresh ArrayList before it reaches the view.
                    viewState.showSuggestions(ArrayList(suggestions))
                },
                { error ->
                    logE(logTag, "Failed to load suggestions from database", error)
                    viewState.hideLoading()
                },
                {
                    logW(logTag, "Load suggestions from database complete")
                }
            )
    }

    fun requestSuggestions() {
        // A disposed earlier request calls neither callback, so only the new request's callbacks
        // hide the indicator.
        requestSuggestionsDisposable?.dispose()
        // The id is passed as it is, null included, unlike the !! in listenSuggestions.
        suggestionRepository.getSuggestionsFromApiAndSave(suggestionOrderId)
            .compose(async())
            .doOnSubscribe { disposable ->
                requestSuggestionsDisposable = disposable
                viewState.showUpdating()
            }
            .subscribe(
                {
                    logW(logTag, "complete update suggestions")
                    viewState.hideUpdating()
                },
                { error ->
                    logE(logTag, "Failed to update suggestions", error)
                    viewState.hideUpdating()
                    // The indicator is hidden first, so it is cleared whatever processError does.
                    processError(error, BasePresenter.HowToProcess.DEFAULT_TOAST)
                }
            )
    }
}
