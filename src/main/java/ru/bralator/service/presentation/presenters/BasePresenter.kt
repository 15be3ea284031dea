/*
 * Gives Moxy presenters shared RxJava plumbing, error reporting to the view and a connectivity
 * check. Each async transformer moves upstream work to the io scheduler, delivers results on the
 * main thread and registers the subscription in one CompositeDisposable, which onDestroy clears,
 * so pending requests stop when the presenter dies. processError routes a failure by type to a
 * network, authorization or other branch, and each branch acts according to HowToProcess: a toast,
 * an alert dialog, nothing, or a caller-supplied callback. Backend error bodies are parsed as JSON
 * holding a meta object.
 */
package ru.bralator.service.presentation.presenters

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.arellomobile.mvp.MvpPresenter
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.subscriptions.SubscriptionHelper
import io.reactivex.schedulers.Schedulers
import io.sentry.Sentry
import java.io.IOException
import net.openid.appauth.AuthorizationException
import org.json.JSONException
import org.json.JSONObject
import org.reactivestreams.Publisher
import retrofit2.HttpException
import ru.bralator.service.Constants
import ru.bralator.service.R
import ru.bralator.service.extensions.logE
import ru.bralator.service.presentation.views.BaseView
import ru.bralator.service.utils.isProcessableAuthError

