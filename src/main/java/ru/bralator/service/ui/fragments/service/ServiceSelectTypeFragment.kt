/*
 * Runs the first step of a service-entry form: it shows the current car's plate, model, image and
 * open orders, lets the user pick a service type, and then moves on to the next step. The
 * presenter drives the screen by calling the view methods (car, orders, selected type, errors,
 * navigation), and the fragment sends clicks and car-slider changes back to it. The fields
 * userCar, typeString and orders hold the state those calls share. userCar must be set before the
 * plate is split or the user moves on, because both read it. When a recall id is passed in the
 * arguments, only the toolbar is set up and the car is requested; otherwise the buttons, the back
 * key and the open-orders request are wired as well.
 */
package ru.bralator.service.ui.fragments.service

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import io.sentry.Sentry

import kotlinx.android.synthetic.main.fragment_service_select_type.*

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.di.component.ServiceSelectTypeComponent
import ru.bralator.service.domain.models.orders.OrderShort
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.domain.models.service.TypeEnum
import ru.bralator.service.presentation.presenters.service.ServiceSelectTypePresenter
import ru.bralator.service.presentation.views.service.ServiceSelectTypeView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.orders.OrdersListRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.orders.OrderCardFragment
import ru.bralator.service.ui.fragments.profile.CarFragment
import ru.bralator.service.ui.fragments.repair_history.RepairHistoryClosedOrdersFragment
import ru.bralator.service.utils.AnalyticsHelper

