/*
 * Moxy presenter for the screen where the user picks a car and a service request type before going
 * on to a booking flow. On first attach it refreshes user info and garage cars from the API into
 * the local database and subscribes to database streams for car models, user info, the car list
 * and orders. It also clears any saved dealer selection. User, car, reason and type data are
 * gathered into one ServiceEntryRequestModel, which is handed to the view when it navigates.
 * carIdForRecall and recallIdFromPush are read only in onFirstViewAttach, so they must be set
 * before the view first attaches.
 */
package ru.bralator.service.presentation.presenters.service

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.domain.models.service.ServiceEnum
import ru.bralator.service.domain.models.service.TypeEnum
import ru.bralator.service.domain.repositories.CarModelsRepository
import ru.bralator.service.domain.repositories.OrdersRepository
import ru.bralator.service.domain.repositories.ServiceDealersRepository
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter.HowToProcess.DEFAULT_TOAST
import ru.bralator.service.presentation.views.service.ServiceSelectTypeView

@InjectViewState
@PresenterScope
class ServiceSelectTypePresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private val carModelsRepository: CarModelsRepository,
    private val userRepository: UserRepository,
    private val dealerRepository: ServiceDealersRepository,
    private val ordersRepository: OrdersRepository
) : AuthorizationAwarePresenter<ServiceSelectTypeView>(context, authStateManager, logoutInteractor) {

    private val logTag = "ServiceSelectTypePresenter"

    /**
     * These three subscriptions are kept so that onDestroy can dispose them.
     */
    private var disposableCarDb: Disposable? = null
    private var disposableUserInfo: Disposable? = null
    private var disposableHasACar: Disposable? = null

    /**
     * Filled step by step by saveUserData, initCarInfoForRequest, setReasonForRequest and
     * setTypeForRequest; the same instance is passed to either navigation method.
     */
    private var state: ServiceEntryRequestModel = ServiceEntryRequestModel()
    private var userCar: GarageUserCars? = null
    private var userCarList: List<GarageUserCars> = listOf()
    /**
     * Position of userCar within userCarList, used by the two slide methods.
     */
    private var currentIndexOfListCars: Int = 0

    var carIdForRecall: String? = null
    var recallIdFromPush: String? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The auth message does not stop loading; the requests below still run.
        if (!isUserAuthorized()) viewState.showAuthErrorMessage(R.string.home_orders_choice_authorized_error)
        getUserInfoFromApiAndSave()
        getData(carIdForRecall, recallIdFromPush)
        clearSelectedDealer()
        listenOrders()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposeRequests()
    }

    /**
     * Moves one car back and wraps around: with 3 cars, index 0 becomes 2. With an empty list it
     * shows the empty-garage message instead.
     */
    fun changeSlideCarLeft() {
        if (userCarList.isNotEmpty()) {
            if (currentIndexOfListCars == 0) {
                currentIndexOfListCars = userCarList.size - 1
            } else {
                currentIndexOfListCars -= 1
            }
            userCar = userCarList[currentIndexOfListCars]
            viewState.updateCurrentCar(userCar ?: GarageUserCars(), userCarList.size)
        } else viewState.showAuthOrEmptyCarListMessage(R.string.service_entry_empty_car_error)
    }

    /**
     * Moves one car forward and wraps around: with 3 cars, index 2 becomes 0.
     */
    fun changeSlideCarRight() {
        if (userCarList.isNotEmpty()) {
            if (currentIndexOfListCars == (userCarList.size - 1)) {
                currentIndexOfListCars = 0
            } else {
                currentIndexOfListCars += 1
            }
            userCar = userCarList[currentIndexOfListCars]
            viewState.updateCurrentCar(userCar ?: GarageUserCars(), userCarList.size)
        } else viewState.showAuthOrEmptyCarListMessage(R.string.service_entry_empty_car_error)
    }

    /**
     * Copies the car and dealer fields into the request. Call it before checkFlowType, which reads
     * isPossibleMainFlow.
     */
    fun initCarInfoForRequest(userCar: GarageUserCars) {
        state.carId = userCar.id
        state.dealerCode = userCar.dealerCode
        state.dealerAddress = userCar.dealerAddress
        state.dealerCity = userCar.dealerCity
        state.dealerName = userCar.dealerName
        state.dealerPhone = userCar.dealerPhone
        state.carModelName = userCar.carModelName
        state.vin = userCar.vinNumber
        state.maxMileage = userCar.maxMileage
        state.isPossibleMainFlow = userCar.maintenancePossibility
    }

    fun setReasonForRequest(reason: String) {
        state.reason = reason
    }

    /**
     * Picks the request type and navigates. If isPossibleMainFlow is true and reason equals TS,
     * the type is MAINTENANCE and the main flow opens. Otherwise the type is RECALL_FROM_PUSH when
     * called from a push, or SERVICE if not, and the second flow opens.
     */
    fun checkFlowType(isFromRecallPush: Boolean = false) {
        if (state.isPossibleMainFlow && state.reason == TypeEnum.TS.typeName) {
            setTypeForRequest(ServiceEnum.MAINTENANCE.typeName)
            navToMainFlow()
        } else {
            if (isFromRecallPush) {
                setTypeForRequest(ServiceEnum.RECALL_FROM_PUSH.typeName)
            } else {
                setTypeForRequest(ServiceEnum.SERVICE.typeName)
            }
            navToSecondFlow()
        }
    }

    private fun setTypeForRequest(type: String) {
        state.type = type
    }

    private fun navToMainFlow() {
        viewState.navigateToMainFlow(state)
    }

    private fun navToSecondFlow() {
        viewState.navigateToSecondFlow(state)
    }

    private fun saveUserData(user: User) {
        state.firstName = user.firstName
        state.lastName = user.lastName
        state.phone = user.phone
    }

    /**
     * Each database emission sends the view a new ArrayList copy of the orders. On error it shows
     * the order error state and a toast.
     */
    private fun listenOrders() {
        ordersRepository.listenOrdersDatabase()
            .compose(asyncFlowable()).subscribe({
                viewState.showOpenOrders(ArrayList(it))
            }, {
                logE(logTag, "Failed to load orders from database", it)
                viewState.showErrorOpenOrders()
                processError(it, DEFAULT_TOAST)
            }, { logW(logTag, "Load orders from database complete") })
    }

    /**
     * Only refreshes orders from the API into the database. The view gets the result through the
     * listenOrders stream, not from this call.
     */
    fun requestOpenOrders() {
        ordersRepository.getOrdersFromApiAndSave("excludeClosed", "includeProcessing", "includeDealer")
            .compose(async())
            .subscribe({
                logW(logTag, "complete update orders")
            }, {
                logE(logTag, "Failed to update orders", it)
                processError(it, DEFAULT_TOAST)
            })
    }

    fun getUserInfoFromApiAndSave() {
        // Loading is hidden on failure here, or when listenUserInfo receives a non-empty user
        // list.
        viewState.showLoading()
        userRepository.getUserInfoFromApiAndSave()
            .compose(async())
            .subscribe({
                logW(logTag, "getUserInfoFromApiAndSave onNext")
            }, {
                viewState.hideLoading()
                processError(it, DEFAULT_TOAST)
                logE(logTag, "getUserInfoFromApiAndSave error", it)
            })
        // This request runs alongside the user-info request; neither waits for the other.
        userRepository.getGarageUserCarsFromApiAndSave()
            .compose(async())
            .subscribe({
                logW(logTag, "getGarageUserCarsFromApiAndSave onNext")
            }, {
                viewState.hideLoading()
                processError(it, DEFAULT_TOAST)
                logE(logTag, "getGarageUserCarsFromApiAndSave error", it)
            })
    }

    /**
     * Only the first user of each emitted list is saved into the request. An empty list leaves
     * loading visible until a later emission or an error.
     */
    fun listenUserInfo() {
        disposableUserInfo = userRepository.listenUserInfoFromDb()
            .compose(asyncFlowable())
            .subscribe({
                logW(logTag, "getUserInfo onNext")
                if (it.isNotEmpty()) {
                    viewState.hideLoading()
                    saveUserData(it.first())
                }
            }, {
                viewState.hideLoading()
                processError(it, DEFAULT_TOAST)
                logE(logTag, "Failed to load user info", it)
            })
    }

    /**
     * Clears the full and the short dealer selection as two separate requests; if one fails, the
     * other still runs.
     */
    fun clearSelectedDealer() {
        dealerRepository.clearSelectedDealer()
            .compose(async())
            .subscribe({
                logW(logTag, "Dealer is clear")
            }, {
                processError(it, DEFAULT_TOAST)
                logE(logTag, "Dealer isn't clear ${it.getLocalizedMessage()}", it)
            })

        dealerRepository.clearShortSelectedDealer()
            .compose(async())
            .subscribe({
                logW(logTag, "Dealer short is clear")
            }, {
                processError(it, DEFAULT_TOAST)
                logE(logTag, "Dealer short isn't clear ${it.getLocalizedMessage()}", it)
            })
    }

    /**
     * Re-reads cars from the database but acts only when a car is already selected. Without one,
     * or with no cars, it just hides loading.
     */
    fun updateCurrentUserCar(carIdFromPush: String?, recallId: String?) {
        userRepository.getGarageUserCarsFromDb().compose(asyncSingle())
            .subscribe({
                logW(logTag, "updateCurrentUserCar onNext")
                if (it.isNotEmpty() && userCar != null) {
                    if (!carIdFromPush.isNullOrEmpty()) {
                        processCarIfFromPush(carIdFromPush, recallId, it)
                    } else {
                        // Finds the refreshed copy of the selected car by VIN, so the new object
                        // replaces the old one.
                        val car = it.first { it.vinNumber == userCar?.vinNumber }
                        viewState.showUserCarsWithSize(car, it.size)
                        userCar = car
                        userCarList = it
                    }
                } else viewState.hideLoading()
            }, {
                viewState.hideLoading()
                logE(logTag, "Failed to updateCurrentUserCar", it)
            })
    }

    /**
     * If no car in the list has carId, nothing happens. Otherwise it selects that car, marks the
     * reason as SERVICE_ENTRY and navigates right away through checkFlowType(true).
     */
    fun processCarIfFromPush(carId: String, recallId: String?, carList: List<GarageUserCars>) {
        // apply runs on a nullable receiver, so this may be null inside the block.
        carList.firstOrNull { it.id == carId }.apply {
            if (this != null) {
                // A null recallId leaves the car's existing recallId unchanged.
                if (recallId != null) this.recallId = recallId
                viewState.showUserCarsWithSize(this, carList.size)
                setReasonForRequest(TypeEnum.SERVICE_ENTRY.typeName)
                checkFlowType(true)
                userCar = this
                userCarList = carList
            }
        }
    }

    fun listenUserHasACarGarage(carIdForRecall: String?, recallId: String?) {
        // firstOrError takes only the first database emission, so later changes to the car list
        // are not seen here. A stream that completes without emitting reaches the error branch.
        disposableHasACar = userRepository.listenGarageUserCarsFromDb()
            .compose(asyncFlowable())
            .firstOrError()
            .subscribe({
                logW(logTag, "listenUserHasACarGarage onNext")
                if (it.isEmpty()) {
                    viewState.hideLoading()
                    viewState.showAuthOrEmptyCarListMessage(R.string.service_entry_empty_car_error)
                } else {
                    if (!carIdForRecall.isNullOrEmpty()) {
                        processCarIfFromPush(carIdForRecall, recallId, it)
                    } else {
                        // Keeps the car the user already selected across reloads; otherwise it
                        // falls back to the first car in the list.
                        val car = if (userCar != null) userCar!! else it.first()
                        viewState.showUserCarsWithSize(car, it.size)
                        userCar = car
                        userCarList = it
                    }
                }
            }, {
                viewState.hideLoading()
                viewState.showAuthOrEmptyCarListMessage(R.string.service_entry_empty_car_error)
                logE(logTag, "Failed to load car list", it)
            })
    }

    private fun listenCarModelsFromDb() {
        // Emissions only log; the error branch hides loading and shows a toast.
        disposableCarDb = carModelsRepository.listenAllCarModelsFromDb()
            .compose(asyncFlowable())
            .subscribe({
                logW(logTag, "listenCarModelsFromDb completed")
            }, {
                viewState.hideLoading()
                processError(it, DEFAULT_TOAST)
                logE(logTag, "listenCarModelsFromDb error", it)
            })
    }

    /**
     * Both the default empty string and a whitespace-only string lead to the empty-selection
     * state.
     */
    fun onTypeSelected(type: String = "") {
        if (!type.isBlank()) {
            viewState.updateSelectedType(type)
        } else viewState.updateSelectedTypeEmpty()
    }

    /**
     * Each helper sets its field to null after disposing, so calling this again does nothing.
     */
    private fun disposeRequests() {
        disposeCarDb()
        disposeUserInfo()
        disposeHasCar()
    }

    private fun disposeCarDb() {
        if (disposableCarDb != null) {
            disposableCarDb!!.dispose()
            disposableCarDb = null
        }
    }

    private fun disposeUserInfo() {
        if (disposableUserInfo != null) {
            disposableUserInfo!!.dispose()
            disposableUserInfo = null
        }
    }

    private fun disposeHasCar() {
        if (disposableHasACar != null) {
            disposableHasACar!!.dispose()
            disposableHasACar = null
        }
    }

    /**
     * Starts the three database subscriptions whose disposables are released in onDestroy.
     */
    private fun getData(carIdForRecall: String?, recallId: String?) {
        listenCarModelsFromDb()
        listenUserInfo()
        listenUserHasACarGarage(carIdForRecall, recallId)
    }
}
