/*
 * Runs the road help form screen with Moxy and RxJava. On first attach it either asks the view for
 * fine location permission or starts locating the device, loads the signed-in user's profile
 * together with their garage cars, and keeps the car model list in sync with the database while a
 * fresh copy is fetched from the API. getLocation turns the first location found into an address
 * for the form. requestRoadHelp sends the filled form through RoadHelpRepository and reports
 * success or failure; each call also starts a check that may write a rating entry.
 */
package ru.bralator.service.presentation.presenters.roadhelp

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.arellomobile.mvp.InjectViewState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.location.GetLocationAddressInteractor
import ru.bralator.service.domain.interactors.location.ListenRoadHelpLocationInteractor
import ru.bralator.service.domain.models.CarModel
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.models.rating.RatingModel
import ru.bralator.service.domain.repositories.CarModelsRepository
import ru.bralator.service.domain.repositories.RatingRepository
import ru.bralator.service.domain.repositories.RoadHelpRepository
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.misc.SupportOptional
import ru.bralator.service.misc.SupportOptional.Some
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.roadhelp.RoadHelpView
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.DateFormatHelper

@PresenterScope
@InjectViewState
class RoadHelpPresenter @Inject constructor(context: Context,
                                            private val carModelsRepository: CarModelsRepository,
                                            private val userRepository: UserRepository,
                                            private val generalRepository: RoadHelpRepository,
                                            private val authStateManager: AuthStateManager,
                                            private val listenRoadHelpLocationInteractor: ListenRoadHelpLocationInteractor,
                                            private val getLocationAddressInteractor: GetLocationAddressInteractor,
                                            private val ratingRepository: RatingRepository
) : BasePresenter<RoadHelpView>(context) {

    private val logTag = "RoadHelpPresenter"
    /**
     * Sent to the view when havePermissions reports that fine location has not been granted.
     */
    private val requiredPermissions = arrayOf<String?>(Manifest.permission.ACCESS_FINE_LOCATION)

    override fun onFirstViewAttach() {
        // Runtime permissions exist only from API 23; on older devices the permission is granted
        // at install, so location lookup starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !havePermissions()) {
            viewState.askForPermissions(requiredPermissions)
        } else {
            getLocation()
        }

        // Guests skip profile loading; the form then gets no user data from this presenter.
        if (authStateManager.current.isAuthorized) {
            // Combines the stored user profile with the cars from the user's garage
            Single.zip(
                userRepository.listenUserInfoFromDb()
                    .filter { it.isNotEmpty() }
                    .firstOrError(),
                userRepository.listenGarageUserCarsFromDb()
                    .firstOrError(),
                BiFunction<List<User>, List<GarageUserCars>, User> { users, userCars ->
                    val user = users.first()
                    // Only the first stored user is used; the filter above keeps empty lists out,
                    // so first() cannot throw. If either database stream ends without emitting,
                    // firstOrError fails and the error handler below runs.
                    User(user.id, user.firstName, user.lastName, user.email, user.phone, userCars)
                }
            )
                .compose(asyncSingle())
                .subscribe({ user ->
                    viewState.updateUserData(user)
                }) {
                    logE(logTag, "getUserInfoFromDb failed", it)
                }
        }

        // The API call's result is not used directly, so the car model list the view gets comes
        // only from this database listener.
        listenCarModelsFromDb()
        getCarModelsFromApiAndSave()
    }

    private fun listenCarModelsFromDb() {
        // Each database emission replaces the whole default car list in the view.
        carModelsRepository.listenAllCarModelsFromDb()
            .compose(asyncFlowable())
            .subscribe({ list ->
                // Every known car model is offered as a default car entry
                val userCarsList = list.map { carModel ->
                    GarageUserCars(modelId = carModel.id, carModelName = carModel.name)
                }
                viewState.updateUserCarsDefaultList(userCarsList)
                logW(logTag, "listenCarModelsFromDb completed")
            }) {
                logE(logTag, "listenCarModelsFromDb error", it)
            }
    }

    private fun getCarModelsFromApiAndSave() {
        carModelsRepository.getAllCarModelsFromApiAndSave()
            .compose(async())
            .subscribe({
                logW(logTag, "getCarModelsFromApiAndSave completed")
            }) {
                logE(logTag, "getCarModelsFromApiAndSave error", it)
                // A failed refresh only logs and hands the error on with NONE, and any list
                // already pushed from the database stays in place.
                processError(it, BasePresenter.HowToProcess.NONE)
            }
    }

    /**
     * The model is pushed for every selected car, but the remaining car fields are filled only for
     * entries whose id is non-empty.
     */
    fun onUserCarSelected(userCar: GarageUserCars) {
        CarModel(userCar.modelId, userCar.carModelName).run {
            viewState.updateUserCarModel(this)
        }
        if (userCar.id.isNotEmpty()) {
            viewState.updateUserCarFields(userCar)
        }
    }

    fun onUserCarListUpdated(userCars: List<GarageUserCars>) {
        viewState.updateUserCarsList(userCars)
    }

    /**
     * Each location emission updates the view or shows the location-failure message. first(None)
     * then takes only the first emission, or None if the stream completes empty. Only Some is
     * looked up as an address. For example, if None comes first, the user sees the
     * location-failure message and then the address-failure message.
     */
    fun getLocation() {
        val disposable = listenRoadHelpLocationInteractor.execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (it) {
                    is Some -> viewState.updateLocation(it.element)
                    else -> {
                        viewState.showMessage(context.getString(R.string.road_help_location_fail))
                    }
                }
            }
            .observeOn(Schedulers.io())
            .first(SupportOptional.None)
            .flatMap {
                when (it) {
                    is Some -> getLocationAddressInteractor.execute(it.element)
                    else -> Single.just(SupportOptional.None)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                when (it) {
                    is Some -> viewState.updateAddress(it.element)
                    else -> {
                        viewState.showMessage(context.getString(R.string.road_help_address_fail))
                    }
                }
            }, {
                logE(logTag, "get location address failed", it)
                viewState.showMessage(context.getString(R.string.road_help_address_fail))
            })
        // Only this subscription is passed to addDisposable.
        addDisposable(disposable)
    }

    fun requestRoadHelp(userFirstName: String, userLastName: String, userPhoneNumber: String,
                        userCarModel: CarModel?, carVin: String, carNumber: String,
                        isAccident: Boolean, latitude: Double, longitude: Double,
                        locationInfo: String
    ) {

        // The rating check runs on its own and does not wait for or depend on the request result.
        checkRatingNeed()

        generalRepository.requestRoadHelp(userFirstName, userLastName, userPhoneNumber,
            userCarModel, carVin, carNumber, isAccident, latitude, longitude, locationInfo)
            .compose(asyncSingle())
            .doOnSubscribe { viewState.showLoading() }
            .subscribe({ requestId ->
                if (!requestId.isNullOrEmpty()) {
                    // With no car model selected, the analytics event is sent with an empty model
                    // name.
                    val carModelName  = userCarModel?.name ?: ""
                    AnalyticsHelper.sendAnalyticsEventWithParams("app_roadHelpForm_success", "model", carModelName)
                    viewState.showSuccess(requestId)
                } else {
                    viewState.showFailure()
                }
            }) {
                logE(logTag, "Failed to send road help request", it)
                // A null isNetworkError is treated like false, so the error text is shown as the
                // cause and the dialog stays open.
                processError(it, BasePresenter.HowToProcess.CUSTOM) { _, text, isNetworkError ->
                    if (isNetworkError == true) {
                        viewState.showFailure(dismissDialog = true)
                    } else {
                        viewState.showFailure(cause = text)
                    }
                }
            }
    }

    /**
     * Checked again on every call, so a permission granted later is seen on the next attach.
     */
    private fun havePermissions() = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    // Writes a rating entry when no rating is stored or exactly one is stored
    private fun checkRatingNeed() {
        ratingRepository.listenRatingFromDb()
            .compose(asyncFlowable())
            .firstOrError()
            .subscribe({
                // Only a list with exactly one entry triggers a write; an empty list or two or
                // more entries leave storage unchanged.
                if (!it.isNullOrEmpty() && it.size.equals(1)) {
                    writeRating()
                }
                // This log line also runs after writeRating has been called.
                logW(logTag, "ratingListen onNext, do nothing")
            }) {
                // Any error, including the stream completing without an emission under
                // firstOrError, also writes the rating entry.
                writeRating()
                logE(logTag, "no data", it)
            }
    }

    private fun writeRating() {
        // The write's result is only logged at debug level, so nothing reaches the view whether it
        // succeeds or fails.
        ratingRepository.addRatingToDb(ratingModel = RatingModel(identifier = 1, isRated = false, date = DateFormatHelper.currentLocalDate, enabledRateCounts = 2))
            .compose(async())
            .subscribe({
                Log.d(logTag, "rating wrote")
            }) {
                Log.d(logTag, "Fail ${it.localizedMessage}")
            }
    }
}
