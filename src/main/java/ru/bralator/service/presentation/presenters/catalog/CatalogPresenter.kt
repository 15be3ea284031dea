/*
 * Drives the car catalog screen: pages of cars are fetched from the API into a local store through
 * the repository, and the stored catalog, combined with the comparison list, is observed and
 * pushed to the view. Price and distance sorting are mutually exclusive, are persisted through the
 * repository, and become the order parameters of each fetch; distance sorting first obtains a
 * location and asks for fine-location permission when it is missing. Paging state (offset and last
 * id) is reset on every sort, category or refresh change. The isCatalogRefreshing flag makes the
 * first fetch attempt after a reset start the database listener once, whether that attempt
 * succeeds or fails. Favourite and comparison actions call the repository and report their outcome
 * through the view.
 */
package ru.bralator.service.presentation.presenters.catalog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.arellomobile.mvp.InjectViewState
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.sentry.Sentry
import javax.inject.Inject
import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.catalog.filters.ActiveFiltersEntry
import ru.bralator.service.domain.catalog.filters.CommercialActiveFiltersManager
import ru.bralator.service.domain.catalog.filters.PersonalActiveFiltersManager
import ru.bralator.service.domain.interactors.location.ListenLoggingLocationInteractor
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.catalog.CarsCatalog
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.domain.models.catalog.compare.CarToCompare
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.repositories.CatalogRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.misc.SupportOptional
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.catalog.CatalogView
import ru.bralator.service.utils.isProcessableAuthError

private const val LOG_TAG = "CatalogPresenter"

