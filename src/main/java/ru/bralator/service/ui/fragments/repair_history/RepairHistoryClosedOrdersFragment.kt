/*
 * Shows a car's closed repair orders, switching between a progress view, the order list and an
 * empty state as the presenter calls back through the view interface. The car id travels in the
 * fragment arguments, which Factory fills in. onCreate passes the id to the presenter twice, first
 * to listen to stored orders and then to request them from the API. createClosedOrdersList
 * rebuilds every row on each call, and rows that qualify push a ClosedOrderCardFragment on top
 * through MainActivity. showInvalidPts replaces the list with a message and a link that opens a
 * VIN info dialog.
 */
package ru.bralator.service.ui.fragments.repair_history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.garage.GarageInfoType
import ru.bralator.service.domain.models.repair_history.RepairHistoryDataModel
import ru.bralator.service.presentation.presenters.repair_history.RepairHistoryClosedOrdersPresenter
import ru.bralator.service.presentation.views.repair_history.RepairHistoryClosedOrdersView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.orders.ClosedOrderCardFragment
import ru.bralator.service.ui.fragments.profile.GarageInfoFragment

class RepairHistoryClosedOrdersFragment : BaseToolbarFragment(), RepairHistoryClosedOrdersView {


    /**
     * Assigned from outside this class by the PresentersBinder's bind, using the instance returned
     * by providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: RepairHistoryClosedOrdersPresenter

    companion object {
        /**
         * Bundle key shared by Factory.newInstance, which writes the car id, and onCreate, which
         * reads it back.
         */
        private const val CAR_ID: String = "car_id_repair_history"
    }

    @ProvidePresenter
    fun providePresenter(): RepairHistoryClosedOrdersPresenter {
        // The !! makes presenter creation throw if Injector has no appComponent yet, so the
        // injector must be set up before this fragment is created.
        val appComponent = Injector.appComponent
        val component = appComponent!!.plusRepairHistoryClosedOrdersComponent()
        val presenter = component.getRepairHistoryClosedOrdersPresenter()
        // The presenter is given the same subcomponent that built it.
        presenter.setComponent(component)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing key both become an empty string, so the presenter is
        // still called with "" when no car id was passed.
        presenter.listenOrdersFromDb(this.arguments?.getString(CAR_ID, "")?:"")
        presenter.getOrdersFromApi(this.arguments?.getString(CAR_ID, "")?:"")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_repair_history_closed_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }


    /**
     * Exactly one of the three areas is visible here, the progress block; hideLoading makes the
     * list the visible one instead.
     */
    override fun showLoading() {
        requireView().findViewById<NestedScrollView>(R.id.nsv_scroll_closed_orders).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_progress_closed_orders).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_empty_state_orders).visibility =
            View.GONE
    }

    override fun hideLoading() {
        requireView().findViewById<LinearLayout>(R.id.ll_progress_closed_orders).visibility =
            View.GONE
        requireView().findViewById<NestedScrollView>(R.id.nsv_scroll_closed_orders).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_empty_state_orders).visibility =
            View.GONE
    }

    /**
     * The container is emptied first, so repeated calls replace the rows instead of appending
     * duplicates.
     */
    override fun createClosedOrdersList(data: RepairHistoryDataModel) {
        requireView().findViewById<NestedScrollView>(R.id.nsv_scroll_closed_orders).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_empty_state_orders).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_container_closed_orders_history)
            .removeAllViews()
        // Each row is inflated with the container as parent only for layout params (attachToRoot
        // false), then added explicitly below.
        data.items.forEach { item ->
            val pl = layoutInflater.inflate(
                R.layout.layout_closed_order,
                requireView().findViewById<LinearLayout>(R.id.ll_container_closed_orders_history),
                false
            ) as LinearLayout
            pl.findViewById<TextView>(R.id.tv_date_closed_order).text = item.invoiceDate
            pl.findViewById<TextView>(R.id.tv_status_closed_order).text = item.orderStatus
            pl.findViewById<TextView>(R.id.tv_type_closed_order).text = item.orderTypeName
            pl.findViewById<TextView>(R.id.tv_miliage_closed_order).text = item.odometer.toString()
            requireView().findViewById<LinearLayout>(R.id.ll_container_closed_orders_history)
                .addView(pl)
            // Only orders with both labors and spare parts open the order card
            if (item.labors.isNotEmpty() && item.spareParts.isNotEmpty()) {
                // For example, an order with two labors and no spare parts gets the arrow hidden
                // and no click listener, so tapping it does nothing.
                pl.findViewById<LinearLayout>(R.id.ll_arrow_container).visibility =
                    View.VISIBLE
                pl.setOnClickListener {
                    // If the host activity is not a MainActivity the safe cast yields null and the
                    // click is ignored.
                    val activity = activity as? MainActivity
                    activity?.addFragmentOnTop(ClosedOrderCardFragment.Factory(item))
                }
            } else pl.findViewById<LinearLayout>(R.id.ll_arrow_container).visibility =
                View.GONE
        }

    }

    /**
     * Same empty layout as showInvalidPts but with the order text and with the VIN info link
     * hidden.
     */
    override fun showEmptyOrders() {
        requireView().findViewById<NestedScrollView>(R.id.nsv_scroll_closed_orders).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_empty_state_orders).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_repair_history_empty_text).text =
            getString(R.string.repair_history_empty_order_text)
        requireView().findViewById<TextView>(R.id.tv_repair_history_empty_text).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_closed_orders_where_info).visibility =
            View.GONE

    }

    override fun showInvalidPts() {
        requireView().findViewById<NestedScrollView>(R.id.nsv_scroll_closed_orders).visibility =
            View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_empty_state_orders).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_repair_history_empty_text).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.tv_repair_history_empty_text).text =
            getString(R.string.repair_history_empty_no_pts_text)
        requireView().findViewById<TextView>(R.id.tv_closed_orders_where_info).visibility =
            View.VISIBLE
        // The listener is set again on every call. The !! throws if the host is not a
        // MainActivity, because the safe cast then leaves no fragment manager to show the dialog.
        requireView().findViewById<TextView>(R.id.tv_closed_orders_where_info).setOnClickListener {
            val dialog = GarageInfoFragment(GarageInfoType.VIN_INFO)
            val activity = activity as? MainActivity
            dialog.show(
                activity?.supportFragmentManager!!,
                GarageInfoFragment::class.java.toString()
            )
        }
    }


    /**
     * Needs the inflated view, which is why it runs from onViewCreated and not from onCreate.
     */
    private fun initToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).also {
            it.title = getString(R.string.repair_history_closed_orders)
        }
    }

    /**
     * The tag is the fragment's class name. newInstance stores carId in the arguments bundle,
     * which Android keeps when it recreates the fragment.
     */
    class Factory(private val carId: String) : FragmentFactory {
        override fun getTag(): String {
            return RepairHistoryClosedOrdersFragment::class.java.name
        }

        override fun newInstance(): RepairHistoryClosedOrdersFragment {
            val fragment = RepairHistoryClosedOrdersFragment()
            val bundle = Bundle()
            bundle.putString(CAR_ID, carId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
