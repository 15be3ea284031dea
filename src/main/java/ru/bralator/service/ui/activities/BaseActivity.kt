/*
 * Gives every screen the shared BaseView display callbacks: a toast, alert dialogs for errors,
 * unauthorized sessions, an outdated API and a remote-config app lock, and a no-op rating dialog.
 * The dialog methods post to runOnUiThread, so presenters may call them from background threads.
 * showServicesNotAvailable reads FirebaseRemoteConfig and routes to the error dialog and the lock
 * dialog. A protected helper makes touches outside text fields hide the keyboard.
 */
package ru.bralator.service.ui.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import com.arellomobile.mvp.MvpAppCompatActivity
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import io.sentry.Sentry
import ru.bralator.service.R
import ru.bralator.service.domain.models.remote_config.RemoteConfigEnum
import ru.bralator.service.presentation.views.BaseView
import ru.bralator.service.ui.utils.IntentUtils

abstract class BaseActivity : MvpAppCompatActivity(), BaseView {

    /**
     * Shown on the caller's thread directly, unlike the dialog methods below.
     */
    override fun showMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    /**
     * Cannot be dismissed by back or an outside tap. Update opens the store listing, and Cancel
     * only closes the dialog.
     */
    override fun showUserUpdateApp() {
        runOnUiThread{
            AlertDialog.Builder(this)
                    .setMessage(R.string.api_version_error)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.update) { _: DialogInterface?, _: Int ->
                        IntentUtils.openAppInStore(this)
                    }.setCancelable(false)
                    .create()
                    .show()
        }
    }
    /**
     * A blank title falls back to the generic error string.
     */
    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {
        runOnUiThread {
            AlertDialog.Builder(this)
                .setTitle(if(title.isNotBlank()) title else getText(R.string.error))
                .setMessage(cause)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show()
        }
    }

    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        runOnUiThread {
            buildUnauthorizedAlert(errorMessage)
        }
    }
    /**
     * Builds the same dialog as showUnauthorizedAlertDialog, so the two behave alike here.
     */
    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        runOnUiThread {
            buildUnauthorizedAlert(errorMessage)
        }
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig){
        try {
            // The maintenance message and the lock check are independent, so both dialogs can
            // appear together.
            if (config[RemoteConfigEnum.IS_NEED_MESSAGE_TECHNICAL_WORKS.key].asBoolean()) {
                val message = config[RemoteConfigEnum.MESSAGE_TECHNICAL_WORKS.key].asString()
                val title = config[RemoteConfigEnum.MESSAGE_ABOUT_TECHNICAL_WORKS_TITLE.key].asString()
                showErrorFromBackendInAlertDialog(message, title)
            }
            // The lock shows only when its flag is on and the installed versionName differs from
            // the configured one. With "2.3.0" installed and "2.4.0" configured, the app locks;
            // with equal strings, it does not.
            if (config[RemoteConfigEnum.IS_NEED_LOCK_APP_SHOW.key].asBoolean() &&
                packageManager.getPackageInfo(
                    packageName,
                    0
                ).versionName != config[RemoteConfigEnum.ANDROID_VERSION_NAME_CHECK.key].asString()
            ) {
                val text = config[RemoteConfigEnum.LOCK_APP_TEXT_SHOW.key].asString()
                val title = config[RemoteConfigEnum.LOCK_APP_TITLE_SHOW.key].asString()
                showAppLock(text, title)
            }
        } catch (e: Exception){
            Sentry.captureException(e)
            System.out.print(e)
        }
    }

    override fun showAppLock(text: String, title: String){

        runOnUiThread{
            AlertDialog.Builder(this)
                .setTitle(if(title.isNotBlank()) title else getText(R.string.error))
                .setMessage(if(text.isNotBlank()) text else getText(R.string.api_version_error))
                .setPositiveButton(R.string.update) { _: DialogInterface?, _: Int ->
                    IntentUtils.openAppInStore(this)
                    // Builds the lock dialog again after opening the store, so a button tap never
                    // leaves the app usable.
                    showAppLock(text, title)
                }.setCancelable(false)
                .create()
                .show()
        }
    }

    /**
     * Does nothing here; as an override it stays open for subclasses.
     */
    override fun showRatingDialog() {
    }

    private fun buildUnauthorizedAlert(errorMessage: String) {
        AlertDialog.Builder(this)
            .setTitle(R.string.unauthorized_error)
            .setMessage(errorMessage)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel, null)
            .create()
            .show()
    }

    /**
     * Walks the view tree recursively from the given root. Each non-text-field view gets a touch
     * listener that hides the keyboard, replacing any listener it had. Views added after the call
     * are not covered.
     */
    protected fun setupViewToHideKeyboard(view: View) {
        if (view !is EditText && view !is TextInputEditText) {
            view.setOnTouchListener { v: View, event: MotionEvent? ->
                CommonUtils.hideKeyboard(
                        this,
                        v
                )
                // Returning false leaves the touch unconsumed, so the view still handles it
                // normally.
                false
            }
        }
        if (view is ViewGroup) {
            var i = 0
            val viewGroup = view
            val count = viewGroup.childCount
            while (i < count) {
                val innerView = viewGroup.getChildAt(i)
                setupViewToHideKeyboard(innerView)
                i++
            }
        }
    }
}
