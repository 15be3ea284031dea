/*
 * Shows the user's garage cars on a CarView and runs add, update and delete requests for them
 * through UserRepository. On first attach it subscribes to the database stream of car models and
 * then asks the API for the models and saves them. The API result is only saved here, so the view
 * receives models only through the database stream. Each write shows loading on subscribe and
 * sends failures through processError with the same custom handler. Validation messages pile up in
 * errorList across buildErrorString calls until clearErrorList empties it, while the select and
 * date methods only forward the user's choice to the view.
 */
package ru.bralator.service.presentation.presenters.profile

import android.content.Context

import com.arellomobile.mvp.InjectViewState

import io.sentry.Sentry

import javax.inject.Inject

import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.garage.GarageCarModels
import ru.bralator.service.domain.models.garage.GarageCarModelsComplectation
import ru.bralator.service.domain.models.garage.GarageCarModelsComplectationKit
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.repositories.ErrorScanStateRepository
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.views.profile.CarView
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.isProcessableAuthError

@InjectViewState
@PresenterScope
class CarPresenter @Inject constructor(
    context: Context,
    private val userRepository: UserRepository,
    private val errorScanStateRepository: ErrorScanStateRepository,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor) : AuthorizationAwarePresenter<CarView>(context, authStateManager, logoutInteractor) {

    private val logTag = "CarPresenter"
    /**
     * Read only when updateUserCar succeeds: true sends the view to service-type selection with
     * the car id and recallId instead of showing success, so callers must set it before updating.
     */
    var isFromRecallPush: Boolean = false

    override fun onFirstViewAttach() {
        listenCarModelsFromDb()
        getCarModelsFromApiAndSave()
    }

    private fun listenCarModelsFromDb() {
        userRepository.listenGarageCarsModelsFromDb()
                .compose(asyncFlowable())
                .subscribe({
                    viewState.updateCarModelsList(it)
                    logW(logTag, "listenCarModelsFromDb completed")
                }, {
                    logE(logTag, "listenCarModelsFromDb error", it)
                })
    }

    private fun getCarModelsFromApiAndSave() {
        userRepository.getGarageCarsModelsFromApiAndSave()
                .compose(async())
                .subscribe({
                    logW(logTag, "getCarModelsFromApiAndSave completed")
                }, {
                    logE(logTag, "getCarModelsFromApiAndSave error", it)
                    // A failed refresh shows a default toast, and the view keeps whatever the
                    // database stream last delivered.
                    processError(it, HowToProcess.DEFAULT_TOAST)
                })
    }

    fun addUserCar(vinNumber: String,
                   autoNumber: String,
                   passportId: String?) {
        userRepository.addUserCar(vinNumber, autoNumber, passportId)
                .compose(asyncSingle())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_profile_success_save_auto")
                    viewState.showSuccess()
                }, {
                    logE(logTag, "Car add operation failed", it)
                    // A true errorResourceId closes the dialog; otherwise auth errors log the user
                    // out and show the forbidden text, and any other error shows errDescription.
                    processError(it, HowToProcess.CUSTOM) { error, errDescription, errorResourceId ->
                        if (errorResourceId != null && errorResourceId) {
                            viewState.showFailure(dismissDialog = true)
                        } else if (error.isProcessableAuthError()) {
                            logout()
                            viewState.showFailure(context.getString(R.string.request_forbidden))
                        } else viewState.showFailure(errDescription)
                    }
                })
    }

    fun updateUserCar(id: String,
                      vinNumber: String,
                      autoNumber: String,
                      purchaseDate: String,
                      mileage: Int?,
                      kitCode: String,
                      passportId: String?,
                      recallId: String = "") {
        // recallId is not sent to the repository; with its empty default, it only reaches the view
        // in the recall-push branch.
        userRepository.updateUserCar(id, vinNumber, autoNumber, purchaseDate, mileage, kitCode,
                passportId)
                .compose(asyncSingle())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                    // this operations had to be performed if we click on recall push notification
                    if (isFromRecallPush) {
                        viewState.goToServiceSelectTypeFragment(id, recallId)
                    } else {
                        viewState.showSuccess()
                    }
                }, {
                    logE(logTag, "Car update operation failed", it)
                    processError(it, HowToProcess.CUSTOM) { error, errDescription, errorResourceId ->
                        if (errorResourceId != null && errorResourceId) {
                            viewState.showFailure(dismissDialog = true)
                        } else if (error.isProcessableAuthError()) {
                            logout()
                            viewState.showFailure(context.getString(R.string.request_forbidden))
                        } else viewState.showFailure(errDescription)
                    }
                })
    }

    fun deleteUserCar(userCar: GarageUserCars) {
        userRepository.deleteUserCar(userCar)
                .compose(async())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                    viewState.showSuccess()
                    //после удаления машины удаляем и все ее страницы с результатами
                    errorScanStateRepository.deleteErrorScanStateByVin(userCar.vinNumber)
                }, {
                    logE(logTag, "Car delete operation failed", it)
                    processError(it, HowToProcess.CUSTOM) { error, errDescription, errorResourceId ->
                        if (errorResourceId != null && errorResourceId) {
                            viewState.showFailure(dismissDialog = true)
                        } else if (error.isProcessableAuthError()) {
                            logout()
                            viewState.showFailure(context.getString(R.string.request_forbidden))
                        } else viewState.showFailure(errDescription)
                    }
                })
    }

    /**
     * Kept between calls and never cleared by showing, so earlier messages are shown again until
     * clearErrorList runs.
     */
    private val errorList = mutableListOf<String>()

    /**
     * Blank text adds nothing, so buildErrorString(isShow = true) only shows what is already
     * queued. For example, adding "A" and then "B" and showing gives list text "[A\n, B\n]", which
     * is displayed as "A\n, B\n".
     */
    fun buildErrorString(text: String = "", isShow: Boolean = false) {
        if (!text.isBlank())
            this.errorList.add("$text" + "\n")
        if (isShow) {
            try {
                // The substring removes the brackets from List.toString; an empty list gives "[]",
                // so an empty message is shown. If this throws, the exception goes to Sentry and
                // the default garage error is shown instead.
                viewState.showValidationError(errorList.toString().substring(1, errorList.toString().length - 1))
            } catch (e: Exception) {
                Sentry.captureException(e)
                System.out.print(e)
                viewState.showValidationError(context.getString(R.string.garage_info_error_default))
            }
        }
    }

    fun clearErrorList() {
        errorList.clear()
    }

    fun selectCarModel(carModel: GarageCarModels) {
        viewState.updateCarModel(carModel)
    }

    fun selectCarModelComplectation(garageCarModelsComplectation: GarageCarModelsComplectation) {
        viewState.updateCarModelComplectation(garageCarModelsComplectation)
    }

    fun selectCarModelComplectationKit(garageCarModelsComplectationKit: GarageCarModelsComplectationKit) {
        viewState.updateGarageCarModelsComplectationKit(garageCarModelsComplectationKit)
    }

    fun onDateSelected(date: Long) {
        viewState.updateSelectedDate(date)
    }
}
