/*
 * Renders the profile screen: a name header and one card per garage car, covering plate, VIN,
 * mileage, passport, warranty, next service, subscription and telematics, plus a separate layout
 * for signed-out users. ProfilePresenter, built from a profile screen Dagger subcomponent, drives
 * the fragment through the ProfileView callbacks, and the fragment passes clicks, swipe refreshes
 * and activity results back to it. showUserCars discards and rebuilds every card on each call,
 * wiring per-card listeners that open GarageInfoFragment dialogs or push other fragments onto
 * MainActivity. Telematics binding spans several calls: a card stores its car in
 * presenter.currentBindingCar, dialogs targeted at this fragment return request code 1231 to start
 * a QR scan, and the scan result binds the scanned code to that car's VIN.
 */
package ru.bralator.service.ui.fragments.profile

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.zxing.integration.android.IntentIntegrator
import com.squareup.picasso.Picasso

import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_profile.view.*
import kotlinx.android.synthetic.main.profile_user_car.view.*

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.di.component.ProfileScreenComponent
import ru.bralator.service.domain.models.garage.BoxStatusEnum
import ru.bralator.service.domain.models.garage.GarageInfoType
import ru.bralator.service.domain.models.garage.GarageStatus
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.profile.ProfilePresenter
import ru.bralator.service.presentation.views.profile.ProfileView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.utils.AnalyticsHelper.sendAnalyticsEventWithoutParams
import ru.bralator.service.utils.DateFormatHelper
import ru.bralator.service.utils.convertDpToPixels
import ru.bralator.service.utils.isUpdatedLessThanDayAgo
import ru.bralator.service.utils.processBigDecimal

/**
 * Day threshold for the next-service date: a date in the future but fewer than this many whole
 * days away is drawn in red by isChangeColorDate.
 */
private const val DAYS_END_TS = 30
/**
 * Combined first-plus-last name length below which showUserInfo puts the full name on one line.
 * For example, lengths 8 and 11 sum to 19 and stay on one line, while 8 and 12 sum to 20 and are
 * split over two lines.
 */
private const val MAX_SYMBOLS_IN_ONE_LINE = 20

/**
 * Profile fragment view
 */
class ProfileFragment : BaseFragment(), ProfileView {

    /**
     * Assigned by Moxy through ProfileFragment$$PresentersBinder.bind before the fragment uses it.
     * Because it is lateinit, reading it before that binding throws.
     */
    @InjectPresenter
    lateinit var presenter: ProfilePresenter

    /**
     * Builds a fresh profile screen subcomponent from the app component and takes the presenter
     * from it. It then stores that same component in the presenter, so onCreate can inject the
     * fragment from the component that created its presenter. The !! on appComponent throws if the
     * app component has not been built yet.
     */
    @ProvidePresenter
    fun providePresenter(): ProfilePresenter {
        val profileScreenComponent = Injector.appComponent!!.plusProfileScreenComponent()
        return profileScreenComponent.getProfilePresenter().apply {
            setComponent(profileScreenComponent)
        }
    }

    companion object {
        /**
         * Label given to the ClipData when a card's VIN is copied to the clipboard.
         */
        private const val VIN_NUMBER = "vin-number"

        /**
         * The prolong-warranty click of a car card; ProfileFragmentClickListener brings the values
         * captured for that card.
         */
        @JvmStatic
        fun onProfileItemClick(vinNumber: String, modelName: String, fragment: ProfileFragment, favoriteDealerId: Long, view: View) {
            // The dialog receives the presenter's current user along with the values captured for
            // the card, so the warranty-extension flow runs against whoever is signed in at click
            // time.
            val dialog = GarageInfoFragment(
                GarageInfoType.PROLONGING_GUARANTEE,
                vinNumber,
                modelName,
                fragment.presenter.user,
                favoriteDealerId
            )
            // This resolves to null when the host is not a MainActivity, and the !! below then
            // throws instead of silently skipping the dialog.
            val manager =
                ((fragment.activity as? MainActivity))?.supportFragmentManager
            dialog.show(
                manager!!,
                GarageInfoFragment::class.java.toString()
            )
        }
    }

