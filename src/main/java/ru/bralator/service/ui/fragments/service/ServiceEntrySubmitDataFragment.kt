/*
 * Shows the final confirmation step of a service entry request and sends it. The Factory packs a
 * type name and a ServiceEntryRequestModel into the arguments, and onCreate reads them back. Once
 * the view exists, onViewCreated fills the labels, sets the activity's step progress and hides
 * sections by type, then wires the buttons. The send button hands the model to the presenter. The
 * view interface methods swap between the form and a progress layout and show the result dialogs.
 */
package ru.bralator.service.ui.fragments.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.domain.models.service.TypeEnum
import ru.bralator.service.presentation.presenters.service.ServiceEntrySubmitDataPresenter
import ru.bralator.service.presentation.views.service.ServiceEntrySubmitDataView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.utils.AnalyticsHelper

class ServiceEntrySubmitDataFragment : BaseFragment(), ServiceEntrySubmitDataView {

    companion object {
        /**
         * Argument keys shared by Factory.newInstance and onCreate, so both sides must use the
         * same constants.
         */
        private const val ENUM_TYPE = "ENUM_TYPE"
        private const val DATA_FOR_REQUEST = "DATA_FOR_REQUEST"
        /**
         * Separator between the date part and the time part inside data.date.
         */
        private const val SPLIT = ","

        /**
         * Step totals and current steps given to MainActivity's step line: the short pair is for
         * diagnostics, the long pair for other types.
         */
        private const val STEP_SHORT = 3
        private const val STEP_LONG = 5
        private const val STEP_SHORT_CURRENT = 3
        private const val STEP_LONG_CURRENT = 5
    }

    @InjectPresenter
    lateinit var presenter: ServiceEntrySubmitDataPresenter

    /**
     * Moxy calls this through the generated binder. It builds a new subcomponent from the app
     * component and hands that subcomponent to the presenter. Injector.appComponent must already
     * be set, or the !! throws.
     */
    @ProvidePresenter
    fun providePresenter(): ServiceEntrySubmitDataPresenter {
        val appComponent = Injector.appComponent!!
        val component = appComponent.plusServiceEntrySubmitDataComponent()
        return component.getPresenter().apply {
            setComponent(component)
        }
    }

