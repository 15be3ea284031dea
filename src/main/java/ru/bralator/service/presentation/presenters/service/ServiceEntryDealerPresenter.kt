/*
 * Drives the service-entry dealer screen by asking the repository to fetch and save dealers from
 * the API, then streaming them back from the database and pushing city and dealer lists to the
 * view. On first attach it asks the view for fine-location permission, and listenCurrentLocation
 * subscribes only once that permission is granted. getDealers and setListenFlow each choose the
 * short or main dealer set from the same type string, so both need the same value for the stream
 * to show what was saved. Every database emission calls listenNearestCities, which a flag limits
 * to one live subscription. Search filtering, city selection and dealer saving are passed to the
 * view or the repository.
 */
package ru.bralator.service.presentation.presenters.service

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.app.ActivityCompat

import com.arellomobile.mvp.InjectViewState

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.location.ListenLocationInteractor
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.service.DealerType
import ru.bralator.service.domain.models.service.ServiceEntryDealersListModel
import ru.bralator.service.domain.models.service.ServiceEntryDealersRequestModel
import ru.bralator.service.domain.models.service.TypeEnum
import ru.bralator.service.domain.repositories.ServiceDealersRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.misc.SupportOptional
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter.HowToProcess
import ru.bralator.service.presentation.views.service.ServiceEntryDealerView

