/*
 * Adds a car to the user's garage or edits one already there, through a CarPresenter. The form
 * holds a VIN, a plate number, a PTS string, mileage, a purchase date and a three-level chain of
 * model, complectation and kit. The arguments carry an optional existing car, which pre-fills
 * parts of the form and locks some of them, and a push flag that is handed to the presenter. The
 * presenter sends lists and chosen values back through the CarView callbacks, and choosing a
 * higher level of the chain resets the levels below it. Save validates the form, then calls
 * addUserCar or updateUserCar. showSuccess and showFailure later resolve the dialog that
 * showLoading opened.
 */
package ru.bralator.service.ui.fragments.profile

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_car.view.*

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.di.component.CarScreenComponent
import ru.bralator.service.domain.models.garage.GarageCarModels
import ru.bralator.service.domain.models.garage.GarageCarModelsComplectation
import ru.bralator.service.domain.models.garage.GarageCarModelsComplectationKit
import ru.bralator.service.domain.models.garage.GarageInfoType
import ru.bralator.service.domain.models.garage.GarageStatus
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.presentation.presenters.profile.CarPresenter
import ru.bralator.service.presentation.views.profile.CarView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.misc.DatePickerFragment
import ru.bralator.service.ui.fragments.misc.LoadingDialogFragment
import ru.bralator.service.ui.fragments.service.ServiceSelectTypeFragment
import ru.bralator.service.ui.validation.BaseFormValidator
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.DateFormatHelper
import ru.bralator.service.utils.TranslitLatinToKirillic

/**
 * Holds the same key string as the companion's IS_FROM_PUSH.
 */
private const val ARG_IS_FROM_PUSH = "IS_FROM_PUSH"