    /**
     * Holds the type name: it is compared with TypeEnum.DIAGNOSTICS.typeName and also shown as the
     * reason text.
     */
    private var typeEnum = ""
    private lateinit var data: ServiceEntryRequestModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are required, and a fragment created without the Factory fails here with
        // a NullPointerException.
        typeEnum = arguments?.getString(ENUM_TYPE)!!
        data = arguments?.getParcelable<ServiceEntryRequestModel>(DATA_FOR_REQUEST)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_service_entry_submit_data, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after inflation because every helper here uses requireView(). checkScreen follows
        // setDataToView and only touches the mileage, cost and step views.
        setDataToView()
        checkScreen()
        initButtons()
    }

    override fun onStart() {
        // Runs on every start, so the container is shown again when the fragment returns to the
        // foreground.
        super.onStart()
        (activity as? MainActivity)?.visibleServiceEntryContainer()
    }

    private fun initButtons() {
        requireView().findViewById<Button>(R.id.buttonSendRequest).setOnClickListener {
            hideKeyboard(it)
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_next_finish")
            // Sends the model exactly as it was received; this screen does not edit it.
            presenter.makeRequest(data)
        }

        requireView().findViewById<Button>(R.id.buttonCancel).setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_cancel_finish")
            showErrorMessage()
        }
    }

    /**
     * Cancel path: the dialog's OK switches the bottom navigation to the home tab. Closing the
     * dialog any other way leaves the user on this screen.
     */
    private fun showErrorMessage() {
        context!!.let { ctx ->
            AlertDialog.Builder(ctx)
                .setMessage(R.string.service_entry_cancel_submit)
                .setPositiveButton(R.string.ok) { _, _ ->
                    (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_home)
                }
                .create()
                .show()
        }
    }


    private fun setDataToView() {

        // An empty model name hides its value, title and divider line together, so no blank row
        // remains; the comment block below follows the same rule.
        if (data.carModelName.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.textViewAutoModel).text = data.carModelName
        } else {
            requireView().findViewById<TextView>(R.id.textViewAutoModel).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.modelTittle).visibility = View.GONE
            requireView().findViewById<View>(R.id.viewLineModel).visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.textViewVin).text = data.vin
        requireView().findViewById<TextView>(R.id.textViewReason).text = typeEnum

        if (data.comment.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.textViewCommentUser).text = data.comment
        } else {
            requireView().findViewById<TextView>(R.id.commentText).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.textViewCommentUser).visibility = View.GONE
            requireView().findViewById<View>(R.id.viewLineComment).visibility = View.GONE
        }

        requireView().findViewById<TextView>(R.id.textViewDealerNameSubmit).text = data.dealerName
        requireView().findViewById<TextView>(R.id.textViewDealerPhone).text = data.dealerPhone
        // Shown as "city, address" in one label.
        requireView().findViewById<TextView>(R.id.textViewDealerAddress).text = "${data.dealerCity}, ${data.dealerAddress}"

        requireView().findViewById<TextView>(R.id.textViewUserName).text = data.firstName
        requireView().findViewById<TextView>(R.id.textViewUserSurname).text = data.lastName
        requireView().findViewById<TextView>(R.id.textViewUserPhone).text = data.phone

        // For "12.05,10:00" the parts are "12.05" and "10:00", giving "12.05 10:00". A date with
        // no comma yields one part, which is used as both first and last, giving "x x".
        val dateList = data.date.split(SPLIT)
        val dateTimeText =
            if (dateList.isNotEmpty()) dateList.first() + " " + dateList.last() else ""

        requireView().findViewById<TextView>(R.id.textViewWishDateTime).text = dateTimeText
    }

    private fun checkScreen() {
        // Diagnostics hides the mileage and cost rows. Every other type shows them, filled from
        // data.range, turned into text, and data.cost. The custom step view is made visible in
        // both branches.
        if (typeEnum == TypeEnum.DIAGNOSTICS.typeName) {
            (activity as? MainActivity)?.setVisibleCustomView(true)
            (activity as? MainActivity)?.setMaxProgress(STEP_SHORT)
            (activity as? MainActivity)?.setProgressForStepLine(STEP_SHORT_CURRENT)
            requireView().findViewById<LinearLayout>(R.id.layoutSubmitMiliage).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.layoutSubmitCost).visibility = View.GONE
        } else {
            (activity as? MainActivity)?.setVisibleCustomView(true)
            (activity as? MainActivity)?.setMaxProgress(STEP_LONG)
            (activity as? MainActivity)?.setProgressForStepLine(STEP_LONG_CURRENT)
            requireView().findViewById<LinearLayout>(R.id.layoutSubmitMiliage).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutSubmitCost).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.textViewMiliage).text =
                data.range.toString()
            requireView().findViewById<TextView>(R.id.textViewPriceTS).text =
                data.cost
        }
    }

    /**
     * Swaps the form for the progress layout; hideLoading below does the reverse.
     */
    override fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.layoutSubmitContainer).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutProgressSubmit).visibility =
            View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<LinearLayout>(R.id.layoutSubmitContainer).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutProgressSubmit).visibility =
            View.GONE
    }

    override fun showMessageSuccess() {
        context!!.let { ctx ->
            var completeOpened = false
            AlertDialog.Builder(ctx)
                .setMessage(R.string.service_entry_success)
                .setPositiveButton(R.string.ok) { _, _ ->
                    completeOpened = true
                    (activity as? MainActivity)?.addFragmentOnTopService(
                        ServiceEntryCompleteFragment.Factory(typeEnum, data)
                    )
                }.setOnDismissListener {
                    // Reached when the dialog is closed without OK, for example by tapping outside
                    // it. The complete screen still opens, so it appears exactly once either way.
                    if (!completeOpened) {
                        (activity as? MainActivity)?.addFragmentOnTopService(
                            ServiceEntryCompleteFragment.Factory(typeEnum, data)
                        )
                    }
                }
                .create()
                .show()
        }
    }

    /**
     * The failure dialog only closes itself and leaves the form in place, so the send button can
     * be pressed again.
     */
    override fun showMessageFail() {
        context!!.let { ctx ->
            AlertDialog.Builder(ctx)
                .setMessage(R.string.service_entry_faild)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.cancel()
                }.setOnDismissListener { dialog ->
                    dialog.cancel()
                }
                .create()
                .show()
        }
    }

    /**
     * Builds the fragment with both arguments filled in. getTag uses the fragment's class name, so
     * every instance shares one tag.
     */
    class Factory(private val type: String = "", private var dataRequest: ServiceEntryRequestModel) : FragmentFactory {
        override fun getTag(): String =
            ServiceEntrySubmitDataFragment::class.java.name

        override fun newInstance(): ServiceEntrySubmitDataFragment =
            ServiceEntrySubmitDataFragment().apply {
                arguments = Bundle().apply {
                    putString(ENUM_TYPE, type)
                    putParcelable(DATA_FOR_REQUEST, dataRequest)
                }
            }
    }
}
