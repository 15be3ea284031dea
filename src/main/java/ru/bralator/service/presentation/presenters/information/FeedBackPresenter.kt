/*
 * Runs the feedback form: on first view attach it starts three independent loads (topics, the
 * stored user merged with their garage cars, and car models) and pushes the results to the view
 * state. Car models are fetched from the API and saved first, and only then read back through a
 * database listener that fills the view's list. Topics are only saved here; the view receives them
 * later through getTopics. File attachments come from the gallery or camera, are uploaded, and can
 * be removed from both the view and the backend. The user stream's subscription is kept in its own
 * field so it can be disposed when the stream completes.
 */
package ru.bralator.service.presentation.presenters.information

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

import com.arellomobile.mvp.InjectViewState

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.io.File

import javax.inject.Inject

import ru.bralator.service.R
import ru.bralator.service.data.dto.information.FeedBackFileUploadResponseDto
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.GetFileFromCameraInteractor
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.CarModel
import ru.bralator.service.domain.models.information.FeedBackRequest
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.repositories.CarModelsRepository
import ru.bralator.service.domain.repositories.FeedBackRepository
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.information.FeedBackView

@InjectViewState
@PresenterScope
class FeedBackPresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private val userRepository: UserRepository,
    private val carModelsRepository: CarModelsRepository,
    private val feedbackRepository: FeedBackRepository,
    private val getFileFromCameraInteractor: GetFileFromCameraInteractor)
    : AuthorizationAwarePresenter<FeedBackView>(context, authStateManager, logoutInteractor) {

    /**
     * Holds the combined user stream from getUserInfo so stopListeningUserInfo can dispose that
     * one subscription on its own.
     */
    private var userInfoDisposable: Disposable? = null
    /**
     * Starts true before any user data arrives; getUserInfo sets it to whether the first user has
     * exactly one car, e.g. two garage cars give false.
     */
    var userHasSingleCar = true
    private val logTag = FeedBackPresenter::class.java.simpleName


    /**
     * The three loads run side by side; none waits for another to finish.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        getTopicsFromApiAndSave()
        getUserInfo()
        getCarModelsFromApiAndSave()
    }


    /**
     * Only refreshes the stored topics; the view gets them through getTopics.
     */
    fun getTopicsFromApiAndSave() {
        feedbackRepository.getTopicsFromApiAndSave()
                .compose(async())
                .subscribe({
                               logW(logTag, "getTopicsFromApiAndSave onNext")
                           }, { error ->
                    processError(error, BasePresenter.HowToProcess.DEFAULT_TOAST)
                    logE(logTag, "Failed to getTopicsFromApiAndSave", error)
                })
    }


    fun getTopics() {
        feedbackRepository.getTopics()
                .compose(asyncFlowable())
                .subscribe({ topics ->
                               viewState.setTopics(topics)
                               logW(logTag, "getTopics onNext")
                           }, { error ->
                    logE(logTag, "Failed to getTopics", error)
                })
    }


    fun getUserInfo() {
        // Merges the stored user with the cars from their garage
        val disposable = Flowable.combineLatest(
                        userRepository.listenUserInfoFromDb(),
                        userRepository.listenGarageUserCarsFromDb(),
                        { listUser, listCars ->
                            listUser.takeIf { it.isNotEmpty() }
                                    ?.let {
                                        // Only the first stored user is used, rebuilt with the
                                        // garage cars as its car list. combineLatest emits again
                                        // whenever either database stream changes, and an empty
                                        // user list yields an empty list rather than null.
                                        val user = listUser.first()
                                        return@let arrayListOf(User(
                                                id = user.id,
                                                firstName = user.firstName,
                                                lastName = user.lastName,
                                                email = user.email,
                                                phone = user.phone,
                                                carList = listCars
                                        ))
                                    }.orEmpty()
                        })
                .compose(asyncFlowable())
                .subscribe({ data ->
                               logW(logTag, "requestUserInfo onNext")
                               // An empty list means no stored user yet, so the view is left as it
                               // is and userHasSingleCar keeps its last value.
                               data.takeIf { it.isNotEmpty() }?.let {
                                   viewState.showUserData(data.first())
                                   userHasSingleCar = data.first().carList.size == 1
                               }
                           }, { error ->
                               viewState.hideLoading()
                               logE(logTag, "Failed to refresh user data", error)
                           }, {
                               logW(logTag, "combined getUserInfo and getUserCars completed")
                               // Completion of the combined stream also clears the listener
                               // through the saved field.
                               stopListeningUserInfo()
                           })

        // Registered with the base presenter and also kept in userInfoDisposable so it can be
        // disposed separately.
        addDisposable(disposable)
        userInfoDisposable = disposable
    }


    /**
     * Started only after the API save succeeds, so the view's list comes from the saved models.
     * Each database emission also hides the loading indicator that getCarModelsFromApiAndSave
     * showed.
     */
    private fun listenCarModelsFromDb() {
        carModelsRepository.listenAllCarModelsFromDb()
                .compose(asyncFlowable())
                .subscribe({ carModels ->
                               viewState.updateCarModelsList(carModels)
                               viewState.hideLoading()
                               logW(logTag, "listenCarModelsFromDb completed")
                           }, { error ->
                               viewState.hideLoading()
                               logE(logTag, "listenCarModelsFromDb error", error)
                           })
    }


    /**
     * Loading is shown on subscribe and hidden by the database listener on success, or here on
     * failure.
     */
    private fun getCarModelsFromApiAndSave() {
        carModelsRepository.getAllCarModelsFromApiAndSave()
                .compose(async())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                               // The saved models are read back from the database rather than
                               // taken from the API result.
                               listenCarModelsFromDb()
                               logW(logTag, "getCarModelsFromApiAndSave completed")
                           }, { error ->
                               viewState.hideLoading()
                               processError(error, BasePresenter.HowToProcess.DEFAULT_TOAST)
                               logE(logTag, "getCarModelsFromApiAndSave error", error)
                           })
    }


    fun attachFile(fileName: String) {
        viewState.setAttachedFile(fileName)
    }


    /**
     * On success the view gets the backend's name for the file plus the local file name. On
     * failure it gets the local name with the error message, e.g. a path ending in "a.jpg" gives
     * "a.jpg".
     */
    fun uploadFile(imagePath: String) {
        feedbackRepository.uploadFile(imagePath)
                .compose(asyncSingle<FeedBackFileUploadResponseDto>())
                .subscribe({ response ->
                               logW(logTag, "uploadFile onNext")
                               viewState.showFileUploaded(response.data.fileNameFromBackend,
                                                          File(imagePath).name)
                           }, { throwable ->
                               logE(logTag, "uploadFile error", throwable)
                               processError(throwable, BasePresenter.HowToProcess.CUSTOM) { _, errorMessage, _ ->
                                   viewState.showFileUploadFailed(File(imagePath).name,
                                                                  errorMessage)
                               }
                           })
    }


    /**
     * The attachment is removed from the view before the backend call, so a failed delete only
     * shows a toast and leaves it removed.
     */
    fun deleteAttachedFile(fileId: String, fileName: String) {
        viewState.removeAttachedFile(fileId, fileName)

        feedbackRepository.deleteUploadedFileFromBackend(fileId)
                .compose(async())
                .subscribe({ logW(logTag, "file deleted onNext") },
                           { error ->
                               processError(error, BasePresenter.HowToProcess.DEFAULT_TOAST)
                               logW(logTag, "file deleted error + $error")
                           })
    }


    fun takeFile(from: Int) {
        // Seconds since the epoch; the same value goes to the camera interactor and to the view as
        // path, while the gallery branch passes 0L.
        val time = System.currentTimeMillis() / 1000

        // Any value other than the two constants does nothing.
        when (from) {
            VERIFICATION_IMAGE_FROM_GALLERY -> {
                viewState.takeFile(Intent(Intent.ACTION_PICK,
                                          MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                   VERIFICATION_IMAGE_FROM_GALLERY,
                                   path = 0L)
                return
            }

            VERIFICATION_IMAGE_FROM_CAMERA -> {
                getFileFromCameraInteractor.execute(time)
                        .compose(asyncSingle<File>())
                        .subscribe({ photoFile ->
                                       logW(logTag, "getUserCars onNext")
                                       // The capture intent asks the camera app to write the photo
                                       // into the file the interactor returned, passed as a file
                                       // Uri.
                                       val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                               .putExtra(MediaStore.EXTRA_OUTPUT,
                                                         Uri.fromFile(photoFile))

                                       viewState.takeFile(
                                               intent = intent,
                                               tag = VERIFICATION_IMAGE_FROM_CAMERA,
                                               path = time)
                                   },
                                   { error ->
                                       logW(logTag, "getFileFromCameraInteractor error + $error")

                                       // On failure no intent reaches the view; only a message is
                                       // shown.
                                       viewState.showMessage(context.getString(
                                               R.string.about_feedback_request_error_take_photo))
                                   })
            }
        }
    }


    /**
     * Loading is shown on subscribe before the request is sent.
     */
    fun requestFeedback(feedbackRequest: FeedBackRequest) {
        feedbackRepository.sendFeedbackRequest(feedbackRequest)
                .compose(async())
                .doOnSubscribe { viewState.showLoading() }
                .subscribe({
                               logW(logTag, "requestFeedback onNext")
                               viewState.showSendFeedbackRequestCompleted()
                           }, { error ->
                               logE(logTag, "requestFeedback error", error)

                               processError(error, BasePresenter.HowToProcess.CUSTOM) { _, message, isNoNetwork ->
                                   when (isNoNetwork) {

                                       // With no network the failure is reported by dismissing the
                                       // dialog; otherwise the error message is passed as the
                                       // cause.
                                       true -> viewState.showSendFeedbackRequestFailure(dismissDialog = true)
                                       else -> viewState.showSendFeedbackRequestFailure(cause = message)
                                   }

                               }
                           })
    }


    fun selectCarModel(car: CarModel) {
        viewState.updateSelectedType(car)
    }


    /**
     * An empty reason is ignored and the view is not told.
     */
    fun selectReason(reason: String) {
        if (reason.isNotEmpty()) {
            viewState.reasonSelected(reason)
        }
    }


    /**
     * A non-empty carModelVin wins. Otherwise the name and VIN are joined with a space, e.g. "X5"
     * and "123" give "X5 123", and all defaults give a single space.
     */
    fun onCarModelSelected(carModelVin: String = "", modelName: String = "", carVin: String = "") {
        val carToShow = when {
            carModelVin.isNotEmpty() -> carModelVin
            else -> modelName + " " + carVin
        }

        viewState.updateSelectedCar(carToShow)
    }


    /**
     * Does nothing if getUserInfo has not run yet.
     */
    private fun stopListeningUserInfo() {
        userInfoDisposable?.dispose()
    }

}