abstract class BasePresenter<T : BaseView> (
    protected var context: Context
) : MvpPresenter<T>() {

    private val tag = "BasePresenter"
    /**
     * Opaque object held for callers through setComponent and getComponent; the presenter never
     * inspects it and drops the reference on destroy.
     */
    private var component: Any? = null
    /**
     * Holds every subscription that passes through the async transformers; clear() disposes them
     * but keeps the container usable, so the presenter can subscribe again after clearDisposables.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Disposing first keeps callbacks from reaching a view state that is being torn down; the
     * component reference is released afterwards.
     */
    override fun onDestroy() {
        clearDisposables()
        component = null
    }

    fun setComponent(component: Any?) {
        this.component = component
    }

    fun getComponent(): Any? = component

    /**
     * Logs with an empty message and shows the generic unknown_error string to the user.
     */
    private fun processUnhandledException(e: Throwable) {
        logE(tag, "", e)
        viewState.showMessage(context.getString(R.string.unknown_error))
    }

    fun addDisposable(disposable: Disposable) = compositeDisposable.add(disposable)

    protected fun clearDisposables() = compositeDisposable.clear()

    /**
     * Applied with compose(): the first observeOn makes the error hook run on the main thread
     * where viewState can be touched, subscribeOn puts upstream work on io, and the second
     * observeOn returns results to the main thread. Registering in doOnSubscribe makes the
     * subscription cancellable from clearDisposables or onDestroy.
     */
    protected fun async(): CompletableTransformer = object : CompletableTransformer {
        override fun apply(upstream: Completable): Completable {
            return upstream
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // An HTTP error carrying the API version code means the server rejects this
                    // app build, so the user is asked to update; the error still propagates to the
                    // subscriber's own error handler afterwards.
                    if (it is HttpException && isApiVersionException(it)) {
                        viewState.showUserUpdateApp()
                        logE(tag, "Needed to update App", it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { compositeDisposable.add(it) }
        }
    }

    /**
     * Same chain as async() for Maybe; asyncSingle and asyncObservable below repeat it for Single
     * and Observable.
     */
    protected fun <T> asyncMaybe(): MaybeTransformer<T, T> = object : MaybeTransformer<T, T> {
        override fun apply(upstream: Maybe<T>): Maybe<T> {
            return upstream
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    if (it is HttpException && isApiVersionException(it)) {
                        viewState.showUserUpdateApp()
                        logE(tag, "Needed to update App", it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { compositeDisposable.add(it) }
        }
    }

    protected fun <T> asyncSingle(): SingleTransformer<T, T> = object : SingleTransformer<T, T> {
        override fun apply(upstream: Single<T>): Single<T> {
            return upstream
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    if (it is HttpException && isApiVersionException(it)) {
                        viewState.showUserUpdateApp()
                        logE(tag, "Needed to update App", it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { compositeDisposable.add(it) }
        }
    }

    protected fun <T> asyncObservable(): ObservableTransformer<T, T> = object : ObservableTransformer<T, T> {
        override fun apply(upstream: Observable<T>): ObservableSource<T> {
            return upstream
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    if (it is HttpException && isApiVersionException(it)) {
                        viewState.showUserUpdateApp()
                        logE(tag, "Needed to update App", it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { compositeDisposable.add(it) }
        }
    }

    /**
     * A Flowable hands doOnSubscribe a reactive-streams Subscription rather than a Disposable, so
     * it is wrapped in a Disposable whose dispose() cancels the subscription; this lets the shared
     * CompositeDisposable stop Flowable work as well.
     */
    protected fun <T> asyncFlowable(): FlowableTransformer<T, T> = object : FlowableTransformer<T, T> {
        override fun apply(upstream: Flowable<T>): Publisher<T> {
            return upstream
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    if (it is HttpException && isApiVersionException(it)) {
                        viewState.showUserUpdateApp()
                        logE(tag, "Needed to update App", it)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { subscription ->
                    compositeDisposable.add(object : Disposable {
                        override fun isDisposed(): Boolean = subscription == SubscriptionHelper.CANCELLED

                        override fun dispose() {
                            subscription.cancel()
                        }
                    })
                }
        }
    }

    /**
     * Проверяет наличие доступного интернет подключения
     */
    protected fun isInternetAvailable(): Boolean {
        // Returns true only when the active network has a Wi-Fi, cellular or Ethernet transport,
        // or on older releases when the active NetworkInfo is Wi-Fi or mobile; a missing
        // ConnectivityManager, no active network or any other transport type yields false. It
        // checks the transport only, not whether the network actually reaches the internet.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (cm != null) {
                val network = cm.activeNetwork
                val networkCapabilities = cm.getNetworkCapabilities(network)

                if (networkCapabilities != null && (
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            )) {
                    return true
                }
            } else {
                return false
            }
        } else {
            if (cm != null) {
                val activeNetwork = cm.activeNetworkInfo
                if (activeNetwork != null && (activeNetwork.type == ConnectivityManager.TYPE_WIFI
                            || activeNetwork.type == ConnectivityManager.TYPE_MOBILE)) {
                    return true
                }
            } else {
                return false
            }
        }
        return false
    }

    /**
     * Compares only the status code with the shared constant; the body is not read here, so it
     * stays available for processError.
     */
    private fun isApiVersionException(ex : HttpException) : Boolean {
        return ex.code() == Constants.API_VERSION_HTTP_ERROR_CODE
    }

    /**
     * Способ обработки ошибок, переданных в processError.
     */
    enum class HowToProcess {
        /**
         * DEFAULT_TOAST uses viewState.showMessage and DEFAULT_ALERT_DIALOG uses
         * showErrorFromBackendInAlertDialog; NONE shows nothing but still logs out on processable
         * auth errors, and CUSTOM hands the error to the caller's callback.
         */
        DEFAULT_TOAST,
        DEFAULT_ALERT_DIALOG,
        NONE,
        CUSTOM
    }

    /**
     *
     * @error - Ошибка, с которой нужно что-то сделать.
     * @howToProcess - способ обработки ошибки.
     * @customErrorsProcessing - функция, в которой передаются данные ошибки для кастомной обработки в презентере.
     * Параметры customErrorsProcessing
     * errorObject - объект ошибки, никогда nil.
     * errorString - описание ошибки, должно быть готово к показу пользователю, возможно nil.
     * errorUnique - является ли ошибка уникальной, возможно nil.
     */
    @Throws(IOException::class)
    fun processError(
        error: Throwable,
        howToProcess: HowToProcess,
        customErrorsProcessing: ((
            errorObject: Throwable,
            errorString: String?,
            errorUnique: Boolean?
        ) -> Unit)? = null) {
        // Dispatch is by runtime type: Retrofit HttpException, AppAuth AuthorizationException, and
        // everything else. Reading the HTTP error body can throw IOException, which is why the
        // function declares it.
        when (error) {
            is HttpException -> { processNetworkError(error, howToProcess, customErrorsProcessing) }
            is AuthorizationException -> { processAuthError(error, howToProcess, customErrorsProcessing) }
            else -> { processOtherError(error, howToProcess, customErrorsProcessing) }
        }
    }

    @Throws(IOException::class)
    private fun processNetworkError(
        handleError: HttpException,
        howToProcess: HowToProcess,
        customProcessing: ((
            errorObject: Throwable,
            errorString: String?,
            errorUnique: Boolean?
        ) -> Unit)? = null) {

        // For toast and dialog, an AuthorizationAwarePresenter first checks whether the HTTP error
        // is a processable auth error and, if so, logs out and shows request_forbidden without
        // reading the body; otherwise the body's user message is shown, falling back to
        // data_refresh_error. Example: body {"meta":{"user_error_message":"Card expired"}} shows
        // "Card expired", while an empty message or a non-JSON body shows data_refresh_error.
        when (howToProcess) {
            HowToProcess.DEFAULT_TOAST -> {
                if (this is AuthorizationAwarePresenter<*>) {
                    if (handleError.isProcessableAuthError()) {
                        this.logout()
                        this.viewState.showMessage(context.getString(R.string.request_forbidden))
                    } else {
                        val errorBody = handleError.response()?.errorBody()
                        // string() consumes the response body, so it is read once per branch and
                        // the text is reused for both parsing calls.
                        val errorBodyString = errorBody?.string()

                        // processErrorMessageUnique returns false for every input, so this
                        // condition always holds and a message is always shown.
                        if (!processErrorMessageUnique(errorBodyString)) {
                            this.viewState.showMessage(
                                getErrorMessageString(errorBodyString) ?: context.getString(R.string.data_refresh_error))
                        }
                    }
                } else {
                    // Presenters without authorization awareness never log out here; they show the
                    // body message or the fallback.
                    val errorBody = handleError.response()?.errorBody()
                    val errorBodyString = errorBody?.string()

                    if (!processErrorMessageUnique(errorBodyString)) {
                        this.viewState.showMessage(
                            getErrorMessageString(errorBodyString) ?: context.getString(R.string.data_refresh_error))
                    }
                }
            }
            HowToProcess.DEFAULT_ALERT_DIALOG -> {
                if (this is AuthorizationAwarePresenter<*>) {
                    if (handleError.isProcessableAuthError()) {
                        logout()
                        viewState.showErrorFromBackendInAlertDialog(context.getString(R.string.request_forbidden))
                    } else {
                        val errorBody = handleError.response()?.errorBody()
                        val errorBodyString = errorBody?.string()
                        if (!processErrorMessageUnique(errorBodyString)) {
                            viewState.showErrorFromBackendInAlertDialog(
                                getErrorMessageString(errorBodyString)
                                    ?: context.getString(R.string.data_refresh_error))
                        }
                    }
                } else {
                    val errorBody = handleError.response()?.errorBody()
                    val errorBodyString = errorBody?.string()

                    if (!processErrorMessageUnique(errorBodyString)) {
                        this.viewState.showErrorFromBackendInAlertDialog(
                            getErrorMessageString(errorBodyString) ?: context.getString(R.string.data_refresh_error))
                    }
                }
            }
            HowToProcess.NONE -> {
                // NONE stays silent but still logs out on a processable auth error, so session
                // expiry is handled even when the caller suppresses UI.
                if (this is AuthorizationAwarePresenter<*> && handleError.isProcessableAuthError()) {
                    this.logout()
                }
            }
            HowToProcess.CUSTOM -> {
                val errorBody = handleError.response()?.errorBody()
                val errorBodyString = errorBody?.string()
                // The callback receives the parsed user message (null if missing, empty or
                // unparsable) and the uniqueness flag, which is false for every input.
                customProcessing?.invoke(handleError, getErrorMessageString(errorBodyString), processErrorMessageUnique(errorBodyString))
            }
        }
    }

    private fun processAuthError(
        handleError: AuthorizationException,
        howToProcess: HowToProcess,
        customProcessing: ((
            errorObject: Throwable,
            errorString: String?,
            errorUnique: Boolean?
        ) -> Unit)? = null) {

        // Authorization exceptions are acted on only when this presenter can log out and the
        // exception is processable; in every other case nothing happens, not even the CUSTOM
        // callback.
        if (this is AuthorizationAwarePresenter<*> && handleError.isProcessableAuthError()) {
            when (howToProcess) {
                HowToProcess.DEFAULT_TOAST -> {
                    this.logout()
                    this.viewState.showMessage(context.getString(R.string.request_forbidden))
                }
                HowToProcess.DEFAULT_ALERT_DIALOG -> {
                    this.logout()
                    this.viewState.showErrorFromBackendInAlertDialog(context.getString(R.string.request_forbidden))
                }
                HowToProcess.NONE -> { this.logout() }
                // AppAuth errors carry no response body here, so message and uniqueness are passed
                // as null.
                HowToProcess.CUSTOM -> { customProcessing?.invoke(handleError, null, null) }
            }
        }
    }

    private fun processOtherError(
        handleError: Throwable,
        howToProcess: HowToProcess,
        customProcessing: ((
            errorObject: Throwable,
            errorString: String?,
            errorUnique: Boolean?
        ) -> Unit)? = null) {

        // Every other throwable, such as an IOException from a dropped connection, gets the
        // generic unknown_error text.
        when (howToProcess) {
            HowToProcess.DEFAULT_TOAST -> { this.viewState.showMessage(context.getString(R.string.unknown_error)) }
            HowToProcess.DEFAULT_ALERT_DIALOG -> { this.viewState.showErrorFromBackendInAlertDialog(context.getString(R.string.unknown_error)) }
            HowToProcess.NONE -> {}
            HowToProcess.CUSTOM -> { customProcessing?.invoke(handleError, null, null) }
        }
    }

    /**
     * Parses error_code from the body, which also reports parse failures to Sentry, then returns
     * false whatever the result.
     */
    private fun processErrorMessageUnique(jsonError: String?): Boolean {
        val errorCode = getErrorCodeString(jsonError)

        return false
    }

    /**
     * Expects {"meta":{"user_error_message":...}}; a missing key, a non-object meta or malformed
     * text throws JSONException, which is reported to Sentry and turned into null, as is an empty
     * message, so callers use their fallback string.
     */
    private fun getErrorMessageString(jsonError: String?): String? {
        return try {
            val errorMessage = JSONObject(jsonError).getJSONObject("meta").getString("user_error_message")
            if (errorMessage.isNotEmpty()) errorMessage else null
        } catch (e: JSONException) {
            Sentry.captureException(e)
            null
        }
    }

    /**
     * Same parsing rules as getErrorMessageString but for meta.error_code; for example
     * {"meta":{"error_code":""}} yields null.
     */
    private fun getErrorCodeString(jsonError: String?): String? {
        return try {
            val errorCode = JSONObject(jsonError).getJSONObject("meta").getString("error_code")
            if (errorCode.isNotEmpty()) errorCode else null
        } catch (e: JSONException) {
            Sentry.captureException(e)
            null
        }
    }
}
