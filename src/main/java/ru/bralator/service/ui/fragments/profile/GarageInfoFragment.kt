/*
 * Shows one of many informational bottom sheets about a user's car, picking which one by a
 * GarageInfoType stored in the fragment arguments. The secondary constructor packs the type, VIN,
 * model name, user, dealer id and car into the arguments. onViewCreated unpacks them into fields,
 * reveals the matching content block, makes the email in the duplicate-VIN text tappable, and then
 * wires every button. onStart stretches the sheet to full height and expands it. Most buttons
 * dismiss the sheet, and some also log an analytics event, push another screen onto MainActivity,
 * or report back to the target fragment.
 */
package ru.bralator.service.ui.fragments.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.bralator.service.R
import ru.bralator.service.domain.models.garage.GarageInfoType
import ru.bralator.service.domain.models.garage.GarageInfoType.*
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.WebViewFragment
import ru.bralator.service.ui.fragments.dealers.map.DealersMapFragment
import ru.bralator.service.ui.fragments.information.FeedBackFragment
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.findEmailsInString
import ru.bralator.service.utils.findEndIndexOfEmail
import ru.bralator.service.utils.findStartIndexOfEmail

/**
 * The empty primary constructor lets the framework recreate the sheet, so any state it needs must
 * come back through the arguments bundle.
 */
class GarageInfoFragment() : BottomSheetDialogFragment() {

    /**
     * These fields keep their defaults until onViewCreated fills them from the arguments.
     */
    private var selectedModelName = ""
    private var user: User? = null
    private var userCar: GarageUserCars? = null
    private var favoriteDealerId: Long = 0
    /**
     * This field is public and mutable, but onViewCreated overwrites it from the arguments, so any
     * value set before the view exists is replaced.
     */
    var selectedCarVin = ""

    /**
     * Stores everything in arguments rather than fields so the values survive recreation through
     * the no-arg constructor. The defaults are empty strings, dealer id 0, and a null user and
     * car. The VIN and model strings must stay non-null, because onViewCreated reads them with !!.
     */
    constructor(type: GarageInfoType, carVin: String = "", modelName: String = "",
                user: User? = null, favoriteDealerId: Long = 0, carInfo: GarageUserCars? = null) : this() {
        val arg = Bundle()
        arg.putParcelable(ARG_GARAGE_INFO_TYPE, type)
        arg.putString(ARG_GARAGE_CAR_VIN, carVin)
        arg.putString(ARG_GARAGE_MODEL_NAME, modelName)
        arg.putParcelable(ARG_GARAGE_USER, user)
        arg.putLong(ARG_CAR_DEALER_ID, favoriteDealerId)
        arg.putParcelable(ARG_GARAGE_USER_CAR, carInfo)
        arguments = arg
    }

    /**
     * This one layout holds every content block that setVisibilityContent can reveal.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_garage_info, container, false)
    }

    /**
     * Expands the sheet on every start, so it opens at full height again whenever the fragment
     * restarts.
     */
    override fun onStart() {
        super.onStart()
        setModalDialogExpanded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If there are no arguments, type stays null: initView still wires the buttons, but no
        // content block is shown and no type check matches.
        var type: GarageInfoType? = null
        arguments?.let { bundle ->
            val typeNotNull = bundle.getParcelable<GarageInfoType>(ARG_GARAGE_INFO_TYPE)!!

            type = typeNotNull
            // The block is revealed before userCar is read below. This works because the listeners
            // set there read userCar only when tapped, and by then it has been assigned.
            setVisibilityContent(typeNotNull)
            selectedCarVin = bundle.getString(ARG_GARAGE_CAR_VIN)!!
            selectedModelName = bundle.getString(ARG_GARAGE_MODEL_NAME)!!
            user = bundle.getParcelable(ARG_GARAGE_USER)
            favoriteDealerId = bundle.getLong(ARG_CAR_DEALER_ID)
            userCar = bundle.getParcelable(ARG_GARAGE_USER_CAR)

            // The email span reads selectedCarVin only at tap time, so the order against the
            // assignment above doesn't matter.
            setEmailClickable(typeNotNull)
        }
        initView(type)
    }