class ServiceSelectTypeFragment : BaseToolbarFragment(),
    ServiceSelectTypeView {

    companion object {
        /**
         * Index passed to the activity's step line; this screen is step 0.
         */
        private const val STEP = 0
        /**
         * Plates shorter than this are not split; separateCarNumber slices fixed positions up to
         * index 6, so shorter strings would throw.
         */
        private const val CAR_NUMBER_MIN_SIZE = 8
        /**
         * Argument keys written by Factory and read back in onCreate.
         */
        private const val RECALL_ID = "RECALL_ID"
        private const val CAR_ID = "CAR_ID"
    }

    @InjectPresenter
    lateinit var presenter: ServiceSelectTypePresenter

    @ProvidePresenter
    fun providePresenter(): ServiceSelectTypePresenter {
        // The `!!` throws if the app component was not built yet; the subcomponent is handed to
        // the presenter so that it can use it later.
        val component: ServiceSelectTypeComponent = Injector.appComponent!!.plusServiceSelectTypeComponent()
        return component.getServiceSelectTypePresenter().apply {
            setComponent(component)
        }
    }

    /**
     * Starts as an empty default car and is replaced by showUserCarsWithSize or updateCurrentCar;
     * the plate, order filter, closed-orders link and navigation all read it.
     */
    private var userCar: GarageUserCars = GarageUserCars()
    /**
     * Empty means that no service type is chosen; the Next button refuses to continue while it is
     * blank.
     */
    private var typeString: String = ""
    /**
     * Last non-empty order list from the presenter, kept so that switching cars re-filters it
     * without a new request.
     */
    private var orders: ArrayList<OrderShort> = ArrayList()
    /**
     * Set after the first full onViewCreated, so that only later re-creations of the view ask the
     * presenter to refresh the car here.
     */
    private var isFragmentWasLoaded: Boolean = false
    private var recallIdFromPush: String = ""
    private var carIdFromPush: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments become empty strings, so an empty recall id selects the normal mode.
        recallIdFromPush = arguments?.getString(RECALL_ID).orEmpty()
        carIdFromPush = arguments?.getString(CAR_ID).orEmpty()
        // Copied to the presenter in onCreate, before any view callback can need them.
        presenter.carIdForRecall = carIdFromPush
        presenter.recallIdFromPush = recallIdFromPush
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_select_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recall mode skips the type buttons, the back-key handler and the orders request.
        if (recallIdFromPush.isNotEmpty()) {
            initToolbar()
            presenter.updateCurrentUserCar(carIdFromPush, recallIdFromPush)
        } else {
            initButtons()
            initClosedOrders()
            initToolbar()

            if (isFragmentWasLoaded) {
                presenter.updateCurrentUserCar(carIdFromPush, recallIdFromPush)
            }
            // The root view must be focusable and focused to receive hardware key events for the
            // listener below.
            view.isFocusableInTouchMode = true
            view.requestFocus()
            view.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_UP) {
                        pressBackAnalytics()
                        activity?.onBackPressed()
                    }
                    // Returning true consumes both key events, so back runs once, on release.
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
            // Orders are requested only while nothing is cached; with a cached list,
            // updateCurrentCar redraws it.
            if (orders.isEmpty()) {
                presenter.requestOpenOrders()
            }
            isFragmentWasLoaded = true
        }
    }

    override fun onStart() {
        super.onStart()
        (activity as? MainActivity)?.setProgressForStepLine(STEP)
        (activity as? MainActivity)?.visibleMainContainer()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_open")
    }

    /**
     * A non-empty type is stored and displayed and hides the error; an empty one shows the error
     * and the "unselected" label.
     */
    override fun updateSelectedType(type: String) {
        if (type.isNotEmpty()) {
            AnalyticsHelper.sendAnalyticsEventWithParams("app_serviceForm_serviceName", "name", type)
            typeString = type
            textViewCarModelError.visibility = View.INVISIBLE
            textViewUnselectedType.visibility = View.GONE
            textViewSelectedType.visibility = View.VISIBLE
            textViewSelectedType.text = type
        } else {
            textViewCarModelError.visibility = View.VISIBLE
            textViewUnselectedType.visibility = View.VISIBLE
            textViewSelectedType.visibility = View.GONE
        }
    }

    /**
     * Clears the stored type without showing the validation error.
     */
    override fun updateSelectedTypeEmpty() {
        typeString = ""
        textViewUnselectedType.visibility = View.VISIBLE
        textViewSelectedType.visibility = View.GONE
    }

    /**
     * Hides the form and shows a dialog that sends the user to the profile tab.
     */
    override fun showAuthErrorMessage(message: Int) {
        ll_content_page.visibility = View.GONE
        showErrorMessage(message)
    }

    override fun showLoading() {
        ll_content_page.visibility = View.GONE
        ll_progress.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        ll_progress.visibility = View.GONE
        ll_content_page.visibility = View.VISIBLE
    }

    /**
     * The slider arrows are enabled only when listSize is above 1; the plate dialog opens only in
     * recall mode for a car with a blank plate.
     */
    override fun showUserCarsWithSize(userCars: GarageUserCars, listSize: Int) {
        userCar = userCars
        presenter.initCarInfoForRequest(userCars)

        // `== true` makes a null presenter recall id count as "not from a recall".
        if (userCars.autoNumber.isBlank() && presenter.recallIdFromPush?.isNotEmpty() == true) {
            showEnterAutoNumberDialog(true)
        }
        initSlider(listSize)
        initBackgroundImage(userCars.image)
        initCarInfo(userCars)
        (activity as? MainActivity)?.initBackgroundImage(userCar.image)
    }

    /**
     * Unlike showUserCarsWithSize, this does not touch the slider; it re-filters the cached orders
     * by the new car's VIN.
     */
    override fun updateCurrentCar(car: GarageUserCars, listSize: Int) {
        userCar = car
        AnalyticsHelper.sendAnalyticsEventWithParams("app_serviceForm_name_select_car", "VIN", car.vinNumber)
        presenter.initCarInfoForRequest(car)
        initBackgroundImage(userCar.image)
        initCarInfo(userCar)
        (activity as? MainActivity)?.initBackgroundImage(userCar.image)
        if (orders.isNotEmpty()) {
            initOrders(orders)
        }
    }

    override fun showOpenOrders(ordersShort: ArrayList<OrderShort>) {
        // An empty response hides the list but keeps any earlier cached orders.
        if (ordersShort.isEmpty()) {
            hideListOrders()
        } else {
            orders = ordersShort
            initOrders(ordersShort)
        }
    }

    /**
     * Shows only the orders whose vin equals the current car's VIN, so 3 cached orders with 1
     * match give one row, and 0 matches show the empty text. Any exception is sent to Sentry and
     * otherwise dropped.
     */
    private fun initOrders(ordersShort: ArrayList<OrderShort>) {
        try {
            val filteredOrders = ordersShort.filter { it.vin == userCar.vinNumber }
            if (filteredOrders.isEmpty()) {
                hideListOrders()
            } else {
                // Rebuilds the layout manager and adapter on every call; the adapter cast below
                // relies on this.
                initRecyclerView()
                tv_empty_open_orders_text.visibility = View.GONE
                v_gray_line.visibility = View.GONE
                rv_open_orders.visibility = View.VISIBLE
                (rv_open_orders.adapter as OrdersListRecyclerAdapter).showOrders(filteredOrders)
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            e.localizedMessage
        }
    }

    override fun showErrorOpenOrders() {
        hideListOrders()
    }

    override fun showAuthOrEmptyCarListMessage(message: Int) {
        showErrorEmptyCar(message)
    }

    override fun showErrorGetDataMessage(message: Int) {
        showDefaultErrorMessage(message)
    }

    /**
     * Pushes the mileage step with the chosen type, car and request data, and shows the split
     * plate and model in the activity header.
     */
    override fun navigateToMainFlow(dataToRequest: ServiceEntryRequestModel) {
        (activity as? MainActivity)?.addFragmentOnTopService(
            ServiceEntryMileageFragment.Factory(
                dataToRequest.type,
                userCar,
                dataToRequest
            )
        )
        (activity as? MainActivity)?.initCarInfo(separateCarNumber(), dataToRequest.carModelName)
    }

    /**
     * Pushes the comment step as diagnostics; the reason passed is the service-entry type name in
     * recall mode, otherwise the type the user picked.
     */
    override fun navigateToSecondFlow(dataToRequest: ServiceEntryRequestModel) {
        (activity as? MainActivity)?.addFragmentOnTopService(
            ServiceEntryCommentFragment.Factory(
                TypeEnum.DIAGNOSTICS.typeName,
                dataToRequest,
                userCar,
                if (recallIdFromPush.isNotEmpty()) TypeEnum.SERVICE_ENTRY.typeName else typeString,
                recallIdFromPush
            )
        )
        (activity as? MainActivity)?.initCarInfo(separateCarNumber(), dataToRequest.carModelName)
    }

    /**
     * With one car or none, the arrows keep their layout visibility and get no listeners. Each
     * arrow moves the slide, then calls onTypeSelected without arguments.
     */
    private fun initSlider(listSize: Int) {
        if (listSize > 1) {
            im_arrow_left.visibility = View.VISIBLE
            im_arrow_right.visibility = View.VISIBLE
            im_arrow_right.setOnClickListener {
                presenter.changeSlideCarRight()
                presenter.onTypeSelected()
            }
            im_arrow_left.setOnClickListener {
                presenter.changeSlideCarLeft()
                presenter.onTypeSelected()
            }
        }
    }

    /**
     * Closing the dialog with OK or dismissing it both leave the screen through the activity's
     * back handling.
     */
    private fun showDefaultErrorMessage(message: Int) {
        AlertDialog.Builder(context!!)
            .setMessage(message)
            .setPositiveButton(
                R.string.ok
            ) { _, _ -> (activity as? MainActivity)?.onBackPressed() }
            .setOnDismissListener { (activity as? MainActivity)?.onBackPressed() }
            .create().show()
    }

    /**
     * Each tapped order logs its orderId and opens its order card on top.
     */
    private fun initRecyclerView() {
        rv_open_orders.layoutManager = LinearLayoutManager(context)
        rv_open_orders.adapter =
            OrdersListRecyclerAdapter { order ->
                AnalyticsHelper.sendAnalyticsEventWithParams(
                    "app_serviceForm_click_openZN",
                    "workOrderId",
                    order.orderId
                )
                (activity as? MainActivity)?.addFragmentOnTop(OrderCardFragment.Factory(order.orderId))
            }
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // Without a context, the divider keeps its default drawable.
        val drawableIcon = context?.let { ContextCompat.getDrawable(it, R.drawable.item_divider) }
        drawableIcon?.let { divider.setDrawable(it) }
        // initOrders calls this on every refresh, so the check stops dividers from stacking.
        if (rv_open_orders.itemDecorationCount == 0) {
            rv_open_orders.addItemDecoration(divider)
        }
    }

    /**
     * Shows the empty-state text and line in place of the list.
     */
    private fun hideListOrders() {
        tv_empty_open_orders_text.visibility = View.VISIBLE
        v_gray_line.visibility = View.VISIBLE
        rv_open_orders.visibility = View.GONE
    }

    private fun initToolbar() {
        toolbar.title = getString(R.string.service_entry_tittle)
    }

    private fun pressBackAnalytics() {
        AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_back_start")
    }

    /**
     * OK and dismissal both switch to the profile tab.
     */
    private fun showErrorMessage(message: Int) {
        val customTitle = layoutInflater.inflate(R.layout.custom_title_layout, null)
        AlertDialog.Builder(context!!)
            .setMessage(message)
            .setCustomTitle(customTitle)
            .setPositiveButton(
                R.string.ok
            ) { _, _ -> (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_profile) }
            .setOnDismissListener { (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_profile) }
            .create().show()
    }

    /**
     * The car id is read at click time, so it follows the car currently on the slider.
     */
    private fun initClosedOrders() {
        tv_closed_orders.setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithParams(
                "app_serviceForm_click_closeZN",
                "id",
                userCar.id
            )
            (activity as? MainActivity)?.addFragmentOnTop(RepairHistoryClosedOrdersFragment.Factory(userCar.id))
        }
    }

    /**
     * OK goes to the profile tab; Cancel, or cancelling with back or an outside tap, goes to the
     * home tab.
     */
    private fun showErrorEmptyCar(message: Int) {
        val customTitle = layoutInflater.inflate(R.layout.custom_title_layout, null)
        AlertDialog.Builder(context!!)
            .setMessage(message)
            .setCustomTitle(customTitle)
            .setPositiveButton(
                R.string.ok
            ) { _, _ -> (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_profile) }
            .setNegativeButton(
                R.string.cancel
            ) { _, _ -> (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_home) }
            .setOnCancelListener { (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_home) }
            .create().show()
    }

    /**
     * Checks run in order: a type must be chosen, then the car must have a plate. A blank plate
     * opens the plate dialog and returns before the presenter is called.
     */
    private fun initButtons() {
        buttonNextType.setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_next_main_1")
            // Both the displayed label and the stored type must be non-empty, so a label left from
            // an earlier state alone does not pass.
            if (textViewSelectedType.text.isNullOrEmpty() || typeString.isBlank()) {
                textViewCarModelError.visibility = View.VISIBLE
            } else {
                if (userCar.autoNumber.isBlank()) {
                    showEnterAutoNumberDialog()
                    return@setOnClickListener
                }
                textViewCarModelError.visibility = View.INVISIBLE
                // The reason is set on the presenter before it is asked to pick the flow.
                presenter.setReasonForRequest(typeString)
                presenter.checkFlowType()
            }
        }
        layoutSelectType.setOnClickListener {
            selectType { text -> presenter.onTypeSelected(text) }
        }
    }

    /**
     * Lists the typeName of every TypeEnum value in declaration order; `which` indexes the same
     * array.
     */
    private fun selectType(typeSelectedListener: (typeText: String) -> Unit) {
        val types = TypeEnum.values().map { it.typeName }.toTypedArray()
        AlertDialog.Builder(context!!).apply {
            setItems(types) { _, which ->
                typeSelectedListener.invoke(types[which])
            }
        }.create().show()
    }

    /**
     * The plate is split from the userCar field, not from the parameter, so callers assign userCar
     * first; with no split result the plate box is hidden.
     */
    private fun initCarInfo(cars: GarageUserCars) {
        val autoNumber = separateCarNumber()
        if (autoNumber.isNotEmpty()) {
            ll_number_layout.visibility = View.VISIBLE
            ll_number_layout.let {
                tv_first_part_number.text = autoNumber.first()
                tv_last_part_number.text = autoNumber.last()
            }
        } else {
            ll_number_layout.visibility = View.GONE
        }
        tv_car_number_info.visibility = View.VISIBLE
        tv_car_number_info.text = cars.modelName
    }

    /**
     * A non-empty URL is loaded with NO_CACHE, so the HTTP cache is skipped; an empty string loads
     * the default drawable. Load errors are only printed, while an exception thrown during the
     * call is sent to Sentry and falls back to the default drawable.
     */
    private fun initBackgroundImage(image: String = "") {
        try {
            if (image.isNotEmpty()) {
                Picasso.get()
                    .load(image)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(iv_var_model_image, object : Callback {
                        override fun onSuccess() {
                        }

                        override fun onError(e: Exception?) {
                            print(e?.localizedMessage.orEmpty())
                        }
                    })
            } else {
                Picasso.get()
                    .load(R.drawable.default_car_image)
                    .into(iv_var_model_image, object : Callback {
                        override fun onSuccess() {
                        }

                        override fun onError(e: Exception?) {
                            print(e?.localizedMessage.orEmpty())
                        }
                    })
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            print(e.localizedMessage)
            Picasso.get()
                .load(R.drawable.default_car_image)
                .into(iv_var_model_image, object : Callback {
                    override fun onSuccess() {
                    }

                    override fun onError(e: Exception?) {
                        print(e?.localizedMessage.orEmpty())
                    }
                })
        }
    }

    /**
     * Splits at fixed positions 1, 4 and 6: "A123BC77" gives ["A 123 BC", "77"], and "A123BC777"
     * gives ["A 123 BC", "777"]. Plates of under 8 characters give an empty list.
     */
    private fun separateCarNumber(): List<String> {
        val autoNumberList = ArrayList<String>()
        if (userCar.autoNumber.length >= CAR_NUMBER_MIN_SIZE) {
            val autoRegion = "${userCar.autoNumber.subSequence(0, 1)} " +
                    "${userCar.autoNumber.subSequence(1, 4)} " +
                    "${userCar.autoNumber.subSequence(4, 6)}"
            val autoStsId = userCar.autoNumber.subSequence(6, userCar.autoNumber.length).toString()
            autoNumberList.add(autoRegion)
            autoNumberList.add(autoStsId)
        } else {
            return emptyList()
        }
        return autoNumberList
    }

    /**
     * OK opens the car editor for the current car; isFromPush is true only when the dialog comes
     * from showUserCarsWithSize.
     */
    private fun showEnterAutoNumberDialog(isFromPush: Boolean = false) {
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.service_entry_empty_car_number_dialog_title)
            .setMessage(R.string.service_entry_empty_car_number_dialog_message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                (activity as? MainActivity)?.addFragmentOnTop(CarFragment.Factory(userCar, isFromPush))
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * The empty default ids select the normal, non-recall mode; the tag is the fragment's class
     * name.
     */
    class Factory(private val recallId: String = "", private val carId: String = "") :
        FragmentFactory {

        override fun getTag(): String = ServiceSelectTypeFragment::class.java.name

        override fun newInstance() = ServiceSelectTypeFragment().apply {
            arguments = Bundle().apply {
                putString(RECALL_ID, recallId)
                putString(CAR_ID, carId)
            }
        }
    }
}