@InjectViewState
@PresenterScope
class CatalogPresenter @Inject constructor(
    context: Context,
    private val catalogRepository: CatalogRepository,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private val listenLoggingLocationInteractor: ListenLoggingLocationInteractor,
    private val personalActiveFiltersManager: PersonalActiveFiltersManager,
    private val commercialActiveFiltersManager: CommercialActiveFiltersManager
) : AuthorizationAwarePresenter<CatalogView>(context, authStateManager, logoutInteractor) {

    companion object {
        /**
         * Page step added to pagingOffset after each successful fetch, so successive requests send
         * offsets 0, 30, 60 and so on; it is not passed to the repository as a limit here.
         */
        const val DEFAULT_PAGING_LIMIT = 30
        val DEFAULT_DEALERS_CATEGORY = DealerCategory.PERSONAL
    }

    /**
     * Both sort states are read from the repository on first attach, so both may be non-DISABLED
     * then; after either change method runs, only one of them is.
     */
    var sortPriceButtonState = SortButtonState.DISABLED
    var sortDistanceButtonState = SortButtonState.DISABLED
    /**
     * Offset of the next page to request; reset to 0 on a sort change, category switch or refresh.
     */
    private var pagingOffset = 0
    var dealerCategory = DEFAULT_DEALERS_CATEGORY
    /**
     * Cursor sent with each fetch; it is only updated from the listener for the COMMERCIAL
     * category and is reset to "" together with the offset.
     */
    private var lastId = ""
    /**
     * Kept so a category switch or refresh can dispose the old store listener before a new one is
     * started for the current category.
     */
    private var listenCatalogDisposable: Disposable? = null
    /**
     * Set before the first fetch of a reset; cleared as soon as that attempt, or the location
     * lookup before it, ends and the store listener has been started.
     */
    private var isCatalogRefreshing = false
    /**
     * Stay null until a location arrives and are then sent with every later fetch, including
     * price-sorted ones, until a newer location replaces them.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    private val requiredPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Restores the persisted sort first because fetches read it; a stored distance sort needs a
     * location before the catalog can be fetched.
     */
    override fun onFirstViewAttach() {
        readSortPriceButtonState()
        readSortDistanceButtonState()

        isCatalogRefreshing = true

        if (sortDistanceButtonState != SortButtonState.DISABLED) {
            getLocationAndFetchCatalog()
        } else {
            fetchCatalogAndSave()
        }
    }

    /**
     * Restarts paging from the first page; the existing store listener keeps running, so
     * isCatalogRefreshing is not set here.
     */
    fun changeSortPriceButtonState(newState: SortButtonState) {
        lastId = ""
        pagingOffset = 0
        sortPriceButtonState = newState
        sortDistanceButtonState = SortButtonState.DISABLED
        viewState.setSortPriceButtonState(sortPriceButtonState)
        viewState.setSortDistanceButtonState(sortDistanceButtonState)
        fetchCatalogAndSave()
    }

    /**
     * Same reset as for price, but the fetch waits for a location and may stop at a permission
     * request.
     */
    fun changeSortDistanceButtonState(newState: SortButtonState) {
        lastId = ""
        pagingOffset = 0
        sortDistanceButtonState = newState
        sortPriceButtonState = SortButtonState.DISABLED
        viewState.setSortDistanceButtonState(sortDistanceButtonState)
        viewState.setSortPriceButtonState(sortPriceButtonState)
        getLocationAndFetchCatalog()
    }

    fun isNeverAskAgainChecked() = catalogRepository.isNeverAskLocationPermissionChecked()

    fun saveNeverAskLocationPermission(isNeverAskCheck: Boolean) {
        catalogRepository.saveNeverAskLocationPermission(isNeverAskCheck)
    }

    /**
     * Distance wins when both are active, e.g. distance ASC with price DESC gives "distance".
     */
    private fun getOrderBy(): String {
        return when {
            sortDistanceButtonState != SortButtonState.DISABLED -> "distance"
            sortPriceButtonState != SortButtonState.DISABLED -> "final_price"
            else -> "default_sort"
        }
    }

    /**
     * Follows the same priority as getOrderBy; null when neither sort is active, i.e. with
     * "default_sort".
     */
    private fun getOrderDestination(): String? {
        when {
            sortDistanceButtonState != SortButtonState.DISABLED -> {
                return if (sortDistanceButtonState == SortButtonState.ASC) "asc" else "desc"
            }
            sortPriceButtonState != SortButtonState.DISABLED -> {
                return if (sortPriceButtonState == SortButtonState.ASC) "asc" else "desc"
            }
            else -> return null
        }
    }

    /**
     * Runs after every successful catalog page; a failure only shows a toast and does not affect
     * the catalog state.
     */
    private fun fetchFavouriteCars() {
        catalogRepository
            .getFavouriteCarsFromApiAndSave()
            .compose(async())
            .subscribe(
                {
                    logW("CatalogPresenter", "Success to load favourite cars")
                },
                { error: Throwable ->
                    processError(error, BasePresenter.HowToProcess.DEFAULT_TOAST)
                    logE("CatalogPresenter", "Failed to load favourite cars", error)
                }
            )
    }

    /**
     * Categories whose set is empty do not count: {1: {}, 2: {x}} lights the filter button, {1:
     * {}} does not.
     */
    private fun changeFilterButtonState(filters: Map<Int, Set<ActiveFiltersEntry>>) {
        val activeFiltersMap = mutableMapOf<Int, Set<ActiveFiltersEntry>>()
        filters.forEach { (key, value) ->
            if (value.isNotEmpty()) {
                activeFiltersMap[key] = value
            }
        }
        viewState.setFilterButtonState(activeFiltersMap.isNotEmpty())
    }

    /**
     * On any failure the error goes to Sentry, a message is shown and null is returned, so the
     * fetch still runs with null filters and the filter button shows as inactive.
     */
    private fun getActiveFilters(): Map<Int, Set<ActiveFiltersEntry>>? {
        return try {
            when (dealerCategory) {
                DealerCategory.PERSONAL -> {
                    personalActiveFiltersManager.getActiveFilters()
                }
                DealerCategory.COMMERCIAL -> {
                    commercialActiveFiltersManager.getActiveFilters()
                }
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            viewState.showMessage(context.getString(R.string.catalog_failed_applying_filters))
            null
        }
    }

    /**
     * Only the active sort is written; when neither is active, both are stored as DISABLED.
     */
    private fun saveSortButtonState() {
        when (getOrderBy()) {
            "distance" -> writeSortDistanceButtonState(sortDistanceButtonState)
            "final_price" -> writeSortPriceButtonState(sortPriceButtonState)
            else -> {
                writeSortPriceButtonState(SortButtonState.DISABLED)
                writeSortDistanceButtonState(SortButtonState.DISABLED)
            }
        }
    }

    /**
     * Reads filters and the current paging and sort values at call time, so callers must reset
     * lastId, pagingOffset or the sort before calling.
     */
    fun fetchCatalogAndSave() {
        val activeFilers = getActiveFilters()
        changeFilterButtonState(activeFilers ?: mapOf())
        catalogRepository
            .getCatalogFromApiAndSave(
                activeFilers,
                dealerCategory,
                lastId,
                pagingOffset,
                getOrderBy(),
                getOrderDestination(),
                latitude,
                longitude
            )
            .compose(async())
            .doOnSubscribe {
                // Receives the cursor and offset of the page being requested, before they are
                // advanced on success.
                viewState.showLoading(lastId, pagingOffset)
            }
            .subscribe(
                {
                    fetchFavouriteCars()
                    // The offset advances only on success, so after a failure the same page is
                    // requested again.
                    pagingOffset += DEFAULT_PAGING_LIMIT
                    viewState.hideLoading()
                    viewState.hideNetworkError()
                    saveSortButtonState()
                    logW("CatalogPresenter", "Success to load catalog and save")

                    // The store listener starts only after the first attempt of a reset, so it
                    // subscribes after the stored rows have been replaced, or after the failure,
                    // in which case whatever is stored is still shown.
                    if (isCatalogRefreshing) {
                        listenCatalogInDb()
                        isCatalogRefreshing = false
                    }
                },
                { error: Throwable ->
                    logE("CatalogPresenter", "Failed to load catalog", error)
                    viewState.hideLoading()
                    processError(error, BasePresenter.HowToProcess.DEFAULT_TOAST)

                    if (isCatalogRefreshing) {
                        listenCatalogInDb()
                        isCatalogRefreshing = false
                    }
                }
            )
    }

    /**
     * combineLatest first emits once both the catalog and the comparison list have emitted, then
     * on every change of either. The combiner writes isCarToCompareListEmpty before the subscriber
     * reads it for the same emission.
     */
    private fun listenCatalogInDb() {
        var isCarToCompareListEmpty = false
        listenCatalogDisposable = Flowable
            .combineLatest(
                catalogRepository.listenCatalogInDb(dealerCategory),
                catalogRepository.listenCarsToCompare(),
                BiFunction<CarsCatalog, List<CarToCompare>, CarsCatalog> { catalog: CarsCatalog, carsToCompare: List<CarToCompare> ->
                    isCarToCompareListEmpty = carsToCompare.isEmpty()

                    if (carsToCompare.isEmpty()) {
                        catalog
                    } else {
                        // Mark the cars that are already in the comparison list
                        CarsCatalog(
                            carsList = catalog.carsList.map {
                                // Copies every field except the comparison flag, which is true
                                // when a comparison entry has the same car id; with an empty
                                // comparison list the catalog passes through with its stored
                                // flags.
                                CatalogCar(
                                    it.id,
                                    it.name,
                                    it.vin,
                                    it.onlinePaymentAvailable,
                                    it.isFavorite,
                                    carsToCompare.any { car -> car.carId == it.id },
                                    it.imageSrc,
                                    it.gallery,
                                    it.videoGallery,
                                    it.currentPrice,
                                    it.originalPrice,
                                    it.dealer,
                                    it.specification,
                                    it.featuresList,
                                    it.catalogCarOptionGroups,
                                    it.guaranteeList,
                                    it.category
                                )
                            },
                            total = catalog.total,
                            isLastSet = catalog.isLastSet
                        )
                    }
                }
            )
            .compose(asyncFlowable())
            .subscribe(
                { catalog: CarsCatalog ->

                    if (dealerCategory == DealerCategory.COMMERCIAL) {
                        // COMMERCIAL paging uses the id of the last stored car: if the last car
                        // has id "c42", the next fetch sends lastId "c42". The PERSONAL category
                        // keeps lastId at its reset value.
                        lastId = if (catalog.carsList.isNotEmpty()) {
                            catalog.carsList.last().id
                        } else {
                            ""
                        }
                    }

                    // The view receives true here when the comparison list is empty.
                    viewState.setCompareButton(isCarToCompareListEmpty)
                    viewState.showCatalogCars(catalog)
                    viewState.setRecyclerViewVisibility(true)
                },
                {
                    logE("CatalogPresenter", "Failed to load cars catalog from database", it)
                    viewState.hideLoading()
                    viewState.setRecyclerViewVisibility(true)
                },
                {
                    logW("CatalogPresenter", "Load cars catalog from database complete")
                }
            )
    }

    /**
     * Returns true at the first favourite it finds and false for an empty list.
     */
    private fun haveFavouriteCars(catalogCars: List<CatalogCar>): Boolean {
        for (car in catalogCars) {
            if (car.isFavorite) {
                return true
            }
        }
        return false
    }

    fun getCategory() = dealerCategory

    /**
     * On API 23+ without the permission the view is asked to request it and nothing is fetched;
     * isCatalogRefreshing stays as it was, so a later fetch still starts the listener.
     */
    fun getLocationAndFetchCatalog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            !havePermissions()
        ) {
            viewState.askForPermissions(requiredPermissions)
            return
        }
        // Only the first location is used; a stream that completes without one ends in the error
        // branch.
        listenLoggingLocationInteractor.execute()
            .firstOrError()
            .compose(asyncSingle())
            .doOnSubscribe {
                viewState.showLoading(lastId, pagingOffset)
            }
            .subscribe(
                {
                    viewState.hideLoading()
                    // When the location is None, no catalog request is made; the loader is hidden
                    // and a pending refresh still listens to the stored catalog. The stored
                    // coordinates stay in effect for later fetches.
                    if (it is SupportOptional.Some) {
                        latitude = it.element.latitude
                        longitude = it.element.longitude
                        fetchCatalogAndSave()
                    } else if (isCatalogRefreshing) {
                        listenCatalogInDb()
                        isCatalogRefreshing = false
                    }
                    logW("CatalogPresenter", "get location success")
                },
                { error: Throwable ->
                    viewState.hideLoading()
                    logE("CatalogPresenter", "get location failed", error)
                    viewState.showMessage(context.getString(R.string.catalog_location_error))
                    if (isCatalogRefreshing) {
                        listenCatalogInDb()
                        isCatalogRefreshing = false
                    }
                }
            )
    }

    /**
     * Returns false as soon as any required permission is not granted.
     */
    private fun havePermissions(): Boolean {
        for (permission in requiredPermissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false
        }

        return true
    }

    /**
     * Pushes the stored value to the view so the button matches the state the first fetch will
     * use.
     */
    private fun readSortPriceButtonState() {
        sortPriceButtonState = catalogRepository.readSortPriceButtonState()
        viewState.setSortPriceButtonState(sortPriceButtonState)
    }

    private fun readSortDistanceButtonState() {
        sortDistanceButtonState = catalogRepository.readSortDistanceButtonState()
        viewState.setSortDistanceButtonState(sortDistanceButtonState)
    }

    private fun writeSortPriceButtonState(state: SortButtonState) {
        catalogRepository.writeSortPriceButtonState(state)
    }

    private fun writeSortDistanceButtonState(state: SortButtonState) {
        catalogRepository.writeSortDistanceButtonState(state)
    }

    /**
     * Keeps the sort and coordinates but restarts paging; disposing first stops the old category's
     * stream from updating the view before the new listener starts.
     */
    fun selectDealersCategory(dealersCategory: DealerCategory) {
        viewState.hideEmptyMessage()
        viewState.setRecyclerViewVisibility(false)

        isCatalogRefreshing = true

        listenCatalogDisposable?.dispose()

        this.dealerCategory = dealersCategory
        this.lastId = ""
        this.pagingOffset = 0

        fetchCatalogAndSave()
        viewState.onDealerCategorySelected(dealersCategory)
    }

    /**
     * The comparison marks update through listenCarsToCompare in the store listener, not from this
     * callback.
     */
    fun addCarToCompare(carToCompareId: String) {
        catalogRepository
            .getCatalogToCompareCarFromApiAndSave(dealerCategory, carToCompareId)
            .compose(async())
            .doOnSubscribe {
                // The loader gets "" and 0 instead of the current paging values.
                viewState.showLoading("", 0)
            }
            .subscribe(
                {
                    viewState.hideLoading()
                    viewState.showCarAddedToCompare()
                    logW("CatalogPresenter", "success to add car to compare")
                },
                { error: Throwable ->
                    viewState.hideLoading()
                    processError(error, BasePresenter.HowToProcess.DEFAULT_ALERT_DIALOG)
                    logE("CatalogPresenter", "failed to add car to compare", error)
                }
            )
    }

    /**
     * Removal is reflected in the list through the comparison stream, like adding.
     */
    fun deleteCarFromCompare(carToCompareId: String) {
        catalogRepository
            .deleteCarFromCompare(carToCompareId)
            .compose(async())
            .doOnSubscribe {
                viewState.showLoading("", 0)
            }
            .subscribe(
                {
                    viewState.hideLoading()
                    viewState.showCarRemovedFromCompare()
                    logW("CatalogPresenter", "success to add car to compare")
                },
                { error: Throwable ->
                    viewState.hideLoading()
                    processError(error, BasePresenter.HowToProcess.DEFAULT_ALERT_DIALOG)
                    logE("CatalogPresenter", "failed to add car to compare", error)
                }
            )
    }

    /**
     * The favourite is saved under the current category's id. An auth error logs the user out and
     * shows an alert; any other error shows the backend message or a generic fallback.
     */
    fun addCarToFavourite(dealerCode: String, vin: String) {
        catalogRepository
            .saveFavouriteCar(dealerCategory.id, dealerCode, vin)
            .compose(async())
            .subscribe(
                {
                    viewState.hideLoading()
                    viewState.showCarAddedToFavourite()
                    logW("CatalogPresenter", "success to add car to favourite")
                },
                { error: Throwable ->
                    viewState.hideLoading()
                    logE("CatalogPresenter", "failed to add car to favourite", error)
                    processError(
                        error,
                        BasePresenter.HowToProcess.CUSTOM
                    ) { _, errorString: String?, _ ->

                        if (error.isProcessableAuthError()) {
                            logout()
                            viewState.showUnauthorizedAlertDialog(context.getString(R.string.catalog_favourites_forbidden))
                        } else {
                            viewState.showErrorFromBackendInAlertDialog(
                                errorString
                                    ?: context.getString(R.string.error_request)
                            )
                        }
                    }
                }
            )
    }

    /**
     * Error handling mirrors addCarToFavourite, with a shorter forbidden message.
     */
    fun deleteCarFromFavourite(dealerCode: String, vin: String) {
        catalogRepository
            .deleteFavouriteCar(dealerCategory.id, dealerCode, vin)
            .compose(async())
            .subscribe(
                {
                    viewState.hideLoading()
                    viewState.showCarRemovedFromFavourite()
                    logW("CatalogPresenter", "success delete car from favourite")
                },
                { error: Throwable ->
                    viewState.hideLoading()
                    logE("CatalogPresenter", "failed to delete car from favourite", error)
                    processError(
                        error,
                        BasePresenter.HowToProcess.CUSTOM
                    ) { _, errorString: String?, _ ->
                        if (error.isProcessableAuthError()) {
                            logout()
                            viewState.showUnauthorizedAlertDialog(context.getString(R.string.request_forbidden_short))
                        } else {
                            viewState.showErrorFromBackendInAlertDialog(
                                errorString
                                    ?: context.getString(R.string.error_request)
                            )
                        }
                    }
                }
            )
    }

    /**
     * Clears the stored catalog for the current category and then fetches the first page whether
     * or not the clear succeeded.
     */
    fun refreshCatalog() {
        viewState.hideEmptyMessage()
        viewState.setRecyclerViewVisibility(false)

        isCatalogRefreshing = true

        listenCatalogDisposable?.dispose()

        lastId = ""
        pagingOffset = 0
        catalogRepository
            .clearCatalog(dealerCategory)
            .compose(async())
            .subscribe(
                {
                    fetchCatalogAndSave()
                },
                {
                    logE("CatalogPresenter", "failed to clear old catalog", it)
                    fetchCatalogAndSave()
                }
            )
    }
}
