/*
 * Drives the profile card screen: on first attach, and only for an authorized user, it starts API
 * loads of the user and garage cars and subscribes to both stored streams, merging their latest
 * values into one User for the view. Each merged emission also requests telematics for cars with a
 * valid PTS, and the stored results are attached to the matching car in the cached user field. The
 * other methods hand the view intents for profile editing or identity-provider logout, each with
 * its own request code.
 */
package ru.bralator.service.presentation.presenters.profile

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.GetEditProfileIntentInteractor
import ru.bralator.service.domain.interactors.profile.GetIdpLogoutIntentInteractor
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.garage.BoxStatusEnum
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.profile.ProfileCardView
import ru.bralator.service.utils.AnalyticsHelper

@InjectViewState
@PresenterScope
class ProfileCardPresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private val getIdpLogoutIntentInteractor: GetIdpLogoutIntentInteractor,
    private val getEditProfileIntentInteractor: GetEditProfileIntentInteractor,
    private val userRepository: UserRepository
) : AuthorizationAwarePresenter<ProfileCardView>(context, authStateManager, logoutInteractor) {

    companion object {
        /**
         * Each intent reaches the view with its own request code, so a returned result can be told
         * apart as logout or profile editing.
         */
        const val IDP_LOGOUT_REQUEST_CODE = 4000
        const val EDIT_PROFILE_REQUEST_CODE = 5000
        private const val logTag = "ProfileCardPresenter"
    }

    /**
     * Last user delivered to the view; telematics lookups search its car list, so they find
     * nothing until the first merged emission has set it.
     */
    private var user: User? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Both loads are skipped for an unauthorized user; since this runs only on the first
        // attach, a later login does not start them from here.
        if (isUserAuthorized()) {
            getUserInfoFromApiAndSave()
            listenGarageUserFromDb()
        }
    }

    /**
     * combineLatest emits only after both stored streams have emitted once, then again whenever
     * either emits, pairing it with the other's latest value.
     */
    fun listenGarageUserFromDb() {

        // Combine results of listenUserInfoFromDb and listenGarageUserCarsFromDb
        Flowable.combineLatest(
            userRepository.listenUserInfoFromDb(),
            userRepository.listenGarageUserCarsFromDb(),
            BiFunction<List<User>, List<GarageUserCars>, List<User>> { userList, userCarsList ->

                if (userList.isEmpty()) {
                    // With no stored user the result is empty, and the subscriber ignores it, so
                    // the view keeps what it last showed.
                    emptyList<User>()

                } else {

                    // Only the first stored user is used; with two stored users, the card shows
                    // the first, carrying every stored car. Telematics are requested inside the
                    // combiner, so every emission from either stream repeats the requests.
                    val user = userList.first()

                        // Requests telematics for each car
                        requestTelematics(userCarsList)

                        // User object from listenUserInfoFromDb with already filled cars received from listenGarageUserCarsFromDb
                        arrayListOf(
                            User(
                                user.id,
                                user.firstName,
                                user.lastName,
                                user.email,
                                user.phone,
                                userCarsList
                            )
                        )
                }
            }).compose(asyncFlowable()).subscribe({
            logW(logTag, "requestUserInfo onNext")

            // Authorization is checked again at each emission, so a value arriving while the user
            // is not authorized leaves the view and the cached user unchanged.
            if (isUserAuthorized()) {
                if (it.isNotEmpty()) {
                    user = it.first()
                    viewState.setUserInfo(it.first())
                }
            }
        }, {
            logE(logTag, "Failed to refresh user data", it)

        }, {
            logW(logTag, "combined getUserInfo and getUserCars completed")
        })
    }

    /**
     * The two API loads are independent, so a failure in one does not stop the other, and each
     * failure goes to default toast handling.
     */
    fun getUserInfoFromApiAndSave() {
        //Load user info from api and save to db
        userRepository.getUserInfoFromApiAndSave()
            .compose(async()).subscribe({
                logW(logTag, "getUserInfoFromApiAndSave onNext")

            }, {
                logE(logTag, "getUserInfoFromApiAndSave error", it)

                processError(it, BasePresenter.HowToProcess.DEFAULT_TOAST)
            })
        //Load user cars info from api and save to db
        userRepository.getGarageUserCarsFromApiAndSave()
            .compose(async()).subscribe({
                logW(logTag, "getGarageUserCarsFromApiAndSave onNext")
            }, {
                logE(logTag, "getGarageUserCarsFromApiAndSave error", it)

                processError(it, BasePresenter.HowToProcess.DEFAULT_TOAST)
            })
    }

    /**
     * If the cached user is null or none of its cars has this VIN, the stored telematics are
     * discarded.
     */
    private fun getTelematicsByVinFromDb(vinNumber: String) {
        userRepository.getTelematisFromDb(vinNumber)
            .compose(asyncSingle())
            .subscribe({ telematicElement ->

                val foundCar = user?.carList?.firstOrNull { it.vinNumber == vinNumber }
                foundCar?.let { car ->

                    car.telematics = telematicElement

                    // Other box statuses still update the car's telematics, but the view gets no
                    // insertPhone call.
                    if (car.telematics.boxStatus == BoxStatusEnum.BOUND
                        || car.telematics.boxStatus == BoxStatusEnum.NO_BALANCE
                    ) {
                        viewState.insertPhone(car)
                    }
                }
            }, {
                logE(logTag, "Failed to get telematics", it)
            })
    }

    /**
     * Cars without a valid PTS get no request, no analytics event and no stored lookup.
     */
    private fun requestTelematics(userCars: List<GarageUserCars>) {
        if (userCars.isNotEmpty()) {
            userCars.forEach { car ->

                // if the user has a valid PTS, we make telematics request
                if (car.isPtsValid) {
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_telematics_check_pts_done")

                    // doFinally runs after success or failure, so stored telematics are read and
                    // applied even when the API request fails.
                    userRepository.getTelematicsFromApiAndSave(car.vinNumber).compose(async())
                        .doFinally { getTelematicsByVinFromDb(car.vinNumber) }
                        .subscribe({
                            logW(logTag, "requestTelematics onNext")
                        }, {
                            logE(logTag, "Failed to request telematics", it)
                        })
                }
            }
        }
    }

    fun onEditProfileClick() {
        AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_name_click_idp")
        viewState.updateProfile(getEditProfileIntentInteractor.getIntent(), EDIT_PROFILE_REQUEST_CODE)
    }

    fun idpLogout() {
        val intent = getIdpLogoutIntentInteractor.getIntent()

        // With no intent, only the local logout runs and the view gets nothing to launch.
        if (intent == null) {
            logW(logTag, "Failed to get idp logout intent. Logging out without idp...")
            // Even though idp logout failed we log out from our app
            logout()
        } else {
            viewState.updateProfile(intent, IDP_LOGOUT_REQUEST_CODE)
        }
    }

    fun forceTokenRefresh() {
        // Only marks the current auth state; nothing in this presenter performs the refresh.
        authStateManager.current.needsTokenRefresh = true
    }
}
