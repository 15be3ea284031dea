/*
 * Drives the profile screen. For an authorized user it refreshes user info and garage cars from
 * the API, reads them back from the database, attaches telematics to each car by VIN and hands the
 * cars to the view. Otherwise it shows the unauthorized views. Loading ends in one of three ways:
 * all telematics requests succeed, any request fails, or an eight-second timer fires. Each of
 * these calls showAllProfileInfoImmediately, which clears pending subscriptions and redraws from
 * the database. The shared user field holds the cached profile that the car list and telematics
 * are merged into. The presenter also runs the sign-in intent, receives tokens, posts the push
 * token, binds telematics and keeps per-VIN error-scan flags.
 */
package ru.bralator.service.presentation.presenters.profile

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

import com.arellomobile.mvp.InjectViewState

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import retrofit2.HttpException

import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.GetAuthorizationIntentInteractor
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.interactors.profile.PostPushNotificationTokenInteractor
import ru.bralator.service.domain.interactors.profile.ReceiveTokensInteractor
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.repositories.ErrorScanStateRepository
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.profile.ProfileView

@InjectViewState
@PresenterScope
class ProfilePresenter @Inject constructor(
        context: Context,
        authStateManager: AuthStateManager,
        logoutInteractor: LogoutInteractor,
        private val getAuthorizationIntentInteractor: GetAuthorizationIntentInteractor,
        private val receiveTokensInteractor: ReceiveTokensInteractor,
        private val postPushNotificationTokenInteractor: PostPushNotificationTokenInteractor,
        private val errorScanStateRepository: ErrorScanStateRepository,
        private val userRepository: UserRepository) : AuthorizationAwarePresenter<ProfileView>(context, authStateManager, logoutInteractor) {

    /**
     * Stays null until getUserInfoFromDb finds a row while the user is authorized. It is never
     * reset to null when no row is found, so a previous value survives.
     */
    var user: User? = null
    /**
     * bindTelematics requests telematics for this car's VIN after a successful bind, not for the
     * vinNumber argument.
     */
    var currentBindingCar = GarageUserCars()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        updateProfileData(false)
    }

    private val logTag = "ProfilePresenter"

    fun updateProfileData(isFromSwipeToRefresh: Boolean) {
        if (isUserAuthorized()) {
            getUserInfoFromApiAndSave(isFromSwipeToRefresh)
        } else {
            viewState.hideAuthorizedViews()
            viewState.showUnauthorizedViews()
            viewState.hideSwipeRefresh()
            viewState.hideUserDataLoading()
        }
    }

    /**
     * Starts two independent API requests. The user-info request only refreshes the database. The
     * garage-cars request, on success, reads the cars back with isFromRequest=true, which leads to
     * the per-car telematics requests. Either failure falls back to cached data with a message.
     */
    fun getUserInfoFromApiAndSave(isFromSwipeToRefresh: Boolean) {
        viewState.showUserDataLoading(isFromSwipeToRefresh)
        // Started before the requests so that a slow network still ends in a cached display after
        // eight seconds.
        launchLoadingTimer()
        val getUserInfoDisposable = userRepository.getUserInfoFromApiAndSave()
                .compose(async())
                .subscribe({
                    logW(logTag, "getUserInfoFromApiAndSave onNext")
                }, { error ->
                    logE(logTag, "getUserInfoFromApiAndSave error", error)
                    // clearDisposables inside this call also disposes the sibling request and the
                    // timer, so the first path that gets here stops the rest.
                    showAllProfileInfoImmediately()
                    processError(error, BasePresenter.HowToProcess.DEFAULT_TOAST)
                })
        addDisposable(getUserInfoDisposable)
        val getGarageUserCarsDisposable = userRepository.getGarageUserCarsFromApiAndSave()
                .compose(async())
                .subscribe({
                    logW(logTag, "getGarageUserCarsFromApiAndSave onNext")
                    getGarageUserCarsFromDb(true)
                }, { error ->
                    logE(logTag, "getGarageUserCarsFromApiAndSave error", error)
                    showAllProfileInfoImmediately()
                    processError(error, BasePresenter.HowToProcess.DEFAULT_TOAST)
                })
        addDisposable(getGarageUserCarsDisposable)
    }

    private fun launchLoadingTimer() {
        val timeout = 8L
        logW(logTag, "launchLoadingTimer start")
        val disposable = Observable.timer(timeout, TimeUnit.SECONDS)
                .compose(asyncObservable())
                .subscribe {
                    showAllProfileInfoImmediately()
                }
        addDisposable(disposable)
    }

    /**
     * Continues with getGarageUserCarsFromDb(false) on both success and failure, so the cars are
     * still drawn when the user row cannot be read.
     */
    private fun getUserInfoFromDb() {
        val getUserInfoFromDbDisposable = userRepository.getUserInfoFromDb()
                .compose(asyncSingle())
                .subscribe({ user ->
                    logW(logTag, "getUserInfoFromDb onNext")
                    if (isUserAuthorized()) {
                        // Only the first row is kept. An empty result leaves user unchanged.
                        if (!user.isEmpty()) {
                            this.user = user.first()
                        }
                    }
                    getGarageUserCarsFromDb(false)
                }, { fail: Throwable? ->
                    logE(logTag, "Failed to getUserInfoFromDb", fail)
                    getGarageUserCarsFromDb(false)
                })
        addDisposable(getUserInfoFromDbDisposable)
    }

    /**
     * There are four outcomes. An empty list is shown at once. A non-empty list from a request
     * triggers telematics requests. A non-empty list with a null user is shown without telematics.
     * Otherwise telematics are merged from the database. For example, after an API refresh
     * returning 2 cars, both get telematics requests.
     */
    private fun getGarageUserCarsFromDb(isFromRequest: Boolean = false) {
        val getGarageUserCarsFromDbDisposable = userRepository.getGarageUserCarsFromDb()
                .compose(asyncSingle())
                .subscribe({ userCars ->
                    logW(logTag, "getGarageUserCarsFromDb onNext isFromRequest: $isFromRequest size: ${userCars.size}")
                    if (userCars.isEmpty()) {
                        viewState.showAuthorizedViews()
                        viewState.showUserCars(userCars)
                        viewState.hideUserDataLoading()
                        viewState.hideSwipeRefresh()
                    } else {
                        // If user is null, the copy stays null and the cars are shown directly,
                        // since getAllTelematicsFromDb would update no views.
                        user = user?.copy(carList = userCars)
                        // This path shows nothing itself. The views appear when requestTelematics
                        // reaches showAllProfileInfoImmediately, which re-enters here with
                        // isFromRequest=false.
                        if (isFromRequest) {
                            requestTelematics(userCars)
                        } else if (user == null) {
                            viewState.showAuthorizedViews()
                            viewState.showUserCars(userCars)
                            viewState.hideUserDataLoading()
                            viewState.hideSwipeRefresh()
                        } else {
                            getAllTelematicsFromDb()
                        }
                    }
                }, { fail: Throwable? ->
                    logE(logTag, "Failed to getGarageUserCarsFromDb", fail)
                })
        addDisposable(getGarageUserCarsFromDbDisposable)
    }

    /**
     * allSum counts down from the list size, one step per successful response. For 3 cars, the
     * counts go 3→2→1→0, and only the last one shows the cached data without an error message. Any
     * failure shows the data with a message and clears the remaining requests.
     */
    private fun requestTelematics(userCars: List<GarageUserCars>) {
        var allSum = userCars.size
        // For an empty list nothing is subscribed, so no display is triggered from here.
        if (userCars.isNotEmpty()) {
            userCars.forEach { car ->
                val getTelematicsFromApiDisposable = userRepository.getTelematicsFromApiAndSave(car.vinNumber)
                        .compose(async())
                        .subscribe({
                            logW(logTag, "requestTelematics onNext: ${car.vinNumber}")
                            allSum--
                            if (allSum == 0) {
                                showAllProfileInfoImmediately(false)
                            }

                        }, { fail: Throwable? ->
                            logE(logTag, "Failed to requestTelematics", fail)
                            showAllProfileInfoImmediately()
                        })
                addDisposable(getTelematicsFromApiDisposable)
            }
        }
    }

    /**
     * Assigns each telematics record to the first car in user.carList whose VIN matches, mutating
     * that car in place. Records with no matching car are skipped. With a null user nothing is
     * shown. The failure branch only logs, so the loading state is left as it was.
     */
    fun getAllTelematicsFromDb() {
        val getAllTelematicsFromDbDisposable = userRepository.getAllTelematisFromDb()
                .compose(asyncSingle())
                .subscribe({ telematicsList ->
                    logW(logTag, "getAllTelematicsFromDb onNext telematicsList.size: ${telematicsList.size}")
                    user?.let { user ->
                        telematicsList.forEach { odometer ->
                            val currentCar = user.carList.firstOrNull {
                                it.vinNumber == odometer.vin
                            }
                           currentCar?.let {
                               currentCar.telematics = odometer
                           }
                        }
                        viewState.showAuthorizedViews()
                        viewState.showUserCars(user.carList)
                        viewState.hideUserDataLoading()
                        viewState.hideSwipeRefresh()
                    }
                }, { fail: Throwable? ->
                    logE(logTag, "Failed to getAllTelematicsFromDb", fail)
                })
        addDisposable(getAllTelematicsFromDbDisposable)
    }

    /**
     * The subscription is not added with addDisposable, so clearDisposables does not cancel it.
     */
    fun bindTelematics(card: String, vinNumber: String) {
        userRepository.bindTelematics(card, vinNumber)
                .compose(async())
                .subscribe({
                    viewState.showTelematicsConnectionSuccessful()
                    // A successful bind removes the VIN's error flag before telematics are fetched
                    // for currentBindingCar.
                    deleteErrorScanStateByVin(vinNumber)
                    requestTelematics(listOf(currentBindingCar))
                    logW(logTag, "bindTelematics onNext")
                }, { error ->
                    processError(error, BasePresenter.HowToProcess.CUSTOM) { _, message, _ ->
                        viewState.showTelematicsConnectionError(message
                                ?: "", (error as? HttpException)?.code()?.toString() ?: "")
                        // The VIN is flagged, and cached telematics are redrawn so the cars are
                        // shown again after the error.
                        saveErrorScanStateByVin(vinNumber)
                        getAllTelematicsFromDb()
                    }
                    logE(logTag, "Failed to bindTelematics", error)
                })
    }

    private fun showAllProfileInfoImmediately(withErrorMsg: Boolean = true) {
        logW(logTag, "showAllProfileInfoImmediately")
        // Cancels the timer and any outstanding requests first, so late responses cannot run the
        // fallback a second time.
        clearDisposables()
        getUserInfoFromDb()
        if (withErrorMsg) {
            // The message names the cause: a refresh error when a connection exists, a
            // no-connection error otherwise.
            if (isInternetAvailable()) {
                viewState.showMessage(context.getString(R.string.data_refresh_error))
            } else {
                viewState.showMessage(context.getString(R.string.no_connect_error))
            }
        }
    }

    /**
     * The loading indicator appears on subscribe and is hidden on both outcomes. The intent's
     * result returns to the view under request code 1000.
     */
    fun onFillProfileClick() {
        getAuthorizationIntentInteractor.execute()
                .compose(asyncSingle())
                .doOnSubscribe { viewState.showFillProfileLoading() }
                .subscribe({ intent ->
                    viewState.startActivityForResult(intent, 1000)
                    viewState.hideFillProfileLoading()
                }, { fail: Throwable? ->
                    logE(logTag, "Failed to get idp authorization request", fail)
                    viewState.hideFillProfileLoading()
                    // ActivityNotFoundException gets its own no-browser message. Every other
                    // failure gets a generic authorization error.
                    if (fail is ActivityNotFoundException) {
                        viewState.showMessage(context.getString(R.string.profile_authorization_error_no_browser))
                    } else {
                        viewState.showMessage(context.getString(R.string.profile_authorization_error))
                    }
                })
    }

    /**
     * Once tokens are received, the profile is reloaded and the push token is posted. A push-token
     * failure is only logged and does not affect the screen.
     */
    fun onAuthorizationResult(data: Intent) {
        receiveTokensInteractor.execute(data)
                .compose(async())
                .subscribe({
                    viewState.hideUnauthorizedViews()
                    updateProfileData(false)
                    postPushNotificationTokenInteractor.execute()
                            .compose(async())
                            .subscribe({
                                logW(logTag, "complete post pushNotificationToken")
                            }, { error: Throwable? ->
                                logE(logTag, "Failed post pushNotificationToken", error)
                            })
                }, { error: Throwable? ->
                    logE(logTag, "Failed to refresh user data", error)
                    viewState.showMessage(context.getString(R.string.profile_get_user_data_error))
                })
    }

    fun forceTokenRefresh() {
        // Only sets the flag on the current auth state. No request is made here.
        authStateManager.current.needsTokenRefresh = true
    }

    fun showUnauthorizedViews() {
        viewState.hideAuthorizedViews()
        viewState.showUnauthorizedViews()
    }

    override fun logout() {
        super.logout()
        viewState.hideAuthorizedViews()
        viewState.showUnauthorizedViews()
    }

    fun saveErrorScanStateByVin(vinNumber: String) {
        errorScanStateRepository.saveErrorScanStateByVin(vinNumber)
    }

    private fun deleteErrorScanStateByVin(vinNumber: String) {
        errorScanStateRepository.deleteErrorScanStateByVin(vinNumber)
    }

    /**
     * True when a failed bind flagged this VIN and no later successful bind has cleared it.
     */
    fun isUserCarTelematicErrorConnectionState(vinNumber: String): Boolean {
        return errorScanStateRepository.isUserCarTelematicErrorConnectionState(vinNumber)
    }
}
