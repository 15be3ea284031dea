/*
 * Drives the screen where a user reports a fake product, linking repositories to the view through
 * RxJava streams. On the first view attach it refreshes the verification config and the user info
 * from the API. It then listens to the database copies of both and pushes them to the view once
 * each has at least one row. Location updates start only when fine location permission is
 * available. The view asks it to build camera or gallery intents, records the chosen bill and
 * product image paths, and then submits the multipart report; each submission also checks the
 * stored rating records and may add one.
 */
package ru.bralator.service.presentation.presenters.verification

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import androidx.core.app.ActivityCompat

import com.arellomobile.mvp.InjectViewState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

import javax.inject.Inject

import okhttp3.MultipartBody
import okhttp3.RequestBody

import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.location.ListenLoggingLocationInteractor
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.models.rating.RatingModel
import ru.bralator.service.domain.models.verification.Organization
import ru.bralator.service.domain.repositories.RatingRepository
import ru.bralator.service.domain.repositories.UserRepository
import ru.bralator.service.domain.repositories.VerificationRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.misc.SupportOptional
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.verification.VerificationFakeReportView
import ru.bralator.service.utils.isProcessableAuthError
import ru.bralator.service.utils.DateFormatHelper
import ru.bralator.service.utils.FileManagerUtils

/**
 * Source code for taking an image with the camera; takeFile compares its argument against it and
 * passes it on to the view with the intent.
 */
private const val VERIFICATION_IMAGE_FROM_CAMERA = 325

/**
 * Source code for picking an image from the gallery, handled the same way as the camera code in
 * takeFile.
 */
private const val VERIFICATION_IMAGE_FROM_GALLERY = 326