    /**
     * Injects dependencies from the presenter's Dagger2 component
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first: the next line reads presenter.getComponent(), so the
        // presenter has to be bound already. The cast relies on the component stored there by
        // providePresenter.
        super.onCreate(savedInstanceState)
        (presenter.getComponent() as ProfileScreenComponent).inject(this)
    }

    /**
     * Create view
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    /**
     * Setup all views and click listeners to this views
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers the pull-to-refresh listener before any data arrives, so a swipe always
        // reaches presenter.updateProfileData(true).
        initSwipeToRefresh()

        Picasso.get()
            .load(R.drawable.profile_background_image)
            .into(requireView().iv_background)

        // Each button below logs its analytics event before acting, so the event is recorded even
        // if the action that follows fails.
        requireView().fillProfileButton.setOnClickListener {
            sendAnalyticsEventWithoutParams("app_profile_fill_profile_click")
            presenter.onFillProfileClick()
        }

        // Passing null opens CarFragment for a new car. The edit button on each card passes that
        // card's car instead.
        requireView().addCarButton.setOnClickListener {
            sendAnalyticsEventWithoutParams("app_profile_add_car")
            val activity = activity
            // The activity is read once into a local, and the click is ignored when the host is
            // not a MainActivity.
            if (activity is MainActivity) {
                activity.addFragmentOnTop(CarFragment.Factory(null))
            }
        }

        requireView().cl_username_container.setOnClickListener {
            val activity = activity
            if (activity is MainActivity) {
                activity.addFragmentOnTop(ProfileCardFragment.Factory())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a session that ended while the screen was in the background
        // shows the signed-out layout again. It only shows that layout and never hides the
        // authorized one.
        if (presenter.isUserAuthorized().not()) {
            presenter.showUnauthorizedViews()
        }
    }

    /**
     * Handle activities results, user getting
     *
     * @param requestCode is received code
     * @param resultCode result access got it
     * @param data res: Intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes are handled as follows: 1000 is the login result, 3000 refreshes the token
        // and reloads the user, and 1231 comes back from GarageInfoFragment dialogs targeted here
        // and starts a QR scan. The zxing request code delivers the scan itself.
        if (requestCode == 1000) {
            // The login result is acted on whenever data is present, whatever the resultCode, and
            // a null Intent is ignored.
            data?.let {
                sendAnalyticsEventWithoutParams("app_profile_login")
                presenter.onAuthorizationResult(it)
            }
        } else if (requestCode == 3000) {
            // The token is forced to refresh before the user info fetch, so that request goes out
            // with the new token.
            presenter.forceTokenRefresh()
            presenter.getUserInfoFromApiAndSave(false)
        } else if (requestCode == 1231) {
            scanQrCode()
        } else if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            // A scan without contents sends an empty string. The VIN comes from currentBindingCar,
            // which the card's connect button or dialog set before the scan started.
            presenter.bindTelematics(
                    scanResult.contents ?: "",
                    presenter.currentBindingCar.vinNumber
            )
        }
    }

    /**
     * Show loader in while getting user's data
     *
     * @param isFromSwipeToRefresh parameter to understand which loader to show
     */
    override fun showUserDataLoading(isFromSwipeToRefresh: Boolean) {
        // A swipe refresh already shows its own spinner, so the full-screen loader stays hidden in
        // that case.
        if (isFromSwipeToRefresh) {
            requireView().loadingContainer.visibility = View.GONE
        } else {
            requireView().loadingContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Hide loader
     */
    override fun hideUserDataLoading() {
        requireView().loadingContainer.visibility = View.GONE
    }

    /**
     * Hide loader after user swiped to refresh screen
     */
    override fun hideSwipeRefresh() {
        // Stops the pull-to-refresh spinner. The full-screen loader is handled separately by
        // hideUserDataLoading.
        requireView().srl_update_profile.isRefreshing = false
    }

    /**
     * Show loader in profile fill process
     */
    override fun showFillProfileLoading() {
        // The loader replaces the fill-profile button while the request runs, which also blocks a
        // second tap.
        requireView().fillProfileButton.visibility = View.GONE
        requireView().fillProfileLoading.visibility = View.VISIBLE
    }

    /**
     * Hide loader after fill profile process
     */
    override fun hideFillProfileLoading() {
        requireView().fillProfileLoading.visibility = View.GONE
        requireView().fillProfileButton.visibility = View.VISIBLE
    }

    /**
     * If user authorized make authorized layout visible
     */
    override fun showAuthorizedViews() {
        logW("ProfilePresenter", "showAuthorizedViews")
        requireView().authorizedLayout.visibility = View.VISIBLE
    }

    /**
     * If user unauthorized make this layout unvisible
     */
    override fun hideAuthorizedViews() {
        // The name header is hidden here as well, and showUserInfo makes it visible again once
        // user data arrives.
        requireView().cl_username_container.visibility = View.GONE
        requireView().authorizedLayout.visibility = View.GONE
    }

    /**
     * If user's not authorized make unauthorized layout visible
     */
    override fun showUnauthorizedViews() {
        requireView().unauthorizedLayout.visibility = View.VISIBLE
    }

    /**
     * Hide unauthorized layout if user was authorized
     */
    override fun hideUnauthorizedViews() {
        requireView().unauthorizedLayout.visibility = View.GONE
    }

    override fun showTelematicsConnectionSuccessful() {
        sendAnalyticsEventWithoutParams("app_telematics_check_metrics_yes")

        val alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.telemetrics_connection_successful_title)
            .setMessage(R.string.telemetrics_connection_successful_message)
            .setCancelable(true)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .create()

        alertDialog.show()

        // Buttons are recolored only after show(), because getButton looks up views that the
        // dialog creates when it is shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(resources.getColor(R.color.c_007aff))
    }

    override fun showTelematicsConnectionError(errorMsg: String, errorCode: String?) {
        val alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.telemetrics_connection_failure_title))
            .setMessage(buildString {
                // A blank server message falls back to the generic failure text. The error code
                // always goes on a second line through the placeholder string, even when errorCode
                // is null.
                append(
                    if (errorMsg.isBlank()) {
                        getString(R.string.telemetrics_connection_failure_message)
                    } else {
                        errorMsg
                    }
                )
                append('\n')
                append(getString(R.string.telematics_error_code_placeholder, errorCode))
            })
            .setCancelable(true)
            .setNegativeButton(R.string.telemetrics_scan_qr_code) { _, _ ->
                scanQrCode()
            }
            .setPositiveButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .create()

