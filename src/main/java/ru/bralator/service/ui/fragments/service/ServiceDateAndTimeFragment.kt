/*
 * Drives one step of a service-booking flow, where the user picks a date, a time, who will come
 * and, for diagnostics only, a dealer, before moving to the next screen. Factory packs the inputs
 * into the fragment arguments, onCreate unpacks them, and onViewCreated wires every view. Picker
 * callbacks and view-interface overrides then update the screen and the shared request model
 * `data`. The continue button runs FormValidator, writes the contact fields and date into `data`,
 * and pushes the next fragment. The chosen time is also kept under SELECTED_TIME in the arguments
 * so onStart can restore it when the view is rebuilt.
 */
package ru.bralator.service.ui.fragments.service

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.sentry.Sentry
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.domain.models.service.ServiceShortSelectedDealerModel
import ru.bralator.service.domain.models.service.TypeEnum
import ru.bralator.service.domain.models.service.WhoComesEnum
import ru.bralator.service.extensions.logW
import ru.bralator.service.presentation.presenters.service.ServiceDateAndTimePresenter
import ru.bralator.service.presentation.views.service.ServiceDateAndTimeView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.misc.DatePickerFragment
import ru.bralator.service.ui.fragments.misc.TimePickerFragment
import ru.bralator.service.ui.validation.BaseFormValidator
import ru.bralator.service.utils.AnalyticsHelper