@InjectViewState
@PresenterScope
class VerificationFakeReportPresenter @Inject constructor(
        context: Context,
        authStateManager: AuthStateManager,
        logoutInteractor: LogoutInteractor,

        private val userRepository: UserRepository,
        private val verificationRepository: VerificationRepository,
        private val listenLoggingLocationInteractor: ListenLoggingLocationInteractor,
        private val fileManagerUtils: FileManagerUtils,
        private val ratingRepository: RatingRepository
) : AuthorizationAwarePresenter<VerificationFakeReportView>(context, authStateManager, logoutInteractor) {

    private val logTag = "VerificationFakeReportPresenter"

    /**
     * True from subscription to the combined initial-data stream until its first emission, so the
     * loading indicator is completed only once.
     */
    private var screenIsLoading = false

    /**
     * Paths chosen through setBillImage and setProductImage; each stays null until the user picks
     * that image.
     */
    var verificationFakeReportBillImage: String? = null
    var verificationFakeReportProductImage: String? = null

    override fun onFirstViewAttach() {
        loadVerificationConfigFromApi()
        getUserInfoFromApiAndSave()
        listenInitialData()

        // Below Android M, location permission is granted at install time, so the runtime check is
        // skipped and location is always requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isLocationPermissionsGranted()) {
            logW(logTag, "Location permission not granted. Skip getting location")
        } else {
            getLocation()
        }
    }

    /**
     * Loads verification config from API and saves to DB
     */
    private fun loadVerificationConfigFromApi() {
        // This call only refreshes the stored config; the screen receives the data through the
        // database stream in listenInitialData.
        verificationRepository.getVerificationConfigAndSave()
                .compose(async())
                .subscribe({
                    logW(logTag, "complete update verificationConfig")
                }, { error ->
                    logE(logTag, "Failed to update verificationConfig", error)
                    with(viewState) {
                        // An authorization error logs the user out and shows the dialog, while any
                        // other failure shows a generic refresh error message.
                        if (error.isProcessableAuthError()) {
                            logout()
                            showAuthorizationErrorDialog()
                        } else {
                            showMessage(context.getString(R.string.data_refresh_error))
                        }
                    }
                })
    }

    /**
     * Like the config load, the fetched user is saved, and the view sees it only through
     * listenUserInfoFromDb; errors go to the shared processError with no custom handling.
     */
    fun getUserInfoFromApiAndSave() {
        userRepository.getUserInfoFromApiAndSave()
                .compose(async())
                .subscribe({
                    logW(logTag, "getUserInfoFromApiAndSave success")
                }, { error ->
                    logE(logTag, "getUserInfoFromApiAndSave error", error)
                    processError(error, BasePresenter.HowToProcess.NONE)
                })
    }

    /**
     * Listens initial data (organization, user info) and update UI.
     */
    private fun listenInitialData() {

        // combineLatest waits until both filtered streams have emitted, then re-emits on every
        // later change to either, so first() never sees an empty user list.
        Flowable.combineLatest(
                userRepository.listenUserInfoFromDb().filter { it.isNotEmpty() },
                verificationRepository.listenVerificationConfig().filter { it.isNotEmpty() },
                BiFunction<List<User>, List<Organization>, InitialData> { userList, organizationList ->
                    InitialData(userList.first(), organizationList)
                }
        )
                .compose(asyncFlowable())
                .doOnSubscribe {
                    screenIsLoading = true
                    viewState.startScreenLoading()
                }
                .subscribe({ data ->
                    if (screenIsLoading) {
                        viewState.completeScreenLoading()
                        screenIsLoading = false
                    }
                    viewState.updateUserData(data.user)
                    viewState.updateOrganizationsData(data.organizationList)
                }, { error ->
                    logE(logTag, "Failed to get initial data", error)
                    with(viewState) {
                        if (error.isProcessableAuthError()) {
                            logout()
                            showAuthorizationErrorDialog()
                        } else {
                            showMessage(context.getString(R.string.data_refresh_error))
                        }
                    }
                })

    }

    fun takeFile(from: Int) {

        // Seconds since the epoch, used to name the camera output file and returned to the view so
        // the saved photo can be found again; two calls in the same second share an id.
        val uniqueId = System.currentTimeMillis() / 1000

        // Any value other than the two source constants does nothing.
        when (from) {
            VERIFICATION_IMAGE_FROM_CAMERA -> {
                val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(fileManagerUtils.createFileToLoadImage(uniqueId)))
                viewState.takeFile(cameraIntent, VERIFICATION_IMAGE_FROM_CAMERA, uniqueId)
            }
            VERIFICATION_IMAGE_FROM_GALLERY -> {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                // The gallery app returns its own content URI, so no file is created and no id is
                // passed.
                viewState.takeFile(intent, VERIFICATION_IMAGE_FROM_GALLERY, null)
            }
        }
    }

    fun setBillImage(imagePath: String) {
        verificationFakeReportBillImage = imagePath
        viewState.setBillImage(imagePath)
    }

    fun setProductImage(imagePath: String) {
        verificationFakeReportProductImage = imagePath
        viewState.setProductImage(imagePath)
    }

    fun sendFakeReport(map: Map<String, RequestBody>,
                       fileBillImage: MultipartBody.Part,
                       fileProductImage: MultipartBody.Part) {

        // The rating check runs before the upload, whatever the upload's outcome.
        checkRatingNeed()

        verificationRepository.postVerificationFakeReport(map, fileBillImage, fileProductImage)
                .compose(asyncSingle())
                .doOnSubscribe { viewState.showRequestLoading() }
                .subscribe({ executedDateTime ->
                    viewState.showSuccess(executedDateTime)
                }, { error ->
                    logE(logTag, "Fail post fake report", error)

                    // If the error handler reports success, the view gets a failure with no
                    // message. An authorization error also logs out and shows the dialog, and any
                    // other error shows the parsed message.
                    processError(error, BasePresenter.HowToProcess.CUSTOM) { mError: Throwable, message: String?, succeeded: Boolean? ->
                        if (succeeded == true) {
                            viewState.showFailure(null, true)
                        } else {
                            if (mError.isProcessableAuthError()) {
                                logout()
                                viewState.showFailure(null, true)
                                viewState.showAuthorizationErrorDialog()
                            } else {
                                viewState.showFailure(message)
                            }
                        }
                    }
                })
    }

    /**
     * Listens location data and update UI with the location data.
     */
    private fun getLocation() {
        listenLoggingLocationInteractor.execute()
                .compose(asyncFlowable())
                .subscribe({ optionalLocation ->
                    if (optionalLocation is SupportOptional.Some) {
                        viewState.updateCoordinates(optionalLocation.element.latitude,
                                optionalLocation.element.longitude)
                    }
                }, { error -> logW(logTag, "get location failed", error) })
    }

    private fun isLocationPermissionsGranted() =
            ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED

    data class InitialData(val user: User, val organizationList: List<Organization>)


    // RATING INTEGRATION

    private fun checkRatingNeed() {
        /**
         * firstOrError takes only the current database snapshot. A rating is written when exactly
         * one record exists, or when reading fails, for example because the stream completes
         * without emitting.
         */
        ratingRepository
                .listenRatingFromDb()
                .compose(asyncFlowable<List<RatingModel>>())
                .firstOrError()
                .subscribe({ list ->
                    if (list.isNotEmpty() && list.size == 1)
                        writeRating()
                    logW(logTag, "ratingListen onNext, do nothing")
                }, { error ->
                    writeRating()
                    logE(logTag, "no data", error)
                })
    }

    private fun writeRating() {
        // The record is stamped with the current local date from DateFormatHelper, and a failed
        // write is only logged.
        ratingRepository
                .addRatingToDb(RatingModel(1, false, DateFormatHelper.currentLocalDate, 2, null))
                .compose(async())
                .subscribe({
                    logW(logTag, "rating wrote")
                }, { logW(logTag, "Fail ${it.localizedMessage}", it) })
    }
}