class CarFragment : BaseToolbarFragment(),
    CarView,
    LoadingDialogFragment.Callback,
    DatePickerFragment.Callback {

    /**
     * Bundle keys and child-fragment tags. The tags let later callbacks find dialogs that are
     * already in childFragmentManager.
     */
    companion object {
        private const val ARG_USER_CAR = "ARG_USER_CAR"
        private const val IS_FROM_PUSH = "IS_FROM_PUSH"
        private const val DATE_PICKER_TAG = "DATE_PICKER_TAG"
        private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"
    }

    /**
     * A null userCarArg opens the screen to add a new car, and a non-null one opens it to edit
     * that car. isFromPush defaults to false.
     */
    class Factory(
        private val userCarArg: GarageUserCars?,
        private val isFromPush: Boolean = false
    ) : FragmentFactory {

        override fun getTag() = CarFragment::class.java.name

        override fun newInstance() = CarFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_USER_CAR, userCarArg)
                putBoolean(IS_FROM_PUSH, isFromPush)
            }
        }
    }

    @InjectPresenter
    lateinit var presenter: CarPresenter

    @ProvidePresenter
    fun providePresenter(): CarPresenter {
        // Creates a new car-screen subcomponent for the presenter and stores it on the presenter.
        // onCreate then reads it back to inject this fragment.
        return Injector.appComponent!!.plusCarScreenComponent().run {
            getCarPresenter().apply { setComponent(this@run) }
        }
    }

    /**
     * The car from the arguments. When it is null the screen is in add mode, which changes both
     * the save call and the checks in isValidate.
     */
    private var userCar: GarageUserCars? = null
    private var userCarModel: GarageCarModels? = null
    /**
     * Model options as the presenter supplies them. While this list is empty, tapping the model
     * row only shows an error message.
     */
    private var garageCarModelsList: List<GarageCarModels> = listOf()
    /**
     * Options for the chosen model and the chosen complectation. Each list is replaced, and its
     * selection cleared, when the level above it changes.
     */
    private var garageCarModelsComplectationsList: List<GarageCarModelsComplectation> = listOf()
    private var garageCarModelsComplectationKitList: List<GarageCarModelsComplectationKit> = listOf()
    private var garageCarModelsComplectation: GarageCarModelsComplectation? = null
    private var garageCarModelsComplectationKit: GarageCarModelsComplectationKit? = null
    /**
     * Purchase date in epoch milliseconds. Only updateSelectedDate sets it.
     */
    private var selectedDate: Long? = null
    /**
     * The kit code sent on update. It starts from the existing car's code, is emptied when the
     * model or complectation changes, and is refilled when a kit is picked.
     */
    private var kitCode: String = ""
    private lateinit var formValidator: FormValidator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (presenter.getComponent() as CarScreenComponent).inject(this)

        arguments?.run {
            userCar = getParcelable(ARG_USER_CAR)
            // The push flag is kept on the presenter, not on the fragment.
            presenter.isFromRecallPush = getBoolean(IS_FROM_PUSH)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_car, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.profile_auto_title)
        // initForm fills the fields from userCar and installs the watchers and the save handler.
        // The four calls after it only attach click listeners to the selection rows and the date
        // row.
        initForm()
        initSelectCarModel()
        initSelectCarModelComplectation()
        initSelectCarModelComplectationKit()
        initDatePicker()
    }

    override fun updateCarModelsList(garageCarModelsList: List<GarageCarModels>) {
        // Sorting by name here also sets the order of the model picker dialog.
        this.garageCarModelsList = garageCarModelsList.sortedBy { it.name }
    }

    override fun updateCarModel(carModel: GarageCarModels) {
        // Shows the model name and hides its error. Then it resets the complectation level to this
        // model's complectations, which hides the kit row and empties kitCode.
        userCarModel = carModel
        requireView().modelAutoName.text = carModel.name
        requireView().modelAutoError.visibility = View.INVISIBLE
        resetGarageCarModelComplectation(carModel.complectationsList)
    }

    override fun updateCarModelComplectation(updatedGarageCarModelsComplectation: GarageCarModelsComplectation) {
        this.garageCarModelsComplectation = updatedGarageCarModelsComplectation
        // Shows the kit row and resets the kit level to this complectation's kits, so a kit has to
        // be chosen again.
        requireView().modelComplectation.text = garageCarModelsComplectation!!.name
        requireView().complectationAutoError.visibility = View.INVISIBLE
        requireView().modelModificationLayout.visibility = View.VISIBLE
        resetGarageCarModelComplectationModification(garageCarModelsComplectation!!.kitsList)
    }

    override fun updateGarageCarModelsComplectationKit(updatedGarageCarModelsComplectationKit: GarageCarModelsComplectationKit) {
        this.garageCarModelsComplectationKit = updatedGarageCarModelsComplectationKit
        // kitCode becomes empty when the chosen kit has no code.
        kitCode = garageCarModelsComplectationKit?.code.orEmpty()
        requireView().modelModification.text = garageCarModelsComplectationKit?.name
        requireView().modificationAutoError.visibility = View.INVISIBLE
    }

    private fun resetGarageCarModelComplectation(selectedGarageCarModelsComplectationsList: List<GarageCarModelsComplectation>) {
        // Resets the middle level: new options, a blank label and no selection. The complectation
        // row is shown and the kit row hidden until a complectation is picked.
        garageCarModelsComplectationsList = selectedGarageCarModelsComplectationsList
        requireView().modelComplectation.text = ""
        garageCarModelsComplectation = null
        requireView().modelComplectationLayout.visibility = View.VISIBLE
        requireView().modelModificationLayout.visibility = View.GONE
        kitCode = ""
    }

    private fun resetGarageCarModelComplectationModification(updatedGarageCarModelsComplectationKitList: List<GarageCarModelsComplectationKit>) {
        // Resets the bottom level: new kit options, a blank label, no kit selected and an empty
        // kitCode.
        garageCarModelsComplectationKitList = updatedGarageCarModelsComplectationKitList
        requireView().modelModification.text = ""
        garageCarModelsComplectationKit = null
        kitCode = ""
    }

    private fun initSelectCarModel() {
        // Each selection row opens a list dialog. The picked item hides the keyboard for the
        // tapped row, then goes through the same update method the presenter calls.
        requireView().modelLayout.setOnClickListener {
            selectCarModel { carModel ->
                hideKeyboard(it)
                updateCarModel(carModel)
            }
        }
    }

    private fun initSelectCarModelComplectation() {
        requireView().modelComplectationLayout.setOnClickListener {
            selectCarModelComplectation { complectation ->
                hideKeyboard(it)
                updateCarModelComplectation(complectation)
            }
        }
    }

    private fun initSelectCarModelComplectationKit() {
        requireView().modelModificationLayout.setOnClickListener {
            selectCarModelComplectationKit { kit ->
                hideKeyboard(it)
                updateGarageCarModelsComplectationKit(kit)
            }
        }
    }

    private fun selectCarModel(selectModelListener: (GarageCarModels) -> Unit) {
        if (garageCarModelsList.isEmpty()) {
            showMessage(getString(R.string.information_model_list_error))
            return
        }

        // The dialog shows model names in list order.
        val itemsNames = garageCarModelsList.map { it.name }.toTypedArray()
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        // The tapped position is matched back to a model by name. If two models share a name, the
        // first of them is always chosen.
        alertDialogBuilder.setItems(itemsNames) { _, position ->
            val selectedCarModel = garageCarModelsList.firstOrNull { it.name == itemsNames[position] }
            selectedCarModel?.let { selectModelListener(it) }
        }
        alertDialogBuilder.create().show()
    }

    private fun selectCarModelComplectation(selectModelComplectationListener: (GarageCarModelsComplectation) -> Unit) {
        if (garageCarModelsComplectationsList.isEmpty()) {
            showMessage(getString(R.string.information_model_list_error))
            return
        }

        // Same flow as selectCarModel, over the chosen model's complectations.
        val itemsNames = garageCarModelsComplectationsList.map { it.name }.toTypedArray()
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setItems(itemsNames) { _, position ->
            val selectedCarModelComplectation =
                garageCarModelsComplectationsList.firstOrNull { it.name == itemsNames[position] }
            selectedCarModelComplectation?.let { selectModelComplectationListener(it) }
        }
        alertDialogBuilder.create().show()
    }

    private fun selectCarModelComplectationKit(selectModelComplectationKitListener: (GarageCarModelsComplectationKit) -> Unit) {
        if (garageCarModelsComplectationKitList.isEmpty()) {
            showMessage(getString(R.string.information_model_list_error))
            return
        }

        // Same flow as selectCarModel, over the chosen complectation's kits.
        val itemsNames = garageCarModelsComplectationKitList.map { it.name }.toTypedArray()
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
        alertDialogBuilder.setItems(itemsNames) { _, position ->
            val selectedCarModelComplectationKit =
                garageCarModelsComplectationKitList.firstOrNull { it.name == itemsNames[position] }
            selectedCarModelComplectationKit?.let { selectModelComplectationKitListener(it) }
        }
        alertDialogBuilder.create().show()
    }

    private fun initDatePicker() {
        requireView().purchaseDateLayout.setOnClickListener {
            hideKeyboard(it)
            val datePickerFragment = childFragmentManager
                .findFragmentByTag(DATE_PICKER_TAG) as? DialogFragment
            val isDialogAlreadyShown = datePickerFragment?.dialog?.isShowing ?: false

            // пикер уже открыт - повторно не показываем
            if (isDialogAlreadyShown.not()) {
                // The picker starts at selectedDate when one exists. Its range runs from 0 to the
                // current time in milliseconds. The chosen date comes back through onDateSelected.
                DatePickerFragment.getInstance(
                    getString(R.string.news_chip_date),
                    selectedDate,
                    minDate = 0,
                    maxDate = System.currentTimeMillis(),
                    spinnerMode = true,
                    visibleDay = true
                ).show(childFragmentManager, DATE_PICKER_TAG)
            }
        }
    }

    override fun updateSelectedDate(updateDate: Long) {
        selectedDate = updateDate
        // Formats the date with the pattern dd.MM.yyyy in the device's default time zone.
        // validatePurchaseDate checks this text, so setting it is what lets date validation pass.
        requireView().purchaseDate.text = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(updateDate))
        requireView().dateErrorView.visibility = View.INVISIBLE
    }

    override fun showValidationError(message: String) {
        this@CarFragment.showErrorFromBackendInAlertDialog(message)
    }

    /**
     * The id from the push goes to the service screen as recallId, and the car id goes as carId.
     */
    override fun goToServiceSelectTypeFragment(id: String, recallIdFromPush: String) {
        (activity as? MainActivity)?.addFragmentOnTop(
            ServiceSelectTypeFragment.Factory(
                recallId = recallIdFromPush,
                carId = id
            )
        )
    }

    override fun showLoading() {
        val progressText = getString(R.string.profile_auto_request_progress)
        val errorText = getString(R.string.profile_auto_request_fail)
        // The loading dialog is registered under LOADING_FRAGMENT_TAG so that showSuccess and
        // showFailure can find it. Its second text is an empty string.
        LoadingDialogFragment
            .getInstance(progressText, "", errorText)
            .show(childFragmentManager, LOADING_FRAGMENT_TAG)
    }

    override fun showSuccess() {
        val loadingDialogFragment = childFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG)
                as? LoadingDialogFragment
        // If the loading dialog is gone, a plain success message is shown instead. In both cases
        // the screen then closes through the activity's back handling.
        loadingDialogFragment?.dismiss() ?: showMessage(getString(R.string.profile_auto_request_success))

        activity?.onBackPressed()
    }

    override fun showFailure(cause: String?, dismissDialog: Boolean?) {
        val loadingDialogFragment = childFragmentManager
            .findFragmentByTag(LOADING_FRAGMENT_TAG) as? LoadingDialogFragment
        // When the loading dialog is present, it receives the cause and the dismiss flag.
        // Otherwise a generic failure message is shown.
        loadingDialogFragment?.onLoadingFinished(false, cause, dismissDialog)
            ?: showMessage(getString(R.string.profile_auto_request_fail))
    }

    override fun onLoadingDialogClosed(loadSucceeded: Boolean) {
    }

    override fun onDateSelected(pickerDate: Long, tag: String?) {
        // The picked date goes to the presenter, not straight to updateSelectedDate. The tag is
        // ignored.
        presenter.onDateSelected(pickerDate)
    }

    private fun initForm() {
        // The validator is built first, because the watchers and the save handler below use it.
        formValidator = FormValidator(requireContext())
        // Edit mode fills the fields from the existing car, locks and greys the VIN, shows the
        // delete and mileage controls, and starts kitCode from the car's kit code.
        userCar?.let { userCar ->
            requireView().findViewById<TextInputEditText>(R.id.vinEditText).setText(userCar.vinNumber)
            requireView().findViewById<TextInputEditText>(R.id.carNumberEditText).setText(userCar.autoNumber)
            // A mileage of 0 shows as an empty field, and any other value as its digits, so 15000
            // shows as "15000".
            requireView().mileageEditText.setText(
                if (userCar.carModelCurrentMileage == 0) "" else userCar.carModelCurrentMileage.toString()
            )
            requireView().vinEditText.isEnabled = false
            requireView().vinEditText.setTextColor(ContextCompat.getColor(requireContext(), R.color.c_808890))
            requireView().carDelete.visibility = View.VISIBLE
            requireView().carDelete.setOnClickListener {
                deleteCar(userCar)
            }
            kitCode = userCar.carModelKitCode

            if (userCar.carModelPurchaseDate.isNotEmpty()) {
                // A stored purchase date is parsed and sent through the presenter like a picker
                // result. With no stored date, the carWithoutVinParametersLayout block is shown
                // instead.
                presenter.onDateSelected(DateFormatHelper.convertServerDateMock(userCar.carModelPurchaseDate).time)
            } else {
                requireView().carWithoutVinParametersLayout.visibility = View.VISIBLE
            }
            // A car with NOT_FOUND status always shows that block, whatever its date.
            if (userCar.status == GarageStatus.NOT_FOUND.type) {
                requireView().carWithoutVinParametersLayout.visibility = View.VISIBLE
            }
            requireView().mileageLayout.visibility = View.VISIBLE
            requireView().mileageEditText.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    // Sends the analytics event each time the mileage field loses focus.
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_profile_input_mileage")
                }
            }
        }
        requireView().infoLayout.setOnClickListener {
            val fragment = GarageInfoFragment(GarageInfoType.VIN_INFO_CAR_FRAGMENT)
            // Shows the VIN info sheet on the activity's fragment manager. The !! means the host
            // must be a MainActivity.
            val manager = (activity as? MainActivity)?.supportFragmentManager!!
            fragment.show(manager, GarageInfoFragment::class.java.toString())
        }

        requireView().findViewById<TextInputEditText>(R.id.vinEditText).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Checks after every edit that the VIN is not empty, and updates the error on
                    // vinLayout.
                    formValidator.validateNotEmpty(s, requireView().findViewById(R.id.vinLayout))
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )
        // проверка строки птсу при потере фокуса
        requireView().findViewById<TextInputEditText>(R.id.et_pts).setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val stsText = requireView().findViewById<TextInputEditText>(R.id.et_pts).text
                formValidator.validatePts(stsText, requireView().findViewById<TextInputLayout>(R.id.til_pts_layout))
            }
        }

        // A PTS already marked valid is shown read-only and greyed. Otherwise the field stays
        // editable, and a watcher strips spaces as they are typed.
        if (userCar?.isPtsValid == true) {
            requireView().findViewById<TextInputEditText>(R.id.et_pts).apply {
                isFocusable = false
                isEnabled = false
                setText(userCar?.passportId)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.c_808890))
            }
        } else {
            requireView().findViewById<TextInputEditText>(R.id.et_pts).setText(userCar?.passportId)
            // слушатель ввода строки ПТС
            requireView().findViewById<TextInputEditText>(R.id.et_pts)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(p0: Editable?) {
                        if (!p0.isNullOrEmpty()) {
                            if (p0.contains(" ")) {
                                // Setting the text runs this watcher again, and that second pass
                                // finds no spaces and stops. The cursor then moves to the end, so
                                // "12 AB 345" becomes "12AB345" with the caret after the last
                                // digit.
                                requireView().findViewById<TextInputEditText>(R.id.et_pts)
                                    .setText(p0.toString().replace(" ", ""))
                                requireView().findViewById<TextInputEditText>(R.id.et_pts)
                                    .setSelection(requireView().findViewById<TextInputEditText>(R.id.et_pts).text?.length ?: 0)
                            }
                        }
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                })
        }

        requireView().findViewById<TextInputEditText>(R.id.carNumberEditText).addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // номер вводится заглавными буквами
                    if (s == null) return
                    val upperCased = s.toString().uppercase()
                    // Replacing the Editable runs this watcher again, and the equality check ends
                    // that loop. For example, "a123bc" becomes "A123BC", and the next pass changes
                    // nothing.
                    if (upperCased != s.toString()) {
                        s.replace(0, s.length, upperCased)
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )

        requireView().saveCarButton.setOnClickListener {
            // The save event is logged before validation, so it is sent even when the form is
            // rejected.
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_profile_save")
            if (isValidate()) {
                // A blank PTS is sent as null. Otherwise all whitespace is removed and the text is
                // passed through TranslitLatinToKirillic.
                val ptsMapped: String? = if (requireView().findViewById<TextInputEditText>(R.id.et_pts).text.isNullOrBlank()) {
                    null
                } else {
                    TranslitLatinToKirillic().translitLatinToKirillic(requireView().findViewById<TextInputEditText>(R.id.et_pts).text.toString().trim().replace("\\s+".toRegex(), ""))
                }
                // Add mode sends only the upper-cased VIN, the plate and the PTS. Edit mode also
                // sends the car id, the purchase date, the mileage, kitCode and the car's
                // recallId.
                if (userCar == null) {
                    AnalyticsHelper.sendAnalyticsEventWithParams(
                        "app_profile_input_vin",
                        "vin",
                        requireView().findViewById<TextInputEditText>(R.id.vinEditText).text.toString().uppercase()
                    )
                    presenter.addUserCar(
                        vinNumber = requireView().findViewById<TextInputEditText>(R.id.vinEditText).text.toString().uppercase(),
                        autoNumber = requireView().findViewById<TextInputEditText>(R.id.carNumberEditText).text.toString(),
                        passportId = ptsMapped
                    )
                } else {
                    userCar?.let {
                        // selectedDate is read with !!, so this branch depends on a date having
                        // been set through updateSelectedDate.
                        presenter.updateUserCar(
                            id = it.id,
                            vinNumber = requireView().findViewById<TextInputEditText>(R.id.vinEditText).text.toString().uppercase(),
                            autoNumber = requireView().findViewById<TextInputEditText>(R.id.carNumberEditText).text.toString(),
                            purchaseDate = DateFormatHelper.convertDateToServerDateFormat(
                                Date(
                                    selectedDate!!
                                )
                            ),
                            mileage = if (requireView().mileageEditText.text.toString().isNotEmpty()) {
                                // Non-empty mileage text is parsed with toInt, and empty text is
                                // sent as null.
                                requireView().mileageEditText.text.toString().toInt()
                            } else {
                                null
                            },
                            kitCode = kitCode,
                            passportId = ptsMapped,
                            recallId = it.recallId
                        )
                    }
                }
            } else {
                // When validation fails, the presenter builds the collected error string and shows
                // it.
                presenter.buildErrorString(isShow = true)
            }
        }
    }

    private fun deleteCar(userCar: GarageUserCars) {
        // The car is deleted only after the user confirms with Yes. No just closes the dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.profile_auto_delete_car_warning)
            .setPositiveButton(R.string.yes) { _, _ ->
                presenter.deleteUserCar(userCar)
            }
            .setNegativeButton(R.string.no, null)
            .create()
            .show()
    }

    private fun isValidate(): Boolean {
        // Clears the presenter's error list so that each save attempt collects fresh errors.
        presenter.clearErrorList()
        // Uses the non-short-circuit and, so every check runs and shows its own error. For
        // example, an empty VIN with no date flags both at once.
        return userCar?.let { userCar ->
            if (userCar.status == GarageStatus.NOT_FOUND.type) {
                // A NOT_FOUND car must have a model, a complectation, a kit and a purchase date.
                formValidator.validate() and validateSelectModel() and validatePurchaseDate()
            } else {
                // Other existing cars need a non-empty kitCode, a selectedDate and a shown
                // purchase date.
                formValidator.validate() and kitCode.isNotEmpty() and (selectedDate != null) and validatePurchaseDate()
            }
        } ?: run {
            // A new car only needs the text fields to pass.
            formValidator.validate()
        }
    }

    private fun validateSelectModel(): Boolean {
        // Checks the three selection labels from top to bottom and stops at the first empty one,
        // so only that level's error is shown.
        if (requireView().findViewById<TextView>(R.id.modelAutoName).text.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.modelAutoError).visibility = View.VISIBLE
            return false
        }
        if (requireView().findViewById<TextView>(R.id.modelComplectation).text.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.complectationAutoError).visibility = View.VISIBLE
            return false
        }
        if (requireView().findViewById<TextView>(R.id.modelModification).text.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.modificationAutoError).visibility = View.VISIBLE
            return false
        }
        return true
    }

    private fun validatePurchaseDate(): Boolean {
        // Checks the shown date text rather than selectedDate. On failure it adds the
        // purchase-date message to the presenter's error list and shows dateErrorView.
        if (requireView().findViewById<TextView>(R.id.purchaseDate).text.isNullOrEmpty()) {
            presenter.buildErrorString(getString(R.string.garage_info_error_purchase_date))
            requireView().findViewById<TextView>(R.id.dateErrorView).visibility = View.VISIBLE
            return false
        }
        return true
    }

    /**
     * An inner class, so it reads the fields from this fragment's current view.
     */
    inner class FormValidator(context: Context) : BaseFormValidator(context) {

        override fun validate(): Boolean {
            var allValid = true
            val vinNumberView = requireView().findViewById<TextInputEditText>(R.id.vinEditText)
            val vinNumberTextInputLayout = requireView().findViewById<TextInputLayout>(R.id.vinLayout)
            // The VIN and the plate number are always checked, and and keeps every layout's error
            // up to date in one pass.
            allValid = allValid and validateVin(vinNumberView.text, vinNumberTextInputLayout)
            val carNumberView = requireView().findViewById<TextInputEditText>(R.id.carNumberEditText)
            val carNumberTextInputLayout = requireView().findViewById<TextInputLayout>(R.id.carNumberLayout)

            allValid = allValid and validateCarNumber(carNumberView.text, carNumberTextInputLayout)

            val ptsView = requireView().findViewById<TextInputEditText>(R.id.et_pts)
            val ptsTextInputLayout = requireView().findViewById<TextInputLayout>(R.id.til_pts_layout)
            // The PTS is optional. A blank field counts as valid, and only a non-blank one goes
            // through validatePts.
            val ptsValid = if (ptsView.text.isNullOrBlank()) true else validatePts(ptsView.text, ptsTextInputLayout)
            allValid = allValid and ptsValid
            return allValid
        }
    }
}
