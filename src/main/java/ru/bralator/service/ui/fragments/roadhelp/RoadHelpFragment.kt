/*
 * Drives a roadside-help request form: the presenter pushes profile, car, location and address
 * data into the form through the view callbacks, and the fragment keeps the chosen car model,
 * accident flag and coordinates in fields until submit. On submit, the consent checkbox is checked
 * first, then FormValidator checks phone, VIN and car number, and only then are the field texts
 * and stored values passed to presenter.requestRoadHelp. showLoading adds a LoadingDialogFragment
 * under a fixed tag, and showSuccess or showFailure later finds it by that tag and finishes it.
 * Its close callback returns to the home screen after a successful request, and toolbar and button
 * actions open the dialer with the emergency number.
 */
package ru.bralator.service.ui.fragments.roadhelp

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import kotlinx.android.synthetic.main.fragment_road_help.view.*
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.di.component.RoadHelpComponent
import ru.bralator.service.domain.models.CarModel
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.extensions.logE
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.roadhelp.RoadHelpPresenter
import ru.bralator.service.presentation.views.roadhelp.RoadHelpView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.home.HomeFragment
import ru.bralator.service.ui.fragments.misc.LoadingDialogFragment
import ru.bralator.service.ui.validation.BaseFormValidator
import ru.bralator.service.utils.AnalyticsHelper

/**
 * Same text as the tag literal that showLoading, showSuccess and showFailure use to add and find
 * the loading dialog.
 */
private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"
/**
 * Dialed by callEmergency as a tel: URI.
 */
private const val EMERGENCY_PHONE_NUMBER = "88007007011"
/**
 * Request code passed by askForPermissions; onRequestPermissionsResult reacts only to this code.
 */
private const val PERMISSION_REQUEST_ID = 1000

/**
 * Implements RoadHelpView so the presenter can fill the form, and LoadingDialogFragment.Callback
 * so it hears when the request dialog closes.
 */
class RoadHelpFragment : BaseToolbarFragment(), RoadHelpView, LoadingDialogFragment.Callback {

    private val logTag = "RoadHelpFragment"

    /**
     * Assigned by the presenter binder from the instance that providePresenter returns.
     */
    @InjectPresenter
    lateinit var presenter: RoadHelpPresenter

    @ProvidePresenter
    fun providePresenter(): RoadHelpPresenter {
        // Injector.appComponent must already be set, or the !! throws before any presenter exists.
        val component: RoadHelpComponent = Injector.appComponent!!.plusRoadHelpComponent()
        val roadHelpPresenter: RoadHelpPresenter = component.getRoadHelpPresenter()
        // The presenter receives the subcomponent it was created from.
        roadHelpPresenter.setComponent(component)
        return roadHelpPresenter
    }

