/*
 * Serves as the shared base for MVP fragments and implements the BaseView display callbacks as
 * toasts and alert dialogs, plus helpers for QR scanning, keyboard hiding and analytics events.
 * Most callbacks return early when the fragment has no Context, and several build their dialog
 * inside the activity's runOnUiThread. showServicesNotAvailable reads Firebase Remote Config flags
 * and passes their texts on to showErrorFromBackendInAlertDialog and showAppLock. The rating
 * dialog sends high ratings to the store and lower ones to FeedBackFragment.
 */
package ru.bralator.service.ui.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RatingBar
import android.widget.Toast

import com.arellomobile.mvp.MvpAppCompatFragment
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.zxing.integration.android.IntentIntegrator

import io.sentry.Sentry

import ru.bralator.service.Constants
import ru.bralator.service.R
import ru.bralator.service.domain.models.remote_config.RemoteConfigEnum
import ru.bralator.service.presentation.views.BaseView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.activities.qrcode.QrCodeCustomScannerActivity
import ru.bralator.service.ui.fragments.information.FeedBackFragment
import ru.bralator.service.ui.utils.IntentUtils
import ru.bralator.service.utils.AnalyticsHelper

@Suppress("SpellCheckingInspection")
abstract class BaseFragment: MvpAppCompatFragment(), BaseView {

    /**
     * Open with a default of true so each subclass can override it.
     */
    open val isBackButtonEnabled = true

    override fun showMessage(message: String) {
        // A Toast needs a Context, so a detached fragment shows nothing.
        context ?: return

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    protected fun scanQrCode() {
        // Built for a support fragment, so the scan result comes back to this fragment's
        // onActivityResult rather than the activity's.
        val integrator = IntentIntegrator.forSupportFragment(this)
        integrator.captureActivity = QrCodeCustomScannerActivity::class.java
        integrator.setBeepEnabled(false)
        integrator.setPrompt("")
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
        // The scan uses the custom scanner activity, accepts only QR codes, has no beep and has an
        // empty prompt.
        integrator.initiateScan()
    }

    override fun showUserUpdateApp() {
        context ?: return

        // The Cancel button has a null listener, so it only closes the dialog, and
        // setCancelable(false) keeps Back and outside taps from dismissing it.
        activity?.runOnUiThread {
            AlertDialog.Builder(context)
                    .setMessage(R.string.api_version_error)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.update) { dialog, id ->
                        IntentUtils.openAppInStore(context!!)
                    }
                    .setCancelable(false)
                    .create()
                    .show()
        }
    }

    override fun showRatingDialog() {
        // Inflated with no root because the dialog hosts the view.
        val view = layoutInflater.inflate(R.layout.feed_back_layout, null, false)
        val alertDialog = androidx.appcompat.app.AlertDialog.Builder(context!!)
                .setView(view)
                .setPositiveButton(R.string.feedback, DialogInterface.OnClickListener { dialog, which ->
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_rating_submit")
                    // Both events are sent on every positive press, before the rating is checked,
                    // so a zero-star press is logged too.
                    AnalyticsHelper.sendAnalyticsEventWithParams("app_rating_click_star", "star", view.findViewById<RatingBar>(R.id.ratingBar).rating.toDouble())
                    // Zero stars only shows a toast, with no store link and no feedback screen.
                    if (view.findViewById<RatingBar>(R.id.ratingBar).rating < 1) {
                        Toast.makeText(context, R.string.feedback_toast, Toast.LENGTH_LONG).show()
                    } else {
                        dialog.cancel()

                        // For example, 4 or 5 stars opens the store link built from this package
                        // name, while 1 to 3 stars opens FeedBackFragment with estimation = true,
                        // but only when the host is MainActivity.
                        if (view.findViewById<RatingBar>(R.id.ratingBar).rating >= 4) {
                            val intent = Intent(Intent.ACTION_VIEW).apply {
                                val PACKAGE_NAME = context!!.packageName
                                var url = Constants.getStoreLink(PACKAGE_NAME)
                                data = Uri.parse(url)
                            }

                            startActivity(intent)
                        } else {
                            (activity as? MainActivity)?.addFragmentOnTop(FeedBackFragment.Factory(estimation = true))
                        }

                    }
                })
                .setNegativeButton(R.string.next_time, DialogInterface.OnClickListener { dialog, which ->
                    dialog.cancel()
                })
                .setOnDismissListener {
                    // The dismiss listener runs on every way the dialog closes, including after
                    // either button, so app_rating_cancel is also logged after a submit.
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_rating_cancel")
                    it.cancel()
                }
                .create()

        alertDialog.show()
    }

