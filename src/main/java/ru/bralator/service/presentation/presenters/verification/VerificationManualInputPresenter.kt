/*
 * Lets a user submit a product verification code by hand, sending the last known coordinates along
 * with it, and moves the view through the request's screen states. onFirstViewAttach either asks
 * the view for fine-location permission or starts getLocation. getLocation's stream writes
 * latitude and longitude, which postVerificationCode reads later; if no fix has arrived yet, both
 * are sent as null. Each successful response stores the inspection id and the submitted code,
 * which inspectionId and productCode expose until onOkClick clears them.
 */
package ru.bralator.service.presentation.presenters.verification

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import com.arellomobile.mvp.InjectViewState
import javax.inject.Inject
import ru.bralator.service.R
import ru.bralator.service.di.scopes.PresenterScope
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.interactors.location.ListenLoggingLocationInteractor
import ru.bralator.service.domain.interactors.profile.LogoutInteractor
import ru.bralator.service.domain.repositories.VerificationRepository
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.misc.SupportOptional
import ru.bralator.service.presentation.presenters.AuthorizationAwarePresenter
import ru.bralator.service.presentation.presenters.BasePresenter
import ru.bralator.service.presentation.views.verification.VerificationManualInputView
import ru.bralator.service.ui.fragments.verification.VerificationRequestState
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.isProcessableAuthError

/**
 * The three verificationResult values the when in postVerificationCode branches on; any other
 * value is handled as an error response.
 */
private const val VERIFICATION_RESPONSE_GENUINE = "genuine"
private const val VERIFICATION_RESPONSE_FAKE = "fake"
private const val VERIFICATION_RESPONSE_REPEAT_REQUEST = "repeat_request"

@InjectViewState
@PresenterScope
class VerificationManualInputPresenter @Inject constructor(
    context: Context,
    authStateManager: AuthStateManager,
    logoutInteractor: LogoutInteractor,
    private val verificationRepository: VerificationRepository,
    private val listenLoggingLocationInteractor: ListenLoggingLocationInteractor
) : AuthorizationAwarePresenter<VerificationManualInputView>(context, authStateManager, logoutInteractor) {

    private val logTag = VerificationManualInputPresenter::class.java.simpleName

    /**
     * Inspection id from the last answered request; it is empty before any answer and after
     * onOkClick, and it can be written only inside this class.
     */
    var inspectionId: String = ""
        private set
    private var code: String = ""
    /**
     * Coordinates stay null until the location stream emits a Some, and they are passed to the
     * repository as they are, null included.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    /**
     * Used both by havePermissions and as the list the view is asked to request; it holds only
     * fine location.
     */
    private val requiredPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    override fun onFirstViewAttach() {
        viewState.setScreenState(VerificationRequestState.REQUEST_NOT_SENT)

        // Runtime permissions exist only from API 23 (M); below that they are granted at install,
        // so location starts at once. When permission is missing, this method does not start
        // location itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !havePermissions()) {
            viewState.askForPermissions(requiredPermissions)
        } else {
            getLocation()
        }
    }

    fun postVerificationCode(code: String) {
        verificationRepository.postVerificationCode(code, latitude, longitude)
            .compose(asyncSingle())
            .doOnSubscribe {
                // The progress state is shown as soon as the request is subscribed, before any
                // response arrives.
                viewState.setScreenState(VerificationRequestState.REQUEST_IN_PROGRESS) }
            .subscribe({ verificationResponse ->
                AnalyticsHelper.sendAnalyticsEventWithParams(
                    "app_testedGenuine_success",
                    "result",
                    verificationResponse.verificationResult
                )

                // Each known result shows its own state, saves the inspection id and code, and
                // returns. For example, "repeat_request" shows RESPONSE_REPEAT along with
                // attemptsCount. An unknown value is logged and then falls through to the error
                // handling below.
                when (verificationResponse.verificationResult) {
                    VERIFICATION_RESPONSE_GENUINE -> {
                        viewState.setScreenState(VerificationRequestState.RESPONSE_POSITIVE, code)
                        inspectionId = verificationResponse.inspectionId
                        this@VerificationManualInputPresenter.code = code
                        return@subscribe
                    }
                    VERIFICATION_RESPONSE_REPEAT_REQUEST -> {
                        viewState.setScreenState(
                            VerificationRequestState.RESPONSE_REPEAT,
                            code,
                            verificationResponse.attemptsCount
                        )
                        inspectionId = verificationResponse.inspectionId
                        this@VerificationManualInputPresenter.code = code
                        return@subscribe
                    }
                    VERIFICATION_RESPONSE_FAKE -> {
                        viewState.setScreenState(VerificationRequestState.RESPONSE_NEGATIVE, code)
                        inspectionId = verificationResponse.inspectionId
                        this@VerificationManualInputPresenter.code = code
                        return@subscribe
                    }
                    else -> {
                        logE(logTag, "Unknown verificationResult: ${verificationResponse.verificationResult}", null)
                    }
                }

                // Reached only for an unknown result: an error is shown and the screen goes back
                // to its initial state, but the inspection id and code are still kept.
                viewState.showErrorRequestMessage()
                viewState.setScreenState(VerificationRequestState.REQUEST_NOT_SENT)
                inspectionId = verificationResponse.inspectionId
                this@VerificationManualInputPresenter.code = code
            }, { error ->
                logE(logTag, "Failed to post verification code", error)
                // On failure the screen is reset first. An auth error then logs the user out and
                // shows the authorization dialog. Any other error shows the backend message, or
                // R.string.error_request when there is none.
                viewState.setScreenState(VerificationRequestState.REQUEST_NOT_SENT)
                processError(error, BasePresenter.HowToProcess.CUSTOM) { throwable, message, _ ->
                    if (throwable.isProcessableAuthError()) {
                        logout()
                        viewState.showAuthorizationErrorDialog()
                    } else {
                        viewState.showErrorFromBackendInAlertDialog(
                            message ?: context.getString(R.string.error_request)
                        )
                    }
                }
            })
    }

    /**
     * Returns the screen to its initial state; after this, productCode and inspectionId both read
     * as empty strings.
     */
    fun onOkClick() {
        inspectionId = ""
        code = ""
        viewState.clearCode()
        viewState.setScreenState(VerificationRequestState.REQUEST_NOT_SENT)
    }

    /**
     * Gives the code of the last answered request, not the text currently in the input.
     */
    val productCode: String
        get() = code

    /**
     * Each Some emission overwrites both coordinates, and other emissions leave the previous
     * values in place. A stream error is only logged, so the coordinates keep whatever they last
     * held, which may be null.
     */
    fun getLocation() {
        listenLoggingLocationInteractor.execute()
            .compose(asyncFlowable())
            .subscribe({ optionalLocation ->
                if (optionalLocation is SupportOptional.Some) {
                    optionalLocation.run {
                        latitude = element.latitude
                        longitude = element.longitude
                    }
                }
            }, {
                logW(logTag, "get location failed", it)
            })
    }

    /**
     * Returns false at the first permission that is not granted, and true when all are granted; an
     * empty array would also give true.
     */
    private fun havePermissions(): Boolean {
        for (permission in requiredPermissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
}