    /**
     * Set only through the accident dialog; defaults to no accident and is sent as-is on submit.
     */
    private var isAccident: Boolean = false
    /**
     * Both coordinates stay 0.0 until updateLocation runs, so a submit before a location arrives
     * sends 0.0, 0.0.
     */
    private var latitude: Double = 0.0
    private var longitude = 0.0
    /**
     * Set by updateUserCarModel; if still null at submit it is passed as null to requestRoadHelp
     * and logged to analytics as an empty name.
     */
    private var userCarModel: CarModel? = null
    /**
     * Cars offered in the model picker; the picker opens only when this holds more than one car.
     */
    private var userCarsList: List<GarageUserCars> = emptyList()
    /**
     * Created in initForm, so submit cannot validate before onViewCreated has run.
     */
    private lateinit var formValidator: FormValidator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_road_help, container, false)
    }

    /**
     * Every init step reads view!!, so they run here, after onCreateView has returned the inflated
     * layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initForm()
        initBackgroundImage()
        initButtons()
        initToolbar()
        analyticsLogEventOpen("app_roadHelpForm_open")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results for any other request code are ignored.
        when (requestCode) {
            PERMISSION_REQUEST_ID -> {
                // Rechecks the current permission state instead of reading grantResults; only fine
                // location being granted starts the location fetch.
                val isGranted =
                    (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                if (isGranted) {
                    presenter.getLocation()
                } else {
                    showFineLocationRationaleDialog()
                }
            }
        }
    }

    /**
     * Explains why precise location is needed and, on OK, asks for fine location again; Cancel
     * only closes the dialog.
     */
    private fun showFineLocationRationaleDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.road_help_precise_location_popup))
            .setMessage(getString(R.string.road_help_fine_location_rationale))
            .setCancelable(true)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // Requires the fragment's context to be a MainActivity, as the cast throws
                // otherwise.
                ActivityCompat.requestPermissions(
                    context as MainActivity, arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ), 1
                )
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
    }

    /**
     * user must be non-null. When the user has cars, the first car in profile order is preselected
     * and reported to the presenter, while the presenter gets the list sorted by model name, so
     * the preselected car need not head the picker. Example: cars [Skoda, Audi] preselect Skoda,
     * but the list passed on starts with Audi.
     */
    override fun updateUserData(user: User?) {
        view!!.firstNameEditText.setText(user!!.firstName)
        view!!.lastNameEditText.setText(user.lastName)
        view!!.phoneEditText.setText(user.phone)

        if (user.carList.isNotEmpty()) {
            val car: GarageUserCars = user.carList.first()
            presenter.onUserCarSelected(car)
            view!!.vinEditText.setText(car.vinNumber)
            view!!.carNumberEditText.setText(car.autoNumber)
            val sortedList: List<GarageUserCars> = user.carList.sortedBy { car1 -> car1.carModelName }
            presenter.onUserCarListUpdated(sortedList)
        }
    }

    override fun updateUserCarsDefaultList(userCars: List<GarageUserCars>) {
        // Accepts a list only while none is stored, sorting it by model name; later calls are
        // ignored, so this never overrides a list set by updateUserCarsList.
        if (userCarsList.isEmpty()) userCarsList = userCars.sortedBy { car -> car.carModelName }
    }

    override fun updateUserCarsList(userCars: List<GarageUserCars>) {
        // Replaces the list as given, without sorting.
        userCarsList = userCars
    }

    /**
     * Stores the model for submit, shows its name and hides the model error; userCarModel must be
     * non-null, as the !! comes after it is stored.
     */
    override fun updateUserCarModel(userCarModel: CarModel?) {
        this@RoadHelpFragment.userCarModel = userCarModel
        view!!.carFullModelName.text = userCarModel!!.name
        view!!.carModelError.visibility = View.INVISIBLE
    }

    override fun updateUserCarFields(userCar: GarageUserCars) {
        view!!.vinEditText.setText(userCar.vinNumber)
        view!!.carNumberEditText.setText(userCar.autoNumber)
    }

    override fun askForPermissions(permissions: Array<String?>) {
        requestPermissions(permissions, PERMISSION_REQUEST_ID)
    }

    /**
     * Stores the coordinates for submit; the two coordinate fields become visible only once a
     * location has arrived.
     */
    override fun updateLocation(location: Location) {
        latitude = location.latitude
        view!!.latitudeEditText.setText(latitude.toString())
        view!!.latitudeLayout.visibility = View.VISIBLE
        longitude = location.longitude
        view!!.longitudeEditText.setText(longitude.toString())
        view!!.longitudeLayout.visibility = View.VISIBLE
    }

    override fun updateAddress(address: String?) {
        val locationText: CharSequence? = view!!.locationEditText.text
        // Fills the address only when the field is empty, so text the user typed is not
        // overwritten.
        if (locationText.isNullOrEmpty()) {
            view!!.locationEditText.setText(address)
        }
    }

    override fun showLoading() {
        val progressMessage: String = getString(R.string.road_help_request_progress)
        val successMessage: String = getString(R.string.road_help_request_success)
        val failureMessage: String = getString(R.string.road_help_request_fail)
        // All three texts are given up front; showSuccess or showFailure later tells the dialog
        // which outcome to show.
        val dialog: LoadingDialogFragment = LoadingDialogFragment.getInstance(progressMessage, successMessage, failureMessage)
        dialog.show(childFragmentManager, "LOADING_FRAGMENT_TAG")
    }

    override fun showSuccess(requestNumber: String) {
        // Example: number 12345 gives the request-number label, a line break, then 12345.
        val message: String = getString(R.string.road_help_request_number) + "\n" + requestNumber
        val dialogFragment: LoadingDialogFragment? = childFragmentManager.findFragmentByTag("LOADING_FRAGMENT_TAG") as? LoadingDialogFragment
        // If no dialog is found under the tag, the same text is shown through showMessage instead.
        if (dialogFragment != null) {
            dialogFragment.onLoadingFinished(true, message)
        } else {
            showMessage(message)
        }
    }

    override fun showFailure(cause: String?, dismissDialog: Boolean?) {
        val dialogFragment: LoadingDialogFragment? = childFragmentManager.findFragmentByTag("LOADING_FRAGMENT_TAG") as? LoadingDialogFragment
        if (dialogFragment != null) {
            // The presenter's cause and dismiss flag go to the dialog; without a dialog, the
            // generic failure text is shown and cause is not used.
            dialogFragment.onLoadingFinished(false, cause, dismissDialog)
        } else {
            val message: String = getString(R.string.road_help_request_fail)
            showMessage(message)
        }
    }

    @SuppressLint("RestrictedApi")
    private fun initForm() {
        formValidator = FormValidator(requireContext())
        view!!.firstNameEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_roadHelpForm_input_name")
            }
        }
        view!!.lastNameEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_roadHelpForm_input_surname")
            }
        }
        view!!.phoneEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_roadHelpForm_input_phone")
            }
        }
        view!!.vinEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_roadHelpForm_input_vin")
            }
        }
        view!!.carNumberEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_roadHelpForm_input_vehicle_number")
            }
        }
        view!!.carModelLayout.setOnClickListener { view ->
            hideKeyboard(view)
            // With one car or none, a tap does nothing, so selectUserCar's empty-list message is
            // never reached from here.
            if (userCarsList.size > 1) selectUserCar(userCarsList, {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_roadHelpForm_select_model", "model", it.carModelName)
                // Only the presenter is told of the choice; this lambda changes no form fields
                // itself.
                presenter.onUserCarSelected(it)
            })
        }
        view!!.isAccidentText.setOnClickListener { view ->
            hideKeyboard(view)
            showIsAccidentDialog { accident ->
                isAccident = accident
                // The fragment's view is named explicitly because the lambda parameter named view
                // shadows it.
                this@RoadHelpFragment.view!!.isAccidentText.setText(if (accident) R.string.road_help_accident_yes_hint else R.string.road_help_accident_no_hint)
            }
        }
        view!!.personaDataConsentCheckbox.setOnClickListener {
            // The click listener sees the state after the toggle, so yes means the box has just
            // been checked.
            if (view!!.personaDataConsentCheckbox.isChecked)
                AnalyticsHelper.sendAnalyticsEventWithParams("app_roadHelpForm_confidential", "value", "yes") else
                AnalyticsHelper.sendAnalyticsEventWithParams("app_roadHelpForm_confidential", "value", "no")
        }
        view!!.locationEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_roadHelpForm_input_location")
            }
        }

        val text = SpannableString(getString(R.string.road_help_data_consent))
        // Underlines the whole text so it reads as a link.
        text.setSpan(UnderlineSpan(), 0, text.length, 0)
        view!!.personaDataConsent.text = text
        view!!.personaDataConsent.setOnClickListener {
            // Opens the consent page on top only when hosted in MainActivity; otherwise the tap
            // does nothing.
            val activity = activity as? MainActivity
            activity?.addFragmentOnTop(RoadHelpWebViewFragment.Factory("https://static.example/html-data-consent/legal.html"))
        }

        val locationLayout: TextInputLayout = view!!.locationLayout
        locationLayout.setHintTextAppearance(R.style.outlinedBoxTextAppearance)
        locationLayout.setDefaultHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(locationLayout.context, R.color.c_808890)))
    }

    private fun initBackgroundImage() {
        val picasso: Picasso? = Picasso.get()
        val requestCreator: RequestCreator? = picasso?.load(R.drawable.road_help_background_image)
        requestCreator?.placeholder(R.drawable.road_help_background_image_placeholder)
        // Shows the placeholder until the background image is ready.
        requestCreator?.into(view!!.backgroundImage)
    }

    private fun initButtons() {
        view!!.callButton.setOnClickListener {
            callEmergency()
        }
        view!!.requestRoadHelpButton.setOnClickListener { view ->
            hideKeyboard(view)
            // The submit event is sent before any check, so failed attempts are counted too, with
            // an empty model name when none was chosen.
            val userCarModelName: String = userCarModel?.name ?: ""
            AnalyticsHelper.sendAnalyticsEventWithParams("app_roadHelpForm_submit", "model", userCarModelName)
            // Consent is checked before the form fields, so a missing tick stops submit without
            // showing any field errors.
            val checkboxValid: Boolean = validateCheckboxes()
            if (!checkboxValid) {
                this@RoadHelpFragment.view!!.personaDataConsentCheckbox.requestFocus()
                showCheckboxValidationError()
                return@setOnClickListener
            }

            // validate marks errors on each checked layout; on success the current texts plus the
            // stored model, accident flag and coordinates go to the presenter.
            if (formValidator.validate()) {
                val firstName: String = this@RoadHelpFragment.view!!.firstNameEditText.text.toString()
                val lastName: String = this@RoadHelpFragment.view!!.lastNameEditText.text.toString()
                val phone: String = this@RoadHelpFragment.view!!.phoneEditText.text.toString()
                val vincode: String = this@RoadHelpFragment.view!!.vinEditText.text.toString()
                val carNumber: String = this@RoadHelpFragment.view!!.carNumberEditText.text.toString()
                val locationName: String = this@RoadHelpFragment.view!!.locationEditText.text.toString()
                presenter.requestRoadHelp(
                    firstName, lastName, phone, userCarModel, vincode, carNumber, isAccident,
                    latitude, longitude, locationName
                )
            } else {
                // On failure, scrolls to the top and focuses requestLayout so the marked errors
                // come into view.
                this@RoadHelpFragment.view!!.nestedScrollView.fullScroll(View.FOCUS_UP)
                this@RoadHelpFragment.view!!.requestLayout.requestFocus()
            }
        }
    }

    private fun initToolbar() {
        view!!.toolbar.inflateMenu(R.menu.toolbar_roadhelp_menu)
        view!!.toolbar.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.call -> {
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_roadHelpForm_call_btn_click")
                    callEmergency()
                    true
                }
                R.id.info -> {
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_roadHelpForm_info_click")
                    val activity = activity as? MainActivity
                    activity?.addFragmentOnTop(RoadHelpInfoFragment.Factory())
                    true
                }
                else -> false
            }
        }

        view!!.collapsingToolbar.setExpandedTitleTextAppearance(R.style.ExpandedInvisibleAppBar)
        view!!.collapsingToolbar.setExpandedTitleTypeface(Typeface.create(view!!.collapsingToolbar.expandedTitleTypeface, Typeface.BOLD))
        view!!.collapsingToolbar.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar)
        view!!.collapsingToolbar.setCollapsedTitleTypeface(Typeface.create(view!!.collapsingToolbar.collapsedTitleTypeface, Typeface.BOLD))
        view!!.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            // Fully collapsed: show the call action and dark icons with the title
            if (Math.abs(verticalOffset) == appBarLayout.totalScrollRange) {
                view!!.toolbar.menu.findItem(R.id.info).isVisible = true
                view!!.toolbar.menu.findItem(R.id.call).isVisible = true
                view!!.toolbar.menu.findItem(R.id.info).icon = context?.getDrawable(R.drawable.ic_system_info_blue)
                view!!.toolbar.navigationIcon = context?.getDrawable(R.drawable.ic_arrow_left_blue)
                view!!.collapsingToolbar.title = context?.getString(R.string.road_help_title)
            } else {
                // Any offset short of the full range, such as -299 of 300, counts as expanded: the
                // call action hides, the info icon turns white, the navigation icon is removed and
                // the title is blank.
                view!!.toolbar.menu.findItem(R.id.info).isVisible = true
                view!!.toolbar.menu.findItem(R.id.call).isVisible = false
                view!!.toolbar.menu.findItem(R.id.info).icon = context?.getDrawable(R.drawable.ic_system_info_white)
                view!!.toolbar.navigationIcon = null
                view!!.collapsingToolbar.title = ""
            }
        })
    }

    private fun selectUserCar(carsList: List<GarageUserCars>, carSelectedListener: (GarageUserCars) -> Unit) {
        if (carsList.isEmpty()) {
            logW(logTag, "User cars list is empty")
            val message = getString(R.string.road_help_model_list_error)
            showMessage(message)
            return
        }

        // Names are built in list order and the tapped index maps back into the same list, so a
        // name and its car stay aligned.
        val carsNamesArray = carsList.map { car -> car.carModelName }.toTypedArray()
        AlertDialog.Builder(requireContext())
            .setItems(carsNamesArray) { _, which -> carSelectedListener(carsList[which])}
            .create().show()
    }

    private fun showIsAccidentDialog(isAccidentListener: (Boolean) -> Unit) {
        // Preselects the current flag (index 0 is no, 1 is yes); a tap closes the dialog and
        // reports the choice, and any other index is logged and treated as no accident.
        val dialog = AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(
                arrayOf(getString(R.string.road_help_accident_no_hint), getString(R.string.road_help_accident_yes_hint)),
                if (isAccident) 1 else 0
            ) { dialog, which ->
                dialog.dismiss()
                val accident = when (which) {
                    0 -> false
                    1 -> true
                    else -> {
                        logE(logTag, "IsAccidentDialog unknown item number: $which", null)
                        false
                    }
                }
                isAccidentListener(accident)
            }.create()

        dialog.show()
    }

    private fun callEmergency() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call, so
        // no call permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$EMERGENCY_PHONE_NUMBER")
        startActivity(intent)
    }

    private fun validateCheckboxes(): Boolean = view!!.personaDataConsentCheckbox.isChecked

    private fun showCheckboxValidationError() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.road_help_checkbox_validation_fail)
            .setPositiveButton(R.string.ok, null)
            .create()
            .show()
    }

    override fun onLoadingDialogClosed(loadSucceeded: Boolean) {
        // After a failed request the form stays open for another try.
        if (!loadSucceeded) return
        val activity = (activity) as? MainActivity
        if (activity != null) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, this form
            // included, before home becomes the new root.
            activity.supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            activity.addRootFragment(HomeFragment.Factory())
        }
    }

    class Factory() : FragmentFactory {
        /**
         * The fully qualified class name serves as the tag, so every instance of this screen
         * shares it.
         */
        override fun getTag(): String = RoadHelpFragment::class.java.name

        override fun newInstance(): RoadHelpFragment = RoadHelpFragment()
    }

    /**
     * Inner so it can read the fragment's view; validate needs that view to exist.
     */
    inner class FormValidator(
        context: Context
    ) : BaseFormValidator(context) {

        // Phone is required; VIN and car number are checked only when filled in
        override fun validate(): Boolean {
            var isValid = true
            // The phone result replaces the initial true and each later check is ANDed in after it
            // runs, so every check still marks its layout. Example: a bad phone with a valid
            // filled VIN returns false with only the phone error shown.
            isValid = validatePhone(view!!.phoneEditText.text, view!!.phoneLayout)
            if (!TextUtils.isEmpty(view!!.vinEditText.text)) {
                isValid = isValid and validateVin(view!!.vinEditText.text, view!!.vinLayout)
            } else {
                // An empty optional field clears any error left from an earlier attempt.
                view!!.vinLayout.error = null
            }
            if (!TextUtils.isEmpty(view!!.carNumberEditText.text)) {
                isValid = isValid and validateCarNumber(view!!.carNumberEditText.text, view!!.carNumberLayout)
            } else {
                view!!.carNumberLayout.error = null
            }
            return isValid
        }
    }
}