    override fun showErrorFromBackendInAlertDialog(cause: String, title: String) {

        context ?: return

        activity?.runOnUiThread {
            // A blank title falls back to R.string.error, and OK has a null listener, so it only
            // closes the dialog.
            AlertDialog.Builder(context).setTitle(if (title.isNotBlank()) title else getText(R.string.error))
                    .setMessage(cause)
                    .setPositiveButton(R.string.ok, null)
                    .create()
                    .show()
        }
    }

    /**
     * Both unauthorized callbacks check for a Context and then build the same dialog.
     */
    override fun showUnauthorizedAlertDialog(errorMessage: String) {
        context ?: return

        buildUnauthorizedAlert(errorMessage)
    }

    override fun alwaysShownUnauthorizedAlertDialog(errorMessage: String) {
        context ?: return

        buildUnauthorizedAlert(errorMessage)
    }

    private fun buildUnauthorizedAlert(errorMessage: String) {
        // The positive button switches the bottom navigation to the profile tab when the host is
        // MainActivity. Unlike the other alerts, this one is not wrapped in runOnUiThread.
        AlertDialog.Builder(context!!)
                .setTitle(R.string.unauthorized_error)
                .setMessage(errorMessage)
                .setPositiveButton(R.string.redirect_profile) { dialogInterface, i ->
                    (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_profile)
                }
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show()
    }

    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {
        try {
            // The two checks are independent, so the technical-works message and the app lock can
            // both appear.
            if (config[RemoteConfigEnum.IS_NEED_MESSAGE_TECHNICAL_WORKS.key].asBoolean()) {
                val errorText = config[RemoteConfigEnum.MESSAGE_TECHNICAL_WORKS.key].asString()
                val errorTitle = config[RemoteConfigEnum.MESSAGE_ABOUT_TECHNICAL_WORKS_TITLE.key].asString()

                showErrorFromBackendInAlertDialog(errorText, errorTitle)
            }

            if (config[RemoteConfigEnum.IS_NEED_LOCK_APP_SHOW.key].asBoolean()) {
                // This return leaves the whole method, not just this block.
                context ?: return

                val packageInfo = context!!.packageManager.getPackageInfo(context!!.packageName, 0)

                // The strings are compared for exact equality, not ordered. For example, installed
                // "1.2.0" against configured "1.2.1" locks the app, and so does "1.2" against
                // "1.2.0".
                if (packageInfo.versionName != config[RemoteConfigEnum.ANDROID_VERSION_NAME_CHECK.key].asString()) {

                    val lockAppText = config[RemoteConfigEnum.LOCK_APP_TEXT_SHOW.key].asString()
                    val lockAppTitle = config[RemoteConfigEnum.LOCK_APP_TITLE_SHOW.key].asString()
                    showAppLock(
                            lockAppText,
                            lockAppTitle)
                }
            }
        } catch (exception: Exception) {
            // A failure here, such as a missing package or a config value that cannot convert, is
            // reported and printed. Any dialog shown before the failure stays open.
            Sentry.captureException(exception)
            print(exception)
        }

    }

    /**
     * A blank text falls back to R.string.api_version_error and a blank title to R.string.error,
     * and the dialog cannot be cancelled.
     */
    override fun showAppLock(text: String, title: String) {
        context ?: return

        activity?.runOnUiThread {
            AlertDialog.Builder(context).setTitle(if (title.isNotBlank()) title else getText(R.string.error))
                    .setMessage(if (text.isNotBlank()) text else getText(R.string.api_version_error))
                    .setPositiveButton(R.string.update) { dialog, id ->
                        IntentUtils.openAppInStore(context!!)
                        // Re-show the lock so the app stays blocked
                        showAppLock(text, title)
                    }
                    .setCancelable(false)
                    .create()
                    .show()
        }
    }

    protected fun hideKeyboard(view: View) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The keyboard is hidden only when the input method reports an active view, using the
        // touched view's window token.
        if (imm?.isActive == true) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    protected fun setupViewToHideKeyboard(view: View) {
        // Edit fields are skipped so tapping them still brings up the keyboard.
        if (view !is EditText && view !is TextInputEditText) {
            view.setOnTouchListener { v, _ ->
                hideKeyboard(v)
                // Returning false leaves the touch unconsumed, so the view's own click and scroll
                // handling still runs.
                false
            }
        }
    }

    protected fun analyticsLogEventOpen(event: String) {
        // Sends the event with parameter "value" set to "open"; the back variant below sends
        // "back".
        AnalyticsHelper.sendAnalyticsEventWithParams(event, "value", "open")
    }

    protected fun analyticsLogEventBack(event: String) {
        AnalyticsHelper.sendAnalyticsEventWithParams(event, "value", "back")
    }

}