@InjectViewState
@PresenterScope
class ServiceEntryDealerPresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private val dealersRepository: ServiceDealersRepository,
    private val listenLocationInteractor: ListenLocationInteractor
) : AuthorizationAwarePresenter<ServiceEntryDealerView>(context, authStateManager, logoutInteractor) {
    
    /**
     * Fallback city list, shown when the nearest-cities stream emits null or an empty list, or
     * fails. It is public and mutable, so other code can change what the fallback shows.
     */
    val cities = mutableListOf(MOSCOW, SPB)

    private val requiredPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Set before subscribing and cleared only on error, so repeated calls never stack
     * subscriptions, yet a failed stream can be started again.
     */
    private var nearestCitiesListening = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.askForPermissions(requiredPermissions)
    }

    /**
     * Any type string other than the diagnostics name takes the main-dealer branch. The short
     * branch hides loading on success, while the main branch leaves the indicator up;
     * listenDealersFromDb hides it when the database stream emits.
     */
    fun getDealers(data: ServiceEntryDealersRequestModel, typeEnum: String) {
        if (typeEnum == TypeEnum.DIAGNOSTICS.typeName) {
            dealersRepository.getShortDealersFromApiAndSave(data, DealerType.SHORT.typeName)
                .compose(async())
                .doOnSubscribe {
                    viewState.showLoading()
                }
                .subscribe({
                    viewState.hideLoading()
                }, { throwable ->
                    viewState.hideLoading()
                    viewState.errorGetDealers()
                    processError(throwable, HowToProcess.DEFAULT_TOAST)
                    Log.d(LOG_TAG, "Data short is't loaded ${throwable.localizedMessage}")
                })
        } else {
            dealersRepository.getMainDealersFromApiAndSave(data, DealerType.MAIN.typeName)
                .compose(async())
                .doOnSubscribe {
                    viewState.showLoading()
                }
                .subscribe({
                    Log.d(LOG_TAG, "Data loaded api")
                }, { throwable ->
                    viewState.hideLoading()
                    viewState.errorGetDealers()
                    processError(throwable, HowToProcess.DEFAULT_TOAST)
                    Log.d(LOG_TAG, "Data is't loaded api ${throwable.localizedMessage}")
                })
        }
    }

    /**
     * listenDealersFromDb calls this on every database emission, and the flag means only the first
     * call subscribes. Each emission shows the stream's own list if it is non-empty, otherwise the
     * fallback cities.
     */
    fun listenNearestCities() {
        if (nearestCitiesListening) return
        nearestCitiesListening = true
        dealersRepository.getNearestCities()
            .compose(asyncFlowable())
            .subscribe({ cities ->
                if (cities != null && cities.isNotEmpty()) {
                    viewState.showNearestCities(cities)
                } else {
                    viewState.showNearestCities(this.cities)
                }
                Log.d(LOG_TAG, "Cities loaded from db")
            }, { throwable ->
                nearestCitiesListening = false
                // The flag was cleared just above, so the next database emission subscribes again;
                // meanwhile the view gets the fallback cities.
                viewState.showNearestCities(this.cities)
                viewState.hideLoading()
                processError(throwable, HowToProcess.DEFAULT_TOAST)
                Log.d(LOG_TAG, "Cities is't loaded db ${throwable.localizedMessage}")
            })
    }

    /**
     * Pass the same type string given to getDealers, so the database stream watches the dealer set
     * that the API call saved.
     */
    fun setListenFlow(typeEnum: String) {
        if (typeEnum == TypeEnum.DIAGNOSTICS.typeName) {
            listenDealersFromDb(DealerType.SHORT.typeName)
        } else {
            listenDealersFromDb(DealerType.MAIN.typeName)
        }
    }

    /**
     * Case-insensitive prefix match, capped at five results. For example, seven matches show only
     * the first five, and three matches show all three. Empty text matches every entry, so the
     * first five entries are shown. Lowercasing uses the default locale.
     */
    fun setTags(list: List<String>, text: String) {
        val filteredCities = list.filter {
            it.toLowerCase().startsWith(text.toLowerCase())
        }
        viewState.showNearestCitiesSearch(
            if (!filteredCities.isEmpty() && filteredCities.size > 5) {
                filteredCities.subList(0, 5)
            } else {
                filteredCities
            }
        )
    }

    /**
     * Flattens each emission: every group's name goes into the city list and its dealers are
     * appended to one list. For example, groups A with 2 dealers and B with 3 give the view [A, B]
     * and five dealers. Each emission also calls listenNearestCities, which subscribes only once.
     */
    private fun listenDealersFromDb(type: String) {
        dealersRepository.getDealersFromDb(type)
            .compose(asyncFlowable())
            .doOnSubscribe {
                viewState.showLoading()
            }
            .subscribe({ list ->
                viewState.hideLoading()
                val citiesFullList = ArrayList<String>()
                val dealersFullList = ArrayList<ServiceEntryDealersListModel>()
                list.forEach {
                    citiesFullList.add(it.name)
                    dealersFullList.addAll(it.dealers)
                }
                viewState.setCityFullList(citiesFullList)
                viewState.showDealers(dealersFullList)
                listenNearestCities()
                Log.d(LOG_TAG, "Data loaded db")
            }, { throwable ->
                viewState.hideLoading()
                processError(throwable, HowToProcess.DEFAULT_TOAST)
                Log.d(LOG_TAG, "Data is't loaded db ${throwable.localizedMessage}")
            })
    }
    
    /**
     * Returns silently without permission, so it must be called again after the grant. Emissions
     * that carry no value are ignored, and a failure sends null to the view.
     */
    fun listenCurrentLocation() {
        if (!havePermissions()) return

        listenLocationInteractor
            .execute()
            .compose(asyncFlowable())
            .subscribe({
                when (it) {
                    is SupportOptional.Some -> viewState.updateLocation(it.element)
                    else -> {}
                }
            }, {
                viewState.updateLocation(null)
                viewState.hideLoading()
                processError(it, HowToProcess.DEFAULT_TOAST)
                logE(LOG_TAG, "Failed to update current location.", it)
            })
    }

    /**
     * Unlike saveSelectedDealer, this error path also hides the loading indicator.
     */
    fun saveShortSelectedDealer(dealer: ServiceEntryDealersListModel) {
        dealersRepository.saveShortSelectedDealer(dealer).compose(async())
            .subscribe({
                viewState.dealerSaved()
                Log.d(LOG_TAG, "Dealer short saved")
            }, {
                viewState.errorSaveDealer()
                viewState.hideLoading()
                processError(it, HowToProcess.DEFAULT_TOAST)
                logE(LOG_TAG, "Failed to save short dealer", it)
            })
    }

    fun saveSelectedDealer(dealer: ServiceEntryDealersListModel) {
        dealersRepository.saveSelectedDealer(dealer).compose(async())
            .subscribe({
                viewState.dealerSaved()
                Log.d(LOG_TAG, "Dealer saved")
            }, {
                viewState.errorSaveDealer()
                processError(it, HowToProcess.DEFAULT_TOAST)
                logE(LOG_TAG, "Failed to save dealer", it)
            })
    }

    fun dealerSelected(dealer: ServiceEntryDealersListModel) {
        viewState.dealerSelected(dealer)
    }

    /**
     * Returns true only when every entry in requiredPermissions is granted; the first one not
     * granted returns false at once.
     */
    private fun havePermissions(): Boolean {
        requiredPermissions.forEach {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    fun setSelectedListCities(city: List<String>) {
        viewState.setCityList(city)
    }

    fun filterAdapter(selectedCities: List<String>, text: String) {
        viewState.setFilter(selectedCities, text)
    }

    companion object {
        private const val LOG_TAG = "ServiceDealerPresenter"

        private const val MOSCOW = "Москва"
        private const val SPB = "Санкт-Петербург"
    }
}
