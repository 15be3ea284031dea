/*
 * Loads and removes the user's favourite catalog cars through the repository and keeps the current
 * list in a property that the view reads after setFavourites. Each request shows loading when it
 * subscribes and hides it on either outcome. On an authorization failure the presenter logs out
 * and shows the unauthorized dialog once, until a later request succeeds and clears the flag.
 * Other failures show the backend text, or a generic message when there is none.
 */
package ru.bralator.service.presentation.presenters.catalog.favourites

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.domain.repositories.CatalogRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.catalog.favourites.FavouritesCatalogCarView
import ru.bralator.service.utils.isProcessableAuthError

private const val LOG_TAG = "FavouritesCatalogCarPresenter"

@InjectViewState
@PresenterScope
class FavouritesCatalogCarPresenter
@Inject constructor(
    context: Context,
    private val catalogRepository: CatalogRepository,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor
) : AuthorizationAwarePresenter<FavouritesCatalogCarView>(
    context, authStateManager, logoutInteractor
) {
    /**
     * Флаг нужен для того, чтобы не было выброшенного окна авторизации много раз, если несколько
     * запросов вернулись с ошибкой авторизации
     */
    var unauthorizedAlertAlreadyShown = false

    // Holds the last known list. setFavourites passes no data, so this must be assigned before
    // that call or the view shows the old list.
    var favouriteCatalogCars = listOf<CatalogCar>()

    // On success the whole cached list is replaced with the server result. On failure the previous
    // list is kept.
    fun fetchFavouriteCars() {
        catalogRepository.getFavouriteCars()
            .compose(asyncSingle())
            .doOnSubscribe {
                viewState.showLoading()
            }
            .subscribe({ car ->
                favouriteCatalogCars = car
                viewState.hideLoading()
                viewState.setFavourites()

                logW(LOG_TAG, "Success to load favourite cars")
                // A success re-arms the dialog, so the next authorization failure shows it again.
                unauthorizedAlertAlreadyShown = false
            }, { error ->
                logE(LOG_TAG, "Failed to load favourite cars", error)
                viewState.hideLoading()

                processError(error, BasePresenter.HowToProcess.CUSTOM) { _, errorText, _ ->
                    if (error.isProcessableAuthError()) {
                        logout()
                        // logout runs on every authorization failure and only the dialog is
                        // skipped. For example, if two requests fail with authorization errors,
                        // both log out, but only the first shows the dialog and sets the flag.
                        if (unauthorizedAlertAlreadyShown) return@processError
                        viewState.alwaysShownUnauthorizedAlertDialog(context.getString(R.string.request_forbidden_short))
                        unauthorizedAlertAlreadyShown = true
                    } else {
                        // If errorText is null, the generic request-error string is used.
                        viewState.showErrorFromBackendInAlertDialog(
                            errorText ?: context.getString(R.string.error_request)
                        )
                    }
                }
            })
    }

    // The local list changes only after the server confirms the deletion. If the request fails,
    // the cached list is untouched.
    fun removeCarFromFavourites(dealerCategory: String, carVin: String, dealerCode: String) {
        catalogRepository.deleteFavouriteCar(dealerCategory, dealerCode, carVin)
            .compose(async())
            .doOnSubscribe {
                viewState.showLoading()
            }
            .subscribe({
                // Updates locally by VIN instead of refetching. Every entry with that VIN is
                // dropped. If none match, the list stays the same, but the view still refreshes
                // and reports the removal.
                val newList = favouriteCatalogCars.filter { it.vin != carVin }
                favouriteCatalogCars = newList
                viewState.hideLoading()
                viewState.setFavourites()
                viewState.showCarRemovedFromFavourite()
                logW(LOG_TAG, "Success to remove favourite car")
                unauthorizedAlertAlreadyShown = false
            }, { error ->
                viewState.hideLoading()
                logE(LOG_TAG, "Error to remove favourite car", error)

                // Uses the same flag as fetchFavouriteCars, so an authorization failure in either
                // call suppresses the dialog for both.
                processError(error, BasePresenter.HowToProcess.CUSTOM) { _, errorText, _ ->
                    if (error.isProcessableAuthError()) {
                        logout()
                        if (unauthorizedAlertAlreadyShown) return@processError
                        viewState.alwaysShownUnauthorizedAlertDialog(context.getString(R.string.request_forbidden_short))
                        unauthorizedAlertAlreadyShown = true
                    } else {
                        viewState.showErrorFromBackendInAlertDialog(
                            errorText ?: context.getString(R.string.error_request)
                        )
                    }
                }
            })
    }
}