    /**
     * Fits the sheet's container to the parent height, keeps a small top margin and forces the
     * expanded state. If the dialog or its container is absent, it returns without changing
     * anything.
     */
    private fun setModalDialogExpanded() {
        val bottomSheet = dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        bottomSheet.layoutParams?.height = WindowManager.LayoutParams.MATCH_PARENT
        (bottomSheet.layoutParams as ViewGroup.MarginLayoutParams).topMargin = MARGIN_FOR_FRAGMENT
        val behavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Attaches listeners for every known button id, whatever the type. Each lookup is null-safe,
     * so an id missing from the view is skipped. The captured type only decides which analytics
     * events fire. Most handlers call dismiss first; dismiss only schedules removal, so activity
     * is still reachable for the screen pushed afterwards.
     */
    private fun initView(type: GarageInfoType?) {
        view?.findViewById<Button>(R.id.guaranteeButton)?.setOnClickListener {
            this.dismiss()
            (activity as? MainActivity)?.addFragmentOnTop(
                WebViewFragment.Factory("https://www.brand.example/ru/service/manufacturer-warranty.html"))
        }
        view?.findViewById<Button>(R.id.serviceDealerButton)?.setOnClickListener {
            this.dismiss()
            (activity as? MainActivity)?.addFragmentOnTop(
                DealersMapFragment.Factory()
            )
        }
        view?.findViewById<Button>(R.id.feedBackButton)?.setOnClickListener {
            this.dismiss()
            openFeedback()
        }
        view?.findViewById<Button>(R.id.guaranteeOkButton)?.setOnClickListener {
            this.dismiss()
        }
        view?.findViewById<Button>(R.id.btn_edit_profile)?.setOnClickListener {
            this.dismiss()
            (activity as? MainActivity)?.addFragmentOnTop(
                    ProfileFragment.Factory())
        }
        view?.findViewById<Button>(R.id.serviceCloseButton)?.setOnClickListener {
            this.dismiss()
        }
        view?.findViewById<Button>(R.id.vinInfoUnderstandButton)?.setOnClickListener {
            this.dismiss()
        }
        view?.findViewById<Button>(R.id.duplicateInfoButton)?.setOnClickListener {
            this.dismiss()
        }
        view?.findViewById<Button>(R.id.vinNotExistButton)?.setOnClickListener {
            this.dismiss()
        }
        view?.findViewById<Button>(R.id.btn_disclaimer_service_entry)?.setOnClickListener {
            this.dismiss()
        }
        view?.findViewById<Button>(R.id.btn_vin_info_car_fragment)?.setOnClickListener {
            this.dismiss()
        }
        view?.findViewById<Button>(R.id.btn_no_pts)?.setOnClickListener {
            this.dismiss()
        }
        view?.findViewById<Button>(R.id.btn_disclaimer_processing_order_status)?.setOnClickListener {
            this.dismiss()
        }
        view?.findViewById<Button>(R.id.btn_ok)?.setOnClickListener {
            this.dismiss()
        }
        // Without a user the tap does nothing and the sheet stays open. Otherwise the dealer list
        // receives the user plus the VIN, model and dealer id from the arguments, and the sheet
        // closes after that.
        view?.findViewById<Button>(R.id.btn_send)?.setOnClickListener {
            if (user != null) {
                (activity as? MainActivity)?.addFragmentOnTop(
                        DealerListFragment.Factory(user!!, selectedCarVin,
                                selectedModelName, favoriteDealerId))
                this.dismiss()
            }
        }
        view?.findViewById<Button>(R.id.btn_telematics_ok)?.setOnClickListener {
            this.dismiss()
        }

        // Hands the scan request back to the target fragment with request code 1231
        view?.findViewById<Button>(R.id.btn_scan_qr)?.setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams(
                "app_telematics_click_pts_done_scan"
            )
            val intent = Intent()
            // Calls onActivityResult directly with an empty intent. If no target fragment was set,
            // the call is skipped and the sheet simply closes.
            targetFragment?.onActivityResult(
                1231,
                Activity.RESULT_OK, intent
            )
            this.dismiss()
        }

        // Sends the same request code and RESULT_OK as the scan button, so the target fragment
        // can't tell the two apart; only the analytics event differs.
        view?.findViewById<Button>(R.id.btn_error_connection_scan_qr)?.setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams(
                "app_telematics_click_metrics_no_scan"
            )
            val intent = Intent()
            targetFragment?.onActivityResult(
                1231,
                Activity.RESULT_OK, intent
            )
            this.dismiss()
        }
        // Dismisses for every type, but logs only when the sheet was opened as DEFAULT_TELEMATICS.
        view?.findViewById<Button>(R.id.btn_close)?.setOnClickListener {
            if (type == GarageInfoType.DEFAULT_TELEMATICS) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_telematics_click_pts_done_close"
                )
            }
            this.dismiss()
        }

        view?.findViewById<Button>(R.id.btn_telematics_dismiss)?.setOnClickListener {
            if (type == GarageInfoType.TELEMATICS_INCORRECT_PTS) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_telematics_click_pts_no_close"
                )
            }
            this.dismiss()
        }

        // Opens the car editor only when a car was passed in, but dismisses, and may log, even
        // without one.
        view?.findViewById<Button>(R.id.btn_telematics_edit)?.setOnClickListener {
            if (userCar != null) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_profile_edit_car"
                )

                (activity as? MainActivity)?.addFragmentOnTop(
                        CarFragment.Factory(userCar))
            }
            if (type == GarageInfoType.TELEMATICS_INCORRECT_PTS) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_telematics_click_pts_no_edit"
                )
            }
            this.dismiss()
        }

        // Opens the dealer map for any type; logging is limited to DISABLE_TELEMATICS.
        view?.findViewById<Button>(R.id.btn_telematics_contact_dealer)?.setOnClickListener {
            if (type == GarageInfoType.DISABLE_TELEMATICS) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_telematics_click_metrics_yes_call_dealer"
                )
            }
            (activity as? MainActivity)?.addFragmentOnTop(DealersMapFragment.Factory())
            this.dismiss()
        }

        view?.findViewById<Button>(R.id.btn_telematics_close)?.setOnClickListener {
            if (type == GarageInfoType.DISABLE_TELEMATICS) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_telematics_click_metrics_yes_close"
                )
            }
            this.dismiss()
        }

        // Same pattern as the contact-dealer button above: the map always opens, and the event is
        // logged only for TELEMATICS_SIM_CARD_INFO.
        view?.findViewById<Button>(R.id.btn_telematics_sim_contact_dealer)?.setOnClickListener {
            if (type == GarageInfoType.TELEMATICS_SIM_CARD_INFO) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_telematics_click_profile_auto_call_dealer"
                )
            }
            (activity as? MainActivity)?.addFragmentOnTop(DealersMapFragment.Factory())
            this.dismiss()
        }

        view?.findViewById<Button>(R.id.btn_telematics_sim_close)?.setOnClickListener {
            if (type == GarageInfoType.TELEMATICS_SIM_CARD_INFO) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_telematics_click_profile_auto_close"
                )
            }
            this.dismiss()
        }

        // Logs on every tap, unlike the other telematics buttons, which check the type first.
        view?.findViewById<Button>(R.id.btn_go_to_dealer)?.setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams(
                "app_telematics_click_metrics_no_call_dealer"
            )
            (activity as? MainActivity)?.addFragmentOnTop(DealersMapFragment.Factory())
            this.dismiss()
        }

        // Builds the car-location message with an arrow icon. Because tv.append is used, the
        // result is added after any text the view already holds.
        view?.findViewById<TextView>(R.id.tv_car_location_update_info_msg)?.let {tv ->
            val contentString = SpannableString(getString(R.string.telematics_car_geo_info))

            // Arrow icon replaces the character at a fixed position of the message
            val spannableString = SpannableString(contentString)
            // ALIGN_BASELINE sits the icon on the text baseline rather than the bottom of the
            // line.
            val imageSpan = ImageSpan(requireContext(), R.drawable.ic_blue_arrow_clockwise, ImageSpan.ALIGN_BASELINE)
            // The span covers exactly one character, and the icon is drawn in its place. The
            // string resource must be at least 308 characters long, or setSpan throws.
            spannableString.setSpan(
                imageSpan,
                307,
                308,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            tv.append(spannableString)
        }

        // Dismisses before opening feedback, and logs only for CAR_LOCATION_UPDATE_INFO.
        view?.findViewById<Button>(R.id.btn_telematics_car_location_update_feedback)?.setOnClickListener {
            if (type == GarageInfoType.CAR_LOCATION_UPDATE_INFO) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_telematics_click_geo_feedback"
                )
            }
            this.dismiss()
            openFeedback()
        }

        view?.findViewById<Button>(R.id.btn_telematics_car_location_update_ok)?.setOnClickListener {
            this.dismiss()
        }
        // Same order as the location feedback button: log for NO_DATA_TELEMATICS, dismiss, then
        // open feedback.
        view?.findViewById<Button>(R.id.btn_telematics_no_data_feedback)?.setOnClickListener {
            if (type == GarageInfoType.NO_DATA_TELEMATICS) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_telematics_click_no_more_feedback"
                )
            }
            this.dismiss()
            openFeedback()
        }

        view?.findViewById<Button>(R.id.btn_telematics_no_data_ok)?.setOnClickListener {
            if (type == GarageInfoType.NO_DATA_TELEMATICS) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams(
                    "app_telematics_click_no_data_close"
                )
            }
            this.dismiss()
        }

        view?.findViewById<Button>(R.id.btn_telematics_no_balance_feedback)?.setOnClickListener {
            this.dismiss()
            openFeedback()
        }

        view?.findViewById<Button>(R.id.btn_telematics_no_balance_ok)?.setOnClickListener {
            this.dismiss()
        }

        view?.findViewById<Button>(R.id.btn_yandex_plus_understood)?.setOnClickListener {
            this.dismiss()
        }
    }

    /**
     * Pushes the feedback screen with the VIN and model taken from the arguments; the first
     * argument is always false here. Every caller dismisses the sheet before calling this.
     */
    private fun openFeedback() {
        (activity as? MainActivity)?.addFragmentOnTop(
                FeedBackFragment.Factory(false,
                        selectedCarVin, selectedModelName))
    }

    /**
     * Reveals the content block for the given type. Types not listed fall to the empty else branch
     * and show no block. It only ever sets VISIBLE and hides nothing.
     */
    private fun setVisibilityContent(type: GarageInfoType) {
        when (type) {
            GUARANTEE_INFO -> view?.findViewById<View>(R.id.guaranteeInfoLayout)?.visibility =
                View.VISIBLE
            SERVICE_INFO -> view?.findViewById<View>(R.id.serviceInfoLayout)?.visibility =
                View.VISIBLE
            VIN_INFO -> view?.findViewById<View>(R.id.vinInfoLayout)?.visibility =
                View.VISIBLE
            DUPLICATE_VIN_INFO -> view?.findViewById<View>(R.id.duplicateVinInfoLayout)?.visibility =
                View.VISIBLE
            VIN_NOT_EXIST_INFO -> view?.findViewById<View>(R.id.vinNotExistLayout)?.visibility =
                View.VISIBLE
            DISCLAIMER_SERVICE_ENTRY -> view?.findViewById<View>(R.id.in_disclaimer_service_entry)?.visibility =
                View.VISIBLE
            PROCESSING_ORDER_STATUS_INFO -> view?.findViewById<View>(R.id.in_disclaimer_processing_order_status)?.visibility =
                View.VISIBLE
            NO_PTS -> view?.findViewById<View>(R.id.in_no_pts)?.visibility =
                View.VISIBLE
            VIN_INFO_CAR_FRAGMENT -> view?.findViewById<View>(R.id.in_vin_info_car)?.visibility =
                View.VISIBLE
            PROLONGING_GUARANTEE -> view?.findViewById<View>(R.id.in_disclaimer_prolonging_guarantee)?.visibility =
                View.VISIBLE
            TELEMATICS_SIM_CARD_INFO -> view?.findViewById<View>(R.id.in_telematics_sim_card_info)?.visibility =
                View.VISIBLE
            ACTIVE_TELEMATICS_DETAILS -> view?.findViewById<View>(R.id.in_disclaimer_telematics)?.visibility =
                View.VISIBLE
            DEFAULT_TELEMATICS -> view?.findViewById<View>(R.id.in_disclaimer_connect_telematics)?.visibility =
                View.VISIBLE
            TELEMATICS_INCORRECT_PTS -> view?.findViewById<View>(R.id.in_telematics_incorrect_pts)?.visibility =
                View.VISIBLE
            DISABLE_TELEMATICS -> view?.findViewById<View>(R.id.in_disable_telematics)?.visibility =
                View.VISIBLE
            ERROR_CONNECTION_TELEMATICS -> view?.findViewById<View>(R.id.in_error_connection_telematics)?.visibility =
                View.VISIBLE
            CAR_LOCATION_UPDATE_INFO -> view?.findViewById<View>(R.id.in_telematics_car_location_update_info)?.visibility =
                View.VISIBLE
            NO_DATA_TELEMATICS -> view?.findViewById<View>(R.id.in_telematics_no_data)?.visibility =
                View.VISIBLE
            NO_BALANCE_TELEMATICS -> view?.findViewById<View>(R.id.in_telematics_no_balance)?.visibility =
                View.VISIBLE
            // All three YANDEX_* types share one block and one button, and each case sets that
            // block's text, the button label and the click listener. initView never touches this
            // button, so these listeners are the only ones it gets.
            YANDEX_NEED_PTS -> {
                view?.findViewById<View>(R.id.in_yandex_plus)?.visibility =
                    View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_yandex_plus_info_text)?.text =
                    getString(R.string.yandex_need_correct_pts)
                view?.findViewById<Button>(R.id.btn_yandex_edit_activate_support)?.text =
                    getString(R.string.telemetrics_edit)
                view?.findViewById<Button>(R.id.btn_yandex_edit_activate_support)?.setOnClickListener {
                    // userCar is read at tap time, after onViewCreated has assigned it. Without a
                    // car, the tap only dismisses.
                    if (userCar != null) {
                        (activity as? MainActivity)?.addFragmentOnTop(
                                CarFragment.Factory(userCar))
                    }
                    this.dismiss()
                }
            }

            YANDEX_ACTIVATE -> {
                view?.findViewById<View>(R.id.in_yandex_plus)?.visibility =
                    View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_yandex_plus_info_text)?.text =
                    getString(R.string.yandex_you_can_activate_text)
                view?.findViewById<Button>(R.id.btn_yandex_edit_activate_support)?.text =
                    getString(R.string.yandex_activate)
                view?.findViewById<Button>(R.id.btn_yandex_edit_activate_support)?.setOnClickListener {
                    AnalyticsHelper.sendAnalyticsEventWithoutParams(
                        "app_yandex_click_activation"
                    )
                    // Without a car, nothing opens, but the event is still logged and the sheet
                    // still closes.
                    userCar?.let { car ->
                        (activity as? MainActivity)?.addFragmentOnTop(
                            YandexWebViewFragment.Factory(car, false))
                    }
                    this.dismiss()
                }
            }

            YANDEX_SUPPORT -> {
                view?.findViewById<View>(R.id.in_yandex_plus)?.visibility =
                    View.VISIBLE
                view?.findViewById<TextView>(R.id.tv_yandex_plus_info_text)?.text =
                    getString(R.string.yandex_support_if_questions)
                view?.findViewById<Button>(R.id.btn_yandex_edit_activate_support)?.text =
                    getString(R.string.yandex_support_title)
                view?.findViewById<Button>(R.id.btn_yandex_edit_activate_support)?.setOnClickListener {
                    // startActivity throws when no app can open the link; the catch shows a toast
                    // instead. The sheet is dismissed either way.
                    try {
                        val uri = Uri.parse(URL_YANDEX_PLUS_SUPPORT)
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(context, resources.getText(R.string.information_error_launch_link), Toast.LENGTH_LONG).show()
                    }
                    this.dismiss()
                }
            }
            else -> {}
        }
    }

    /**
     * Acts only for DUPLICATE_VIN_INFO. It makes the email inside the duplicate message tappable,
     * and a tap opens a chooser with a prefilled email about the taken VIN.
     */
    private fun setEmailClickable(type: GarageInfoType) {
        if (type == GarageInfoType.DUPLICATE_VIN_INFO) {
            val spannableString = SpannableString(getText(R.string.garage_duplicate_message))
            // ss is the helper's result for the whole message. It is used as the EXTRA_EMAIL
            // recipients, and when it is empty no span is added, so the text stays plain.
            val ss = spannableString.toString().findEmailsInString()
            val spanClickListener: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val email = Intent(Intent.ACTION_SEND)
                    email.type = EMAIL_INTENT_TYPE
                    email.putExtra(Intent.EXTRA_EMAIL, ss)
                    email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.garage_vin_is_taken_subject))
                    // The VIN is formatted into the body when the email is tapped, using the
                    // field's value at that moment.
                    email.putExtra(Intent.EXTRA_TEXT, getString(R.string.garage_vin_is_taken_message, selectedCarVin))
                    startActivity(Intent.createChooser(email, getString(R.string.send_email)))
                }

                // This empty override skips ClickableSpan's default link colour and underline, so
                // the email looks like the surrounding text.
                override fun updateDrawState(ds: TextPaint) {}
            }
            if (ss.isNotEmpty()) {
                // Start and end come from separate helper calls on the same text, so the span
                // covers exactly the range those two calls return.
                spannableString.setSpan(
                    spanClickListener, spannableString.toString().findStartIndexOfEmail(),
                    spannableString.toString().findEndIndexOfEmail(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            view?.findViewById<TextView>(R.id.tv_duplicate_vin_info)?.text = spannableString
            // LinkMovementMethod is needed for the ClickableSpan to receive taps at all.
            view?.findViewById<TextView>(R.id.tv_duplicate_vin_info)?.movementMethod =
                LinkMovementMethod.getInstance()
        }
    }

    /**
     * These are the keys for the argument bundle, shared by the constructor and onViewCreated;
     * renaming one on only one side loses that value.
     */
    companion object {
        private const val MARGIN_FOR_FRAGMENT = 5
        private const val ARG_CAR_DEALER_ID = "ARG_CAR_DEALER_ID"
        private const val ARG_GARAGE_INFO_TYPE = "ARG_GARAGE_INFO_TYPE"
        private const val ARG_GARAGE_CAR_VIN = "ARG_GARAGE_CAR_VIN"
        private const val ARG_GARAGE_MODEL_NAME = "ARG_GARAGE_MODEL_NAME"
        private const val ARG_GARAGE_USER = "ARG_GARAGE_USER"
        private const val ARG_GARAGE_USER_CAR = "ARG_GARAGE_USER_CAR"
        private const val EMAIL_INTENT_TYPE = "text/plain"
        private const val URL_YANDEX_PLUS_SUPPORT = "https://yandex.ru/support/plus-ru/"
    }
}
