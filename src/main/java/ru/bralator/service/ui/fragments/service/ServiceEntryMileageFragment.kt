/*
 * Collects the car's mileage as one step of a multi-step service booking flow and decides which
 * screen comes next. Factory packs the type string, car and request model into the arguments,
 * onCreate unpacks them, and onViewCreated wires the button, the field listeners and the host's
 * step indicator. On "next", an empty field only triggers validation. Otherwise the parsed mileage
 * is written into the request model and checked against its maxMileage, which opens the dealer
 * list, the work cost screen or, through a dialog, a diagnostics comment screen. Every host call
 * goes through a safe cast to MainActivity, so with any other host those calls do nothing.
 */
package ru.bralator.service.ui.fragments.service

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import kotlinx.android.synthetic.main.fragment_service_entry_mileage_layout.*
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.domain.models.service.TypeEnum
import ru.bralator.service.presentation.presenters.service.ServiceEntryMileagePresenter
import ru.bralator.service.presentation.views.service.ServiceEntryMileageView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.validation.BaseFormValidator
import ru.bralator.service.utils.AnalyticsHelper

class ServiceEntryMileageFragment : BaseFragment(), ServiceEntryMileageView {
    /**
     * Created in initEditText, so it must be set before the text watcher or the next button runs.
     */
    private lateinit var formValidator: FormValidator

    companion object {
        /**
         * Shown on the host's progress line as step 1 of 5.
         */
        private const val STEP = 1
        private const val STEP_MAX = 5
        /**
         * Argument keys shared by Factory.newInstance and onCreate; both sides must use the same
         * constants.
         */
        private const val ENUM_TYPE: String = "ENUM_TYPE"
        private const val USER_CAR_DATA: String = "USER_CAR_DATA"
        private const val DATA_FOR_REQUEST: String = "DATA_FOR_REQUEST"
        private const val IS_DEALER_CODE_EXIST: String = "IS_DEALER_CODE_EXIST"
    }

    private var typeEnum: String = ""
    private lateinit var userCars: GarageUserCars
    private lateinit var data: ServiceEntryRequestModel

    @InjectPresenter
    lateinit var presenter: ServiceEntryMileagePresenter