        alertDialog.show()

        // The retry button and the cancel button get different colors, and both are set after
        // show() for the same reason as above.
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(resources.getColor(R.color.c_007aff))
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            .setTextColor(resources.getColor(R.color.c_ff2d55))
    }

    /**
     * Swipe to refresh, getting data from api
     */
    private fun initSwipeToRefresh() {
        // The true argument tells the presenter that the load came from a swipe, which drives the
        // showUserDataLoading(true) branch.
        requireView().srl_update_profile.setOnRefreshListener {
            presenter.updateProfileData(true)
        }
    }

    /**
     * Sets up one card's telematics block. A stored connection error takes precedence over
     * everything else; otherwise the box status picks which of the two blocks is shown, what text
     * they carry and which dialog their buttons open.
     */
    private fun initTelematics(carView: View, userCar: GarageUserCars) {

        // When the presenter has recorded a failed binding for this VIN, the error layout is shown
        // and the box status is not consulted at all.
        if (presenter.isUserCarTelematicErrorConnectionState(userCar.vinNumber)) {
            sendAnalyticsEventWithoutParams("app_telematics_check_metrics_no")
            showErrorConnectionScanState(carView = carView, userCar = userCar)
            return
        }
        when (userCar.telematics.boxStatus) {
            // No box was found, so both telematics blocks are hidden and no listeners are
            // attached.
            BoxStatusEnum.NOT_FOUND -> {
                carView.ll_telematic_default.visibility = View.GONE
                carView.ll_telematic_active.visibility = View.GONE
            }
            BoxStatusEnum.EXIST -> {
                // The scan starts first and currentBindingCar is set right after. The scan result
                // only arrives later in onActivityResult, and by then it reads this car.
                carView.tv_connect_telemetrics_default.setOnClickListener {
                    sendAnalyticsEventWithoutParams("app_telematics_click_pts_done_connect")
                    scanQrCode()
                    presenter.currentBindingCar = userCar
                }

                carView.ll_telematic_default.visibility = View.VISIBLE
                carView.ll_telematic_active.visibility = View.GONE
                carView.iv_telemetrics_default_help.setOnClickListener {
                    sendAnalyticsEventWithoutParams("app_telematics_click_pts_done_info")
                    presenter.currentBindingCar = userCar
                    // The dialog is targeted at this fragment with code 1231. When it reports
                    // back, onActivityResult starts the QR scan for the car stored just above.
                    val dialog = GarageInfoFragment(
                        GarageInfoType.DEFAULT_TELEMATICS,
                        carInfo = userCar
                    )
                    dialog.setTargetFragment(this, 1231)
                    dialog.show(
                        (activity as MainActivity).supportFragmentManager,
                        GarageInfoFragment::class.simpleName.toString()
                    )
                }
                carView.tv_data_status_default.text = getString(R.string.telemetrics_no_updates)
                carView.tv_connect_telemetrics_default.text =
                    getString(R.string.telemetrics_connect)
            }
            // The passport was rejected. This branch overrides the passport view that setPts
            // configured earlier for this card, with a wider icon gap (6dp instead of 4dp) and a
            // click that opens CarFragment to edit the car.
            BoxStatusEnum.INCORRECT_PTS -> {
                sendAnalyticsEventWithoutParams("app_telematics_check_pts_no")
                carView.ll_telematic_default.visibility = View.VISIBLE
                carView.ll_telematic_active.visibility = View.GONE
                carView.tv_data_status_default.text =
                    getString(R.string.telematics_incorrect_pts)
                val textViewPts = carView.tv_pts
                textViewPts.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_no_pts,
                    0,
                    0,
                    0
                )
                textViewPts.compoundDrawablePadding =
                    convertDpToPixels(textViewPts.context, 6f).toInt()
                textViewPts.setOnClickListener {
                    (activity as? MainActivity)?.addFragmentOnTop(
                        CarFragment.Factory(
                            userCar
                        )
                    )
                }
                // The passport text is replaced only when an ID exists, so a blank ID keeps the
                // layout's default text.
                if (!userCar.passportId.isBlank()) {
                    textViewPts.text = userCar.passportId
                }

                // A single lambda is shared by the details link and the help icon, so both store
                // the car and open the same incorrect-passport dialog targeted with 1231.
                val noPtsActionClickListener: () -> Unit = {
                    presenter.currentBindingCar = userCar
                    val dialog = GarageInfoFragment(
                        GarageInfoType.TELEMATICS_INCORRECT_PTS,
                        carInfo = userCar
                    )
                    dialog.setTargetFragment(this, 1231)
                    dialog.show(
                        (activity as MainActivity).supportFragmentManager,
                        GarageInfoFragment::class.java.toString()
                    )
                }

                with(carView.tv_connect_telemetrics_default) {
                    text = getString(R.string.telematics_details)
                    setOnClickListener {
                        sendAnalyticsEventWithoutParams("app_telematics_click_pts_no_more")
                        noPtsActionClickListener()
                    }
                }

                carView.iv_telemetrics_default_help.setOnClickListener {
                    sendAnalyticsEventWithoutParams("app_telematics_click_pts_no_info")
                    noPtsActionClickListener()
                }
            }
            BoxStatusEnum.BOUND -> {
                sendAnalyticsEventWithoutParams("app_telematics_check_metrics_come")
                with(carView.tv_data_status_active) {
                    // An update from within the last day shows its time as HH:mm, and anything
                    // older shows the generic "over a day ago" text.
                    text = if (isUpdatedLessThanDayAgo(userCar.telematics.tm)) {
                        getString(
                            R.string.telemetrics_updated_at,
                            DateFormatHelper.convertTimestampToDateString(
                                userCar.telematics.tm,
                                "HH:mm"
                            )
                        )
                    } else {
                        getString(R.string.telemetrics_updated_day_ago)
                    }
                }

                carView.ll_telematic_default.visibility = View.GONE
                carView.ll_telematic_active.visibility = View.VISIBLE

                // The span runs from the first digit to the end of the string, so only the value
                // and whatever follows it is greyed. For a text such as "Charge: 85%", it starts
                // at the 8 and covers "85%".
                val accumulatorChargeText = SpannableString(
                    getString(
                        R.string.telemetrics_accumulator_charge_active,
                        userCar.telematics.battery.toString()
                    )
                )
                val colorSpan = AccumulatorChargeColorSpan(
                    ContextCompat.getColor(
                        requireContext(), R.color.c_808890
                    )
                )
                val startIndex = accumulatorChargeText.indexOfFirst { it.isDigit() }
                accumulatorChargeText.apply {
                    setSpan(colorSpan, startIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                carView.tv_accumulator_charge.text = accumulatorChargeText

                carView.tv_connect_telemetrics_active.setOnClickListener {
                    sendAnalyticsEventWithoutParams("app_telematics_click_metrics_yes_disconnect")
                    // Disconnecting and showing active details only open informational dialogs.
                    // Neither sets currentBindingCar or targets this fragment.
                    val dialog = GarageInfoFragment(GarageInfoType.DISABLE_TELEMATICS)
                    dialog.show(
                        (activity as MainActivity).supportFragmentManager,
                        GarageInfoFragment::class.java.toString()
                    )
                }

                carView.iv_telemetrics_active_help.setOnClickListener {
                    sendAnalyticsEventWithoutParams("app_telematics_click_metrics_yes_info")
                    val dialog = GarageInfoFragment(GarageInfoType.ACTIVE_TELEMATICS_DETAILS)
                    dialog.show(
                        (activity as MainActivity).supportFragmentManager,
                        GarageInfoFragment::class.java.toString()
                    )
                }
            }
            // Both statuses share one layout and text, and differ only in which dialog the buttons
            // open.
            BoxStatusEnum.NO_DATA, BoxStatusEnum.NO_BALANCE -> {
                carView.ll_telematic_default.visibility = View.VISIBLE
                carView.ll_telematic_active.visibility = View.GONE
                carView.tv_data_status_default.text = getString(R.string.telemetrics_no_data)
                // The lambda checks the status again when it is clicked, to pick the NO_DATA or
                // NO_BALANCE dialog for this car.
                val showPopUpListener: () -> Unit = {
                    if (userCar.telematics.boxStatus == BoxStatusEnum.NO_DATA) {
                        val dialog = GarageInfoFragment(GarageInfoType.NO_DATA_TELEMATICS)
                        dialog.show(
                            (activity as MainActivity).supportFragmentManager,
                            GarageInfoFragment::class.java.toString()
                        )
                    } else if (userCar.telematics.boxStatus == BoxStatusEnum.NO_BALANCE) {
                        val dialog = GarageInfoFragment(GarageInfoType.NO_BALANCE_TELEMATICS)
                        dialog.show(
                            (activity as MainActivity).supportFragmentManager,
                            GarageInfoFragment::class.java.toString()
                        )
                    }
                }

                carView.tv_connect_telemetrics_default?.apply {
                    text = getString(R.string.telematics_details)
                    setOnClickListener {
                        sendAnalyticsEventWithoutParams("app_telematics_click_no_data_more")
                        showPopUpListener()
                    }
                }

                carView.iv_telemetrics_default_help.setOnClickListener {
                    sendAnalyticsEventWithoutParams("app_telematics_click_no_more_info")
                    showPopUpListener()
                }
            }
            else -> {}
        }
    }

    /**
     * Shows the failed-connection state. Both the details link and the help icon open the error
     * dialog targeted with 1231, so its result can start a rescan, but only the link stores the
     * car in currentBindingCar.
     */
    private fun showErrorConnectionScanState(carView: View, userCar: GarageUserCars) {
        carView.ll_telematic_default.visibility = View.VISIBLE
        carView.ll_telematic_active.visibility = View.GONE
        carView.tv_data_status_default.text = getString(R.string.telemetrics_error_connection)
        with(carView.tv_connect_telemetrics_default) {
            text = getString(R.string.telematics_details)
            setOnClickListener {
                sendAnalyticsEventWithoutParams("app_telematics_click_metrics_no_more")
                presenter.currentBindingCar = userCar
                val dialog = GarageInfoFragment(
                    GarageInfoType.ERROR_CONNECTION_TELEMATICS,
                    carInfo = userCar
                )
                // The qualified this is needed here: inside with(TextView), a plain this would be
                // the TextView, not the fragment.
                dialog.setTargetFragment(this@ProfileFragment, 1231)
                dialog.show(
                    (activity as MainActivity).supportFragmentManager,
                    GarageInfoFragment::class.simpleName.toString()
                )
            }
        }

        carView.iv_telemetrics_default_help.setOnClickListener {
            sendAnalyticsEventWithoutParams("app_telematics_click_metrics_no_info")
            val dialog = GarageInfoFragment(
                GarageInfoType.ERROR_CONNECTION_TELEMATICS,
                carInfo = userCar
            )
            dialog.setTargetFragment(this, 1231)
            dialog.show(
                (activity as MainActivity).supportFragmentManager,
                GarageInfoFragment::class.simpleName.toString()
            )
        }
    }

    /**
     * Compares the server status string with each GarageStatus type. EXIST and DUPLICATE keep the
     * extra info rows visible, while NOT_FOUND and unknown values hide them, and only NOT_FOUND
     * shows the not-found badge.
     */
    private fun initStatusCar(view: View, status: String) {
        val carSomeNotFound = view.carSomeNotFound
        val carDuplicate = view.carDuplicate
        when (status) {
            GarageStatus.EXIST.type -> {
                carSomeNotFound.visibility = View.GONE
                // The extra info rows include the warranty and next-service blocks. initGuarantee
                // and initMaintenanceRecommendation, which run after this, only ever set those
                // blocks to GONE, so rows hidden here stay hidden.
                showOrHideAdditionalInfoCar(View.VISIBLE, view)
            }
            GarageStatus.DUPLICATE.type -> {
                carDuplicate.visibility = View.VISIBLE
                showOrHideAdditionalInfoCar(View.VISIBLE, view)
            }
            GarageStatus.NOT_FOUND.type -> {
                carSomeNotFound.visibility = View.VISIBLE
                showOrHideAdditionalInfoCar(View.GONE, view)
            }
            else -> {
                carSomeNotFound.visibility = View.GONE
                showOrHideAdditionalInfoCar(View.GONE, view)
            }
        }
    }

    /**
     * visible is a View visibility constant, and it is applied to all five info rows together.
     */
    private fun showOrHideAdditionalInfoCar(visible: Int, view: View) {
        with(view) {
            layoutCarModel.visibility = visible
            layoutCarWarrantyService.visibility = visible
            layoutCarServiceEvents.visibility = visible
            layoutCarModelName.visibility = visible
            layoutCarNextTS.visibility = visible
        }
    }

    /**
     * Method for setting state number in profile section
     *
     * @param carView view of car info
     * @param userCar current processed car info
     */
    private fun setStateNumber(carView: View, userCar: GarageUserCars) {
        val stateNumberTextView = carView.findViewById<TextView>(R.id.carNumber)
        // A blank plate shows a fill-in prompt in grey instead of the number, and the plate itself
        // is shown in the darker color.
        if (!userCar.autoNumber.isBlank()) {
            stateNumberTextView.text = userCar.autoNumber
            stateNumberTextView.setTextColor(
                ContextCompat.getColor(
                    stateNumberTextView.context,
                    R.color.c_2f3538
                )
            )
        } else {
            stateNumberTextView.text =
                getString(R.string.profile_auto_fill_in_state_number)
            stateNumberTextView.setTextColor(
                ContextCompat.getColor(
                    stateNumberTextView.context, R.color.c_808890
                )
            )
        }
    }

    /**
     * Swaps in the active subscription icon, hides the inactive logo and makes the icon row open
     * the support dialog.
     */
    private fun setYandexPlusActivatedState(carView: View) {
        carView.iv_yandex_plus_icon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_yandex_active
            )
        )
        carView.iv_yandex_plus_inactive_logo.visibility = View.GONE
        carView.ll_yandex_plus_icons_container.setOnClickListener {
            val dialog = GarageInfoFragment(GarageInfoType.YANDEX_SUPPORT)
            // In this lambda, context is the fragment's context, meaning the host activity. When
            // that is not a MainActivity, the !! below throws.
            val manager =
                ((context as? MainActivity))?.supportFragmentManager
            dialog.show(
                manager!!,
                GarageInfoFragment::class.java.toString()
            )
        }
    }

    /**
     * Shows the inactive logo and icon. A tap logs the same event either way, then opens the
     * activation dialog when the passport is valid, or a dialog asking for a passport first.
     */
    private fun setYandexPlusInactiveState(car: GarageUserCars, carView: View) {
        carView.iv_yandex_plus_inactive_logo.visibility = View.VISIBLE
        carView.iv_yandex_plus_icon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_inactive_yandex_icon
            )
        )
        with(carView.ll_yandex_plus_icons_container) {
            if (car.isPtsValid) {
                setOnClickListener {
                    sendAnalyticsEventWithoutParams("app_yandex_click_inactive_yandex")
                    val dialog = GarageInfoFragment(
                        GarageInfoType.YANDEX_ACTIVATE,
                        carInfo = car
                    )
                    // Inside with(container), context resolves to the container view's context
                    // rather than the fragment's.
                    val manager =
                        ((context as? MainActivity))?.supportFragmentManager
                    dialog.show(
                        manager!!,
                        GarageInfoFragment::class.java.toString()
                    )
                }
            } else {
                setOnClickListener {
                    sendAnalyticsEventWithoutParams("app_yandex_click_inactive_yandex")
                    val dialog = GarageInfoFragment(
                        GarageInfoType.YANDEX_NEED_PTS,
                        carInfo = car
                    )
                    val manager =
                        ((context as? MainActivity))?.supportFragmentManager
                    dialog.show(
                        manager!!,
                        GarageInfoFragment::class.java.toString()
                    )
                }
            }
        }
    }

    /**
     * Called only for cars where the subscription is available. It makes the icon visible and then
     * sets up either the active or the inactive state; the activation check event is logged only
     * when the subscription is active.
     */
    private fun processYandexSubscription(car: GarageUserCars, carView: View) {
        carView.iv_yandex_plus_icon.visibility = View.VISIBLE
        if (car.yandexPlusActivated) {
            setYandexPlusActivatedState(carView)
            sendAnalyticsEventWithoutParams("app_yandex_check_activation")
        } else {
            setYandexPlusInactiveState(car, carView)
        }
    }

    /**
     * When user's information received this method will be called
     * In this method will be executed setting values to view
     */
    override fun showUserInfo(user: User) {
        logW("ProfilePresenter", "showUserInfo")
        // Ties later analytics events to this user ID.
        Firebase.analytics.setUserId(user.id)

        requireView().cl_username_container.visibility = View.VISIBLE
        // A short name goes entirely into the surname view and the first-name view is hidden. A
        // long one puts the first name and the last name on separate lines.
        if (user.firstName.length + user.lastName.length < MAX_SYMBOLS_IN_ONE_LINE) {
            requireView().tv_profile_user_surname.text =
                getString(R.string.profile_user_full_name, user.firstName, user.lastName)
            requireView().tv_profile_user_name.visibility = View.GONE
        } else {
            requireView().tv_profile_user_name.text = user.firstName
            requireView().tv_profile_user_name.visibility = View.VISIBLE
            requireView().tv_profile_user_surname.text = user.lastName
        }
    }

    /**
     * When user car list will be received this method will be called.
     * Method is adding to main container car which will be displayed as garage
     */
    override fun showUserCars(userCars: List<GarageUserCars>) {
        logW("ProfilePresenter", "showUserCars")
        // Refreshes the header from the presenter's cached user, so that the name and the cars are
        // drawn together.
        if (presenter.user != null) {
            showUserInfo(presenter.user!!)
        }
        // Clearing the container first means repeated calls replace the cards rather than
        // appending duplicates.
        requireView().userCarsContainer.removeAllViews()

        userCars.forEach {
            // The card is inflated with authorizedLayout as the parent only to resolve its layout
            // params. With attachToRoot false, it is added to userCarsContainer at the end of this
            // loop.
            val carView = layoutInflater.inflate(
                R.layout.profile_user_car,
                requireView().authorizedLayout,
                false
            )

            // full model name label
            with(carView.findViewById<TextView>(2131361997)) {
                text = it.modelFullName
            }

            if (it.yandexPlusIsAvailable) {
                processYandexSubscription(it, carView)
                sendAnalyticsEventWithoutParams("app_yandex_check_yandex")
            } else {
                carView.iv_yandex_plus_icon.visibility = View.GONE
                carView.iv_yandex_plus_inactive_logo.visibility = View.GONE
            }

            val vinTextView = carView.carVin
            vinTextView.text = it.vinNumber
            // The click parameter is named _ so that it keeps referring to the current car. The
            // toast is shown before the VIN is placed on the clipboard.
            vinTextView.setOnClickListener { _ ->
                Toast.makeText(
                    requireContext(),
                    R.string.garage_vin_is_copied,
                    Toast.LENGTH_LONG
                ).show()
                val clipboardManager =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                            as ClipboardManager
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(VIN_NUMBER, it.vinNumber)
                )
            }

            val mileage = carView.tv_mileage
            val mileageText = SpannableString(
                getString(
                    R.string.telemetrics_mileage_active,
                    processBigDecimal(it.carModelCurrentMileage)
                )
            )

            val colorSpan = MileageColorSpan(
                ContextCompat.getColor(
                    requireContext(), R.color.c_808890
                )
            )
            // Uses the same first-digit span technique as the battery charge, so the number
            // returned by processBigDecimal and the unit after it are greyed.
            val startIndex = mileageText.indexOfFirst { char -> char.isDigit() }
            mileageText.apply {
                setSpan(colorSpan, startIndex, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            mileage.text = mileageText

            setStateNumber(carView = carView, userCar = it)

            carView.carModelName.text = it.modelName

            // setPts runs before initTelematics, which overrides the passport view again for an
            // INCORRECT_PTS box status.
            setPts(carView, it)

            // An empty campaign list shows the fallback text, so the row never appears blank.
            carView.bottomTextCarEvents.text =
                if (it.campaignsNames.isEmpty()) {
                    getString(R.string.garage_campaigns_names_empty)
                } else {
                    it.campaignsNames
                }

            // The status runs before the guarantee and maintenance setup, because those two can
            // only hide their blocks and never re-show ones that initStatusCar hid.
            initStatusCar(carView, it.status)
            initTelematics(carView, it)
            initGuarantee(
                cardView = carView,
                guaranteeMonths = it.guaranteeMonths,
                guaranteeDate = it.guaranteeDate,
                isGuaranteeAvailable = it.isAdditionalGuaranteeAvailable,
                vinNumber = it.vinNumber,
                modelName = it.modelName,
                favoriteDealerId = it.favoriteDealerId
            )
            initMaintenanceRecommendation(
                cardView = carView,
                recommendationMileage = it.recommendationMileage,
                recommendationDate = it.recommendationDate
            )

            // The edit and location listeners also name their parameter _ so that it still refers
            // to this card's car.
            carView.editCar.setOnClickListener { _ ->
                sendAnalyticsEventWithoutParams("app_profile_edit_car")
                val activity = activity
                if (activity is MainActivity) {
                    activity.addFragmentOnTop(CarFragment.Factory(it))
                }
            }

            carView.tv_location_auto.setOnClickListener { _ ->
                sendAnalyticsEventWithoutParams("app_telematics_click_metrics_yes_geo")
                val activity = activity
                if (activity is MainActivity) {
                    activity.addFragmentOnTop(
                        CarLocationMapFragment.Factory(
                            it.vinNumber
                        )
                    )
                }
            }


            // The info dialogs below resolve the manager only at click time, and !! throws if the
            // host is not a MainActivity.
            carView.carServiceEventsRightImage.setOnClickListener {
                val dialog = GarageInfoFragment(GarageInfoType.SERVICE_INFO)
                val manager =
                    ((activity as? MainActivity))?.supportFragmentManager
                dialog.show(
                    manager!!,
                    GarageInfoFragment::class.java.toString()
                )
            }

            carView.carWarrantyRightImage.setOnClickListener {
                val dialog = GarageInfoFragment(GarageInfoType.GUARANTEE_INFO)
                val manager =
                    ((activity as? MainActivity))?.supportFragmentManager
                dialog.show(
                    manager!!,
                    GarageInfoFragment::class.java.toString()
                )
            }

            // Only the duplicate dialog receives the card's VIN and model, so the dialog can name
            // the duplicated car.
            carView.carDuplicate.setOnClickListener { _ ->
                val dialog = GarageInfoFragment(
                    GarageInfoType.DUPLICATE_VIN_INFO,
                    it.vinNumber,
                    it.modelName
                )
                val manager =
                    ((activity as? MainActivity))?.supportFragmentManager
                dialog.show(
                    manager!!,
                    GarageInfoFragment::class.java.toString()
                )
            }

            carView.carSomeNotFound.setOnClickListener {
                val dialog = GarageInfoFragment(GarageInfoType.VIN_NOT_EXIST_INFO)
                val manager =
                    ((activity as? MainActivity))?.supportFragmentManager
                dialog.show(
                    manager!!,
                    GarageInfoFragment::class.java.toString()
                )
            }

            requireView().userCarsContainer.addView(carView)
        }
    }

    /**
     * With no warranty date, the warranty block is hidden. A date that has not passed shows
     * "before MM.yyyy" and, when positive, the remaining months; a past date shows the end text
     * with the same month format.
     */
    private fun initGuarantee(
        cardView: View,
        guaranteeMonths: Int,
        guaranteeDate: String,
        isGuaranteeAvailable: Boolean,
        vinNumber: String,
        modelName: String,
        favoriteDealerId: Long
    ) {
        if (guaranteeDate.isEmpty()) {
            cardView.layoutCarWarrantyService.visibility = View.GONE
        } else {
            if (isGuarantee(guaranteeDate)) {
                if (isGuaranteeAvailable) {
                    // The prolong button appears only while the car is still under warranty and an
                    // extension is available. Its listener carries the card's values on to
                    // onProfileItemClick.
                    cardView.tv_prolong_guarantee.apply {
                        visibility = View.VISIBLE
                        setOnClickListener(ProfileFragmentClickListener(vinNumber, modelName, this@ProfileFragment, favoriteDealerId))
                    }
                }
                cardView.bottomTextCarWarrantyDate.text =
                    getString(R.string.garage_before) + " " + DateFormatHelper.convertServerDateToLocalDateFormat(
                        guaranteeDate,
                        "MM.yyyy"
                    )
                // Months text appears only for a positive count. Counts 1–4, and counts other than
                // 11–14 whose last digit is 1–4 (e.g. 21 or 22), use garage_mouth; all others
                // (e.g. 5 or 12) use garage_mouths.
                if (guaranteeMonths > 0) {
                    // A count of zero or less leaves the months view with its inflated text. For
                    // example, 3 formats as "3" followed by garage_mouth.
                    cardView.bottomTextCarWarrantyDays.text =
                        String.format(
                            "%d %s",
                            guaranteeMonths,
                            getString(
                                when (guaranteeMonths) {
                                    in 1..1 -> R.string.garage_mouth
                                    in 2..4 -> R.string.garage_mouth
                                    in 11..14 -> R.string.garage_mouths
                                    else -> {
                                        when (guaranteeMonths % 10) {
                                            in 1..1 -> R.string.garage_mouth
                                            in 2..4 -> R.string.garage_mouth
                                            else -> R.string.garage_mouths
                                        }
                                    }
                                }
                            )
                        )
                }
            } else {
                cardView.bottomTextCarWarrantyDate.text =
                    getString(R.string.garage_guarantee_end) + " " +
                            DateFormatHelper.convertServerDateToLocalDateFormat(
                                guaranteeDate,
                                "MM.yyyy"
                            )
            }
        }
    }

    /**
     * A blank passport shows the missing icon and a click that opens CarFragment. A valid one
     * shows the ID in the dark color with no click action, and an invalid one shows the ID with
     * the missing icon and the same CarFragment click.
     */
    private fun setPts(carView: View, userCar: GarageUserCars) {
        val textViewPts = carView.tv_pts
        textViewPts.compoundDrawablePadding = convertDpToPixels(textViewPts.context, 4f).toInt()
        if (userCar.passportId.isBlank()) {
            textViewPts.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_pts, 0, 0, 0)
            textViewPts.setOnClickListener {
                (activity as? MainActivity)?.addFragmentOnTop(
                    CarFragment.Factory(
                        userCar
                    )
                )
            }
        } else {
            if (userCar.isPtsValid) {
                textViewPts.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pts_exist, 0, 0, 0)
                textViewPts.text = userCar.passportId
                textViewPts.setTextColor(ContextCompat.getColor(textViewPts.context, R.color.c_2f3538))
            } else {
                textViewPts.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_no_pts, 0, 0, 0)
                textViewPts.text = userCar.passportId
                textViewPts.setOnClickListener {
                    (activity as? MainActivity)?.addFragmentOnTop(
                        CarFragment.Factory(
                            userCar
                        )
                    )
                }
            }
        }
    }

    private fun isGuarantee(guaranteeDate: String): Boolean {
        // Compares the parsed server date with the current time. A date equal to or later than now
        // still counts as under warranty.
        return DateFormatHelper.convertServerDateMock(guaranteeDate)
            .compareTo(Calendar.getInstance().time) >= 0

    }

    private fun initMaintenanceRecommendation(
        cardView: View,
        recommendationMileage: Int,
        recommendationDate: String
    ) {
        // The block is hidden only when both the date and the mileage are absent. Either value
        // alone keeps it, and each value fills its own line below.
        if (recommendationDate.isEmpty() and (recommendationMileage == 0)) {
            cardView.layoutCarNextTS.visibility = View.GONE
        } else {
            if (recommendationDate.isNotEmpty()) {
                cardView.bottomTextCarNextTSDate.text =
                    getString(R.string.garage_before) + " " + DateFormatHelper.convertServerDateToLocalDateFormat(
                        recommendationDate,
                        "MM.yyyy"
                    )
                // The date turns red only when it is close; the red is applied in place and is
                // never reset to another color.
                if (isChangeColorDate(recommendationDate)) {
                    cardView.bottomTextCarNextTSDate.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.c_c82e2d
                        )
                    )
                }
            }
            if (recommendationMileage != 0) {
                // Formats, for example, 15000 as "15000" followed by the kilometre string, using
                // the default locale with no digit grouping.
                cardView.bottomTextCarNextTSMileage.text =
                    String.format("%d %s", recommendationMileage, getString(R.string.garage_km))
            }
        }
    }

    /**
     * Returns true only for a future date fewer than DAYS_END_TS whole days away. A date 10 days
     * out gives 10 < 30, which is true. A past date gives a non-positive difference, which is
     * false. A date 30 days and 5 hours out truncates to 30, which is not below 30 and so is also
     * false.
     */
    private fun isChangeColorDate(recommendationDate: String): Boolean {
        val endDate = DateFormatHelper.convertServerDateMock(recommendationDate).time
        val nowDate = Calendar.getInstance().time.time
        val timeDiff = endDate - nowDate
        return timeDiff > 0 && TimeUnit.MILLISECONDS.toDays(timeDiff) < DAYS_END_TS
    }

    /**
     * Profile Fragment factory class
     */
    class Factory : FragmentFactory {
        override fun getTag(): String {
            // The fully qualified class name serves as this fragment's tag.
            return ProfileFragment::class.java.name
        }

        override fun newInstance() = ProfileFragment()
    }
}