class ServiceDateAndTimeFragment : BaseFragment(), ServiceDateAndTimeView,
    DatePickerFragment.Callback, TimePickerFragment.Callback {

    /**
     * Moxy injects this field through the InjectPresenter annotation, building it with
     * providePresenter below.
     */
    @InjectPresenter
    lateinit var presenter: ServiceDateAndTimePresenter

    @ProvidePresenter
    fun providePresenter(): ServiceDateAndTimePresenter {
        // Injector.appComponent must already be set, or the non-null assertion throws. The same
        // subcomponent that built the presenter is then passed into it through setComponent.
        val component = Injector.appComponent!!.plusServiceDateAndTimeComponent()
        return component.getServiceDateAndTimePresenter().apply { setComponent(component) }
    }

    /**
     * The request model carried through the booking steps. This screen writes the dealer, contact
     * and date fields into it before handing it to the next fragment's factory.
     */
    private lateinit var data: ServiceEntryRequestModel
    private lateinit var userCars: GarageUserCars
    /**
     * Compared with TypeEnum.DIAGNOSTICS.typeName to choose between the short diagnostics flow and
     * the longer flow of every other type.
     */
    private var typeEnum: String = ""
    private var mileage: String = ""
    /**
     * Epoch millis of the last picked date. It stays null until a date is chosen and is passed
     * back to the date picker as initDate to preselect that day.
     */
    private var selectedDate: Long? = null
    /**
     * Assigned in initForm, the last step of onViewCreated. The text watchers and the continue
     * button rely on it being set before any of them fires.
     */
    private lateinit var formValidator: FormValidator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All four arguments are required, and a missing one throws at the non-null assertion.
        // Factory.newInstance always puts each of them.
        typeEnum = arguments!!.getString(ENUM_TYPE)!!
        userCars = arguments!!.getParcelable(USER_CAR_DATA)!!
        mileage = arguments!!.getString(MILEAGE)!!
        data = arguments!!.getParcelable(DATA_FOR_REQUEST)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_date_and_time, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTypeScreen()
        initText()
        initListeners()
        initDatePicker()
        initTimePicker()
        // Attaches the time-picker opener to the time text view. It runs after initTimePicker has
        // set a listener on the same view, and a view holds one click listener, so this one is the
        // listener that stays.
        getTime(view.findViewById(R.id.textViewUnselectedTime), context!!)
        initButton()
        initForm()
    }

    override fun onStart() {
        super.onStart()
        (activity as? MainActivity)?.visibleServiceEntryContainer()
        // The time survives in the arguments while the view is torn down, for example when the
        // dealers screen is stacked on top. An empty string means no time has been picked, and the
        // text is then left as it is.
        val selectedTime = arguments!!.getString(SELECTED_TIME)!!
        if (selectedTime.isNotEmpty()) view!!.findViewById<TextView>(R.id.textViewUnselectedTime).text = selectedTime
        // The dealer is fetched again on every start, so a dealer picked on the dealers screen
        // appears here when the user comes back.
        presenter.getShortSelectedDealer()
    }

    override fun updateSelectedType(type: String) {
        view!!.findViewById<TextView>(R.id.textViewSelected).text = type
        view!!.findViewById<LinearLayout>(R.id.layoutPersonalData).visibility =
            if (type == WhoComesEnum.SOME.getTypeName()) {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_serviceForm_select_contact", "value", "other")
                View.VISIBLE
            } else {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_serviceForm_select_contact", "value", "me")
                View.GONE
            }
    }

    override fun updateSelectedDate(updateDate: Long) {
        selectedDate = updateDate
        // The pattern gives two-digit day and month followed by a four-digit year, separated by
        // dots. getTime and the continue button later read the first two characters of this text
        // as the day.
        val formattedDate = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date(updateDate))
        view!!.findViewById<TextView>(R.id.serviceDate).text = formattedDate
        AnalyticsHelper.sendAnalyticsEventWithParams("app_serviceForm_select_date", "date", formattedDate)
        view!!.findViewById<TextView>(R.id.textViewDateError).visibility = View.INVISIBLE
        // A new date clears the shown time, because a time chosen for the old day is no longer
        // meaningful.
        view!!.findViewById<TextView>(R.id.textViewUnselectedTime).text = String()
    }

    override fun showLoading() {
        view!!.findViewById<LinearLayout>(R.id.layoutProgress).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.layoutContentDateAndTime).visibility = View.GONE
    }

    override fun hideLoading() {
        view!!.findViewById<LinearLayout>(R.id.layoutProgress).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.layoutContentDateAndTime).visibility = View.VISIBLE
    }

    /**
     * Copies every dealer field into the request and sets isDealerChanged to true, so the model
     * always carries the dealer that is currently shown.
     */
    override fun showSelectedDealer(dealer: ServiceShortSelectedDealerModel) {
        view!!.findViewById<TextView>(R.id.textViewDealerNameOnDate).text = dealer.name
        data.dealerName = dealer.name
        data.isDealerChanged = true
        data.dealerCity = dealer.city
        data.dealerPhone = dealer.phones
        data.dealerAddress = dealer.address
        data.dealerCode = dealer.code
    }

    override fun onDateSelected(pickerDate: Long, tag: String?) { //date picker callback
        // Clears the stored time before the date changes, so onStart cannot restore a time that
        // belonged to the previous day.
        arguments?.putString(SELECTED_TIME, String())
        presenter.onDateSelected(pickerDate)
    }

    override fun getTime(timeString: String) { //time picker callback
        // An empty string from the picker is ignored, and the time that was shown before is kept.
        if (timeString.isNotEmpty()) {
            arguments?.putString(SELECTED_TIME, timeString)
            view!!.findViewById<TextView>(R.id.textViewUnselectedTime).text = timeString
            view!!.findViewById<TextView>(R.id.textViewTimeError).visibility = View.INVISIBLE
            AnalyticsHelper.sendAnalyticsEventWithParams("app_serviceForm_select_time", "time", timeString)
        }
    }

    private fun initText() {
        view!!.findViewById<TextView>(R.id.textViewServiceType).text = data.reason
    }

    private fun setTypeScreen() {
        // Diagnostics shows a three-step progress line at step 2 and makes the dealer row and its
        // change button visible. Every other type shows five steps at step 3 and hides the dealer
        // controls.
        if (typeEnum == TypeEnum.DIAGNOSTICS.typeName) {
            (activity as? MainActivity)?.let {
                it.setMaxProgress(STEP_SHORT)
                it.setProgressForStepLine(STEP_SHORT_CURRENT)
            }
            view!!.findViewById<LinearLayout>(R.id.layoutDealerOnDate).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.buttonDealerDateTime).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.textViewDealerNameOnDate).text = data.dealerName

            // Opens the dealers list with the same type, cars and mileage. The dealer picked there
            // reaches this screen through presenter.getShortSelectedDealer in onStart.
            view!!.findViewById<Button>(R.id.buttonDealerDateTime).setOnClickListener {
                (activity as? MainActivity)?.addFragmentOnTopService(
                    ServiceEntryDealersFragment.Factory(
                        type = typeEnum, cars = userCars, mileageCar = mileage
                    )
                )
            }
        } else {
            (activity as? MainActivity)?.let {
                it.setMaxProgress(STEP_LONG)
                it.setProgressForStepLine(STEP_LONG_CURRENT)
            }
            view!!.findViewById<LinearLayout>(R.id.layoutDealerOnDate).visibility = View.GONE
            view!!.findViewById<Button>(R.id.buttonDealerDateTime).visibility = View.GONE
        }
    }

    /**
     * The watchers below re-validate as the user types, so phone and first-name errors show
     * immediately. The last-name watcher does nothing because that field is not checked.
     */
    private fun initForm() {
        formValidator = FormValidator(context!!)

        view!!.findViewById<TextInputEditText>(R.id.phoneEditText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val phoneInputLayout: TextInputLayout = view!!.findViewById(R.id.phoneLayout)
                formValidator.validatePhone(s, phoneInputLayout)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        view!!.findViewById<TextInputEditText>(R.id.lastNameEditTextDate)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {}
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })

        view!!.findViewById<TextInputEditText>(R.id.firstNameEditTextDate)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    val inputLayout = view!!.findViewById<TextInputLayout>(R.id.firstNameLayoutDate)
                    formValidator.validateNotEmpty(s, inputLayout)
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
    }

    private fun initListeners() {
        // Opens the who-comes chooser and applies the selection through updateSelectedType, the
        // same path the presenter's view calls use.
        view!!.findViewById<LinearLayout>(R.id.layoutWhoComes).setOnClickListener { v ->
            hideKeyboard(v)
            selectType { type -> updateSelectedType(type) }
        }
        view!!.findViewById<ImageView>(R.id.imageQuestion).setOnClickListener { v ->
            hideKeyboard(v)
            // The help dialog only shows a fixed layout, and both the OK button and the dismiss
            // listener just cancel it.
            AlertDialog.Builder(context!!)
                .setView(R.layout.layout_dialog_date_time)
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.cancel() }
                .setOnDismissListener { dialog -> dialog.cancel() }
                .create().show()
        }
    }

    private fun getTime(textView: TextView, context: Context) {
        // The calendar is read once, when the listener is attached, so the hour passed to the
        // picker is the hour at view creation, not at click time.
        val calendar: Calendar = Calendar.getInstance()
        view!!.findViewById<TextView>(R.id.textViewTimeError).visibility = View.INVISIBLE
        textView.setOnClickListener {
            // When a date is already shown, its day of month is sent along with true. With no
            // date, 0 and false are sent instead.
            if (view!!.findViewById<TextView>(R.id.serviceDate).text.isNotEmpty()) {
                var day = 0
                try {
                    // Reads the day from the first two characters of the dd.MM.yyyy text, so a
                    // date shown as "07.11.2030" gives 7.
                    day = Integer.parseInt(view!!.findViewById<TextView>(R.id.serviceDate).text.subSequence(0, 2).toString())
                } catch (exception: Exception) {
                    // On a parse failure the error is reported to Sentry and logged, and day stays
                    // 0 when the picker opens.
                    Sentry.captureException(exception)
                    logW(LOG_TAG, "invalid to convert string to int")
                }
                val timeDialogFragment: DialogFragment = TimePickerFragment.getInstance(
                    calendar.get(Calendar.HOUR_OF_DAY), day, true
                )
                timeDialogFragment.show(childFragmentManager, TIME_PICKER_TAG)
            } else {
                val timeDialogFragment: DialogFragment = TimePickerFragment.getInstance(
                    calendar.get(Calendar.HOUR_OF_DAY), 0, false
                )
                timeDialogFragment.show(childFragmentManager, TIME_PICKER_TAG)
            }
        }
    }

    private fun initButton() {
        view!!.findViewById<Button>(R.id.buttonContinueDateTime).setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_next_main_4")
            // Nothing happens unless every check in FormValidator passes, and its error labels are
            // shown when one fails.
            if (formValidator.validate()) {
                // Contact fields are written only for SOME, together with isOwner = false. For any
                // other choice, the contact fields already in `data` are left unchanged.
                if (view!!.findViewById<TextView>(R.id.textViewSelected).text == WhoComesEnum.SOME.getTypeName()) {
                    data.firstName = view!!.findViewById<TextInputEditText>(R.id.firstNameEditTextDate).text.toString()
                    data.lastName = view!!.findViewById<TextInputEditText>(R.id.lastNameEditTextDate).text?.toString() ?: ""
                    data.phone = view!!.findViewById<TextInputEditText>(R.id.phoneEditText).text.toString()
                    data.isOwner = false
                }
                // The date and time are joined with a comma and no space, for example
                // "07.11.2030," followed by the time text.
                data.date = "${view!!.findViewById<TextView>(R.id.serviceDate).text}," +
                        "${view!!.findViewById<TextView>(R.id.textViewUnselectedTime).text}"
                if (typeEnum == TypeEnum.DIAGNOSTICS.typeName) {
                    // Diagnostics needs a dealer name on screen before it can move on to the
                    // submit step. Without one, only a toast is shown and the screen stays.
                    if (view!!.findViewById<TextView>(R.id.textViewDealerNameOnDate).text.isNullOrEmpty()) {
                        Toast.makeText(
                            context,
                            R.string.service_entry_need_select_dealer,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        (activity as? MainActivity)?.addFragmentOnTopService(
                            ServiceEntrySubmitDataFragment.Factory(type = typeEnum, dataRequest = data)
                        )
                    }
                } else {
                    (activity as? MainActivity)?.addFragmentOnTopService(
                        ServiceEntryCommentFragment.Factory(
                            type = typeEnum, data = data, cars = userCars
                        )
                    )
                }
            }
        }
    }

    private fun initDatePicker() {
        view!!.findViewById<TextView>(R.id.serviceDate).setOnClickListener { v ->
            hideKeyboard(v)
            // If a date picker with this tag is already showing, a second tap does nothing, so two
            // dialogs cannot stack.
            val dialogFragment = childFragmentManager.findFragmentByTag(DATE_PICKER_TAG) as? DialogFragment
            if (dialogFragment?.dialog?.isShowing == true) return@setOnClickListener
            // minDate is the current time, so only today or later can be picked. The last chosen
            // date is passed back in to preselect it.
            val dateDialogFragment = DatePickerFragment.getInstance(
                title = String(), initDate = selectedDate, minDate = System.currentTimeMillis(), maxDate = 0,
                spinnerMode = false, visibleDay = true
            )
            dateDialogFragment.show(childFragmentManager, DATE_PICKER_TAG)
        }
    }

    private fun initTimePicker() {
        view!!.findViewById<TextView>(R.id.textViewUnselectedTime).setOnClickListener { v ->
            hideKeyboard(v)
        }
    }

    private fun selectType(whoComesSelectedListener: (String) -> Unit) {
        // The list follows WhoComesEnum declaration order, so the tapped index `which` maps
        // straight back to the matching type name.
        val selectedTypes = WhoComesEnum.values().map { it.getTypeName() }.toTypedArray()
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(context!!)
        dialogBuilder.setItems(selectedTypes) { _, which -> whoComesSelectedListener(selectedTypes[which]) }
        val dialog: AlertDialog = dialogBuilder.create()
        dialog.show()
    }

    /**
     * Checks the whole form when the continue button is pressed. The contact fields are checked
     * only when SOME is selected, while date and time are always required.
     */
    inner class FormValidator(context: Context) : BaseFormValidator(context) {
        override fun validate(): Boolean {
            val view = view!!
            // Each check is joined with the non-short-circuit `and`, so every check still runs
            // after a failure and every error label is updated. For example, a bad phone and an
            // empty date show both errors and return false.
            var resultNoErrors = true
            if (view.findViewById<TextView>(R.id.textViewSelected).text == WhoComesEnum.SOME.getTypeName()) {
                resultNoErrors = resultNoErrors and validatePhone(
                    phone = view.findViewById<TextInputEditText>(R.id.phoneEditText).text,
                    phoneLayout = view.findViewById(R.id.phoneLayout)
                )

                resultNoErrors = resultNoErrors and validateNotEmpty(
                    value = view.findViewById<TextInputEditText>(R.id.firstNameEditTextDate).text,
                    layout = view.findViewById(R.id.firstNameLayoutDate)
                )
            }

            // The date label is the source of truth here, so an empty text means no date has been
            // chosen.
            resultNoErrors = if (view.findViewById<TextView>(R.id.serviceDate).text.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.textViewDateError).visibility = View.VISIBLE
                resultNoErrors and false
            } else {
                view.findViewById<TextView>(R.id.textViewDateError).visibility = View.INVISIBLE
                resultNoErrors and true
            }

            // The time text is emptied whenever a new date is picked, so this also fails after
            // changing the date until a new time is chosen.
            resultNoErrors = if (view.findViewById<TextView>(R.id.textViewUnselectedTime).text.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.textViewTimeError).visibility = View.VISIBLE
                resultNoErrors and false
            } else {
                view.findViewById<TextView>(R.id.textViewTimeError).visibility = View.INVISIBLE
                resultNoErrors and true
            }

            return resultNoErrors
        }
    }

    /**
     * Builds the fragment with its required arguments. SELECTED_TIME always starts empty, so a
     * fresh screen shows no time.
     */
    class Factory(
        private val type: String,
        private val cars: GarageUserCars,
        private val mileageCar: String,
        private var dataRequest: ServiceEntryRequestModel
    ) : FragmentFactory {
        override fun getTag(): String {
            // The class name serves as the tag, so every instance of this screen shares the same
            // tag.
            return ServiceDateAndTimeFragment::class.java.name
        }

        override fun newInstance(): ServiceDateAndTimeFragment {
            val fragment = ServiceDateAndTimeFragment()
            val bundle = Bundle()
            bundle.putString(ENUM_TYPE, type)
            bundle.putParcelable(USER_CAR_DATA, cars)
            bundle.putString(MILEAGE, mileageCar)
            bundle.putString(SELECTED_TIME, String())
            bundle.putParcelable(DATA_FOR_REQUEST, dataRequest)
            fragment.arguments = bundle
            return fragment
        }
    }

    companion object {
        private const val DATE_PICKER_TAG = "DATE_PICKER_TAG"
        private const val TIME_PICKER_TAG = "TIME_PICKER_TAG"
        /**
         * The short pair is used for the diagnostics flow and the long pair for every other type.
         * Each pair gives the total steps and the current step that setTypeScreen passes to the
         * progress line.
         */
        private const val STEP_SHORT = 3
        private const val STEP_SHORT_CURRENT = 2
        private const val STEP_LONG = 5
        private const val STEP_LONG_CURRENT = 3
        private const val LOG_TAG = "LOG_TAG_SERVICE_STEP_TWO"
        private const val SELECTED_TIME = "SELECTED_TIME"
        private const val ENUM_TYPE = "ENUM_TYPE"
        private const val MILEAGE = "MILEAGE"
        private const val USER_CAR_DATA = "USER_CAR_DATA"
        private const val DATA_FOR_REQUEST = "DATA_FOR_REQUEST"
    }
}