    @ProvidePresenter
    fun providePresenter(): ServiceEntryMileagePresenter {
        // Requires Injector.appComponent to be initialised before the presenter is created,
        // otherwise the !! throws; the new subcomponent is also handed to the presenter itself.
        val component = Injector.appComponent!!.plusServiceEntryMileageComponent()
        return component.getServiceEntryMileagePresenter()
            .also { presenter -> presenter.setComponent(component) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three arguments are mandatory: a fragment created without Factory, or with a missing
        // key, throws a NullPointerException here.
        typeEnum = arguments?.getString(ENUM_TYPE)!!
        userCars = arguments?.getParcelable(USER_CAR_DATA)!!
        data = arguments?.getParcelable(DATA_FOR_REQUEST)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
        R.layout.fragment_service_entry_mileage_layout, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initEditText must run before the user can press next, because sendNextData reads
        // formValidator.
        initButtons()
        initEditText()
        checkView()
    }

    /**
     * Shows the booking container while this screen is started; onStop switches the host back to
     * the main container.
     */
    override fun onStart() {
        super.onStart()
        (activity as? MainActivity)?.visibleServiceEntryContainer()
    }

    override fun onStop() {
        super.onStop()
        (activity as? MainActivity)?.visibleMainContainer()
    }

    private fun checkView() {
        (activity as? MainActivity)?.setVisibleCustomView(true)
        (activity as? MainActivity)?.setMaxProgress(STEP_MAX)
        (activity as? MainActivity)?.setProgressForStepLine(STEP)
    }

    private fun initButtons() {
        buttonNextMileage.setOnClickListener { sendNextData(it) }
    }

    private fun sendNextData(it: View) {
        AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_next_main_2")

        hideKeyboard(it)
        // An empty field only shows the validation error on the layout and stays on this screen.
        if (editTextMileage.text.isNullOrEmpty()) {
            formValidator.validate()
        } else {
            val range = editTextMileage.text.toString()
            // toInt throws NumberFormatException for text that does not fit in an Int, for example
            // eleven digits.
            data.range = range.toInt()

            // A value equal to maxMileage is accepted. Only larger values go to the error dialog.
            if (data.range > data.maxMileage) {
                showErrorMessage()
            } else {
                // A car without a dealer code goes to dealer selection first. Note that the two
                // factories take range and userCars in opposite order.
                if (userCars.dealerCode.isBlank()) {
                    (activity as? MainActivity)?.addFragmentOnTopService(
                        ServiceEntryDealersFragment.Factory(
                            typeEnum,
                            range,
                            userCars,
                            true,
                            data
                        )
                    )
                } else {
                    (activity as? MainActivity)?.addFragmentOnTopService(
                        ServiceEntryWorkCostFragment.Factory(
                            typeEnum,
                            userCars,
                            range,
                            data
                        )
                    )
                }
            }
        }
    }

    // Mileage above the allowed maximum leads to a diagnostics request instead
    private fun showErrorMessage() {
        // The dismiss listener also fires after OK closes the dialog, so this flag stops a second
        // comment screen from being added. Closing the dialog any other way, such as back, still
        // opens the comment screen once.
        var commentAdded = false
        // Requires the fragment to be attached, or the !! throws.
        AlertDialog.Builder(context!!)
            .setMessage(R.string.service_entry_error_miliage)
            .setPositiveButton(R.string.ok) { _, _ ->
                commentAdded = true
                (activity as? MainActivity)?.addFragmentOnTopService(
                    ServiceEntryCommentFragment.Factory(
                        TypeEnum.DIAGNOSTICS.typeName,
                        data,
                        userCars
                    )
                )
        }
            .setOnDismissListener {
                if (!commentAdded) {
                    (activity as? MainActivity)?.addFragmentOnTopService(
                        ServiceEntryCommentFragment.Factory(
                            TypeEnum.DIAGNOSTICS.typeName,
                            data,
                            userCars
                        )
                    )
                }
            }
            .create()
            .show()
    }

    private fun initEditText() {
        // Sends the analytics event with the entered text only when the field loses focus and is
        // not empty.
        editTextMileage.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val editText = v as EditText
                val len: Int = editText.text.toString().length
                if (len > 0) {
                    AnalyticsHelper.sendAnalyticsEventWithParams(
                        "app_serviceForm_input_mileage",
                        "mileage",
                        editText.text.toString()
                    )
                }
            }
        }
        formValidator = FormValidator(context!!)
        editTextMileage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Revalidates on every edit, so the error appears or clears as the user types.
            override fun afterTextChanged(s: Editable?) {
                formValidator.validateNotEmpty(s, editTextMileageLayout)
            }
        })
    }

    /**
     * Inner class so validate can read this fragment's field and layout. It is only called from
     * sendNextData when the field is empty.
     */
    inner class FormValidator(context: Context) : BaseFormValidator(context) {
        override fun validate(): Boolean {
            return validateNotEmpty(editTextMileage.text, editTextMileageLayout)
        }
    }

    class Factory(
        private val type: String,
        private val cars: GarageUserCars,
        private val dataRequest: ServiceEntryRequestModel
    ) : FragmentFactory {
        /**
         * The tag is the fragment's class name.
         */
        override fun getTag(): String = ServiceEntryMileageFragment::class.java.name

        override fun newInstance(): ServiceEntryMileageFragment =
            ServiceEntryMileageFragment()
                .also { fragment ->
                    fragment.arguments = Bundle().also { bundle ->
                        bundle.putString(ENUM_TYPE, type)
                        bundle.putParcelable(USER_CAR_DATA, cars)
                        bundle.putParcelable(DATA_FOR_REQUEST, dataRequest)
                    }
                }
    }
}
