/*
 * Loads one catalog car for a dealer category and keeps the view's favourite and compare buttons
 * in step with stored data. When the view first attaches, and only if catalogCarId and
 * dealerCategory are already set, it loads the car once and starts listening to the compare list.
 * A successful load then starts listening to the favourite offer for that car's VIN. The add and
 * remove methods change favourites or the compare list on user action. Favourite errors are
 * handled here, with a logout on auth errors, while compare errors use the default alert dialog.
 */
package ru.bralator.service.presentation.presenters.catalog.car

import android.annotation.SuppressLint
import android.content.Context
import com.arellomobile.mvp.InjectViewState
import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.repositories.CatalogRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter.HowToProcess
import ru.bralator.service.presentation.views.catalog.car.CatalogCarInfoView
import ru.bralator.service.utils.isProcessableAuthError
import javax.inject.Inject

private const val LOG_TAG = "CatalogCarInfoPresenter"

@InjectViewState
@PresenterScope
class CatalogCarInfoPresenter @Inject constructor(
    context: Context,
    private val catalogRepository: CatalogRepository,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor
) : AuthorizationAwarePresenter<CatalogCarInfoView>(context, authStateManager, logoutInteractor) {

    /**
     * Must be set before the view first attaches, or nothing loads; while it is null, the compare
     * actions do nothing.
     */
    var catalogCarId: String? = null
    /**
     * Being lateinit, any method that reads it before it is assigned throws
     * UninitializedPropertyAccessException; onFirstViewAttach checks isInitialized first.
     */
    lateinit var dealerCategory: DealerCategory

    /**
     * Cached copies of what the buttons show, rewritten by the two listeners on every emission.
     */
    var isCarFavourite = false
    var isCarInCompareList = false

    override fun onFirstViewAttach() {
        // Both values are needed: getCatalogCar uses the id with a non-null assertion, and every
        // repository call needs the category.
        if (catalogCarId != null && ::dealerCategory.isInitialized) {
            getCatalogCar()
            listenCarsToCompare()
        }
    }

    fun listenCarsToCompare() {
        catalogRepository.listenCarsToCompare()
            .compose(asyncFlowable())
            .subscribe({ carsIds ->
                val carWithId = carsIds.firstOrNull { it.carId == catalogCarId }
                isCarInCompareList = carWithId != null
                viewState.setCompareButton(isCarInCompareList)
                logW(LOG_TAG, "Success load cars to compare $catalogCarId")

            }, { exception ->
                logE(LOG_TAG, "Failed load cars to compare $catalogCarId", exception)
            })
    }

    @SuppressLint("CheckResult")
    fun listenFavouriteCars(vin: String) {
        catalogRepository.listenOfferByVinInDb(vin)
            .compose(asyncFlowable())
            .subscribe({ carsList ->
                if (carsList.carsList.isNotEmpty()) {
                    isCarFavourite = carsList.carsList.first().isFavorite
                    viewState.setFavouriteButtonState(isCarFavourite)
                }
                logW(LOG_TAG, "Success get favourite cars")

            }, { exception ->
                logE(LOG_TAG, "Failed get favourite cars", exception)
            })
    }

    fun getCatalogCar() {
        // The non-null assertion throws before anything subscribes if catalogCarId is null, so
        // direct callers must set it first.
        catalogRepository.getCatalogCar(dealerCategory, catalogCarId!!)
            .compose(asyncSingle())
            .doOnSubscribe { viewState.showLoading() }
            .subscribe({ catalogCar ->
                logW(LOG_TAG, "Success to load catalog car $catalogCarId")
                viewState.hideLoading()
                viewState.setCatalogCar(catalogCar)
                // Favourite listening can only start here, because the VIN comes from the loaded
                // car.
                listenFavouriteCars(catalogCar.vin)
            }, { exception ->
                logE(LOG_TAG, "Failed to load catalog car $catalogCarId", exception)
                viewState.hideLoading()
                viewState.showLoadingFailed()
            })
    }

    fun addCarToFavourite(dealerCode: String, vin: String) {
        catalogRepository.saveFavouriteCar(dealerCategory.id, dealerCode, vin)
            .compose(async())
            .subscribe({
                viewState.showCarAddedToFavourite()
                logW(LOG_TAG, "success to add car to favourite")

            }, { exception ->
                logE(LOG_TAG, "failed to add car to favourite", exception)

                // With CUSTOM the callback alone decides what is shown: an auth error logs the
                // user out and shows the unauthorized dialog, and any other error shows the
                // backend message.
                processError(exception, HowToProcess.CUSTOM) { _, errorMessage, _ ->

                    if (exception.isProcessableAuthError()) {
                        logout()
                        viewState.showUnauthorizedAlertDialog(
                            context.getString(R.string.catalog_favourites_forbidden)
                        )

                    } else {
                        // Falls back to the generic request error text when the error carries no
                        // message.
                        viewState.showErrorFromBackendInAlertDialog(
                            errorMessage ?: context.getString(R.string.error_request)
                        )
                    }
                }
            })
    }

    fun deleteCarFromFavourite(dealerCode: String, vin: String) {
        catalogRepository.deleteFavouriteCar(dealerCategory.id, dealerCode, vin)
            .compose(async())
            .subscribe({
                viewState.showCarRemovedFromFavourite()
                logW(LOG_TAG, "success delete car from favourite")

            }, { exception ->
                logE(LOG_TAG, "failed to delete car from favourite", exception)

                processError(exception, HowToProcess.CUSTOM) { _, errorMessage, _ ->

                    if (exception.isProcessableAuthError()) {
                        // Same handling as in adding a favourite, but with the shorter forbidden
                        // text.
                        logout()
                        viewState.showUnauthorizedAlertDialog(
                            context.getString(R.string.request_forbidden_short)
                        )

                    } else {
                        viewState.showErrorFromBackendInAlertDialog(
                            errorMessage ?: context.getString(R.string.error_request)
                        )
                    }
                }
            })
    }

    fun addCarToCompare() {
        // With a null id nothing is requested and no loading indicator appears.
        catalogCarId?.let { carId ->
            catalogRepository.getCatalogToCompareCarFromApiAndSave(dealerCategory, carId)
                .compose(async())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                    viewState.hideLoading()
                    viewState.showCarAddedToCompare()
                    logW(LOG_TAG, "success to add car to compare")

                }, { throwable ->
                    viewState.hideLoading()
                    // Unlike the favourite methods, compare failures go through the base
                    // presenter's default alert dialog with no logout.
                    processError(throwable, HowToProcess.DEFAULT_ALERT_DIALOG)
                    logE(LOG_TAG, "failed to add car to compare", throwable)

                })
        }
    }

    fun deleteCarFromCompare() {
        // Removes by catalogCarId alone, without the dealer category.
        catalogCarId?.let { carId ->
            catalogRepository.deleteCarFromCompare(carId)
                .compose(async())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                    viewState.hideLoading()
                    viewState.showCarRemovedFromCompare()
                    logW(LOG_TAG, "success to add car to compare")

                }, { throwable ->
                    viewState.hideLoading()
                    processError(throwable, HowToProcess.DEFAULT_ALERT_DIALOG)
                    logE(LOG_TAG, "failed to add car to compare", throwable)
                })
        }
    }
}
