/*
 * Shows the user's short order list in a RecyclerView and lets an OrdersPresenter drive it through
 * the OrdersView callbacks. The presenter is built from its own orders-screen DI subcomponent,
 * which is handed back to it, and Moxy places the presenter in the presenter field. The adapter is
 * created once in onCreate and is reattached to every new view. onViewCreated wires the toolbar,
 * the list and its divider, then asks the presenter for orders, and the presenter answers through
 * showOrders and the loading and updating toggles. Tapping an order opens an order card screen on
 * top through MainActivity.
 */
package ru.bralator.service.ui.fragments.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.orders.OrderShort
import ru.bralator.service.presentation.presenters.orders.OrdersPresenter
import ru.bralator.service.presentation.views.orders.OrdersView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.orders.OrdersListRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory

class OrdersFragment : BaseToolbarFragment(), OrdersView {

    @InjectPresenter
    lateinit var presenter: OrdersPresenter

    @ProvidePresenter
    fun providePresenter(): OrdersPresenter {
        // Each presenter gets a fresh orders-screen subcomponent, and setComponent stores it on
        // the presenter. Injector.appComponent must already be set, or the !! throws.
        val component = Injector.appComponent!!.plusOrdersScreenComponent()
        val presenter = component.getOrdersPresenter()
        presenter.setComponent(component)
        return presenter
    }

    /**
     * Lives as long as the fragment rather than the view, so the same instance is attached to each
     * recreated RecyclerView.
     */
    private lateinit var ordersListRecyclerAdapter: OrdersListRecyclerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The click does nothing when the host is not a MainActivity, because of the as? cast. The
        // card screen receives only the order id.
        ordersListRecyclerAdapter = OrdersListRecyclerAdapter { order ->
            (activity as? MainActivity)?.addFragmentOnTop(OrderCardFragment.Factory(order.orderId))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(R.string.orders_title)
        requireView().findViewById<RecyclerView>(R.id.ordersRecyclerView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.ordersRecyclerView).adapter =
            ordersListRecyclerAdapter
        // Uses the item_divider drawable when a context is available. If getDrawable gives null,
        // the decoration keeps its default divider.
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            context?.let { ContextCompat.getDrawable(it, R.drawable.item_divider) }?.let {
                setDrawable(it)
            }
            requireView().findViewById<RecyclerView>(R.id.ordersRecyclerView).addItemDecoration(this)
        }
        // Runs last, after the list is wired, because the presenter's callbacks reach into this
        // view through requireView.
        presenter.requestOrders()
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached from the old RecyclerView here, and
        // onViewCreated attaches it to the new one.
        view?.findViewById<RecyclerView>(R.id.ordersRecyclerView)?.adapter = null
        super.onDestroyView()
    }

    override fun showOrders(ordersShort: ArrayList<OrderShort>?) {
        // An empty list hides the RecyclerView and shows the noOrders text without touching the
        // adapter's earlier contents. A non-empty list does the reverse and passes the data to the
        // adapter. A null argument is not accepted here.
        if (ordersShort!!.isEmpty()) {
            requireView().findViewById<TextView>(R.id.noOrders).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.ordersRecyclerView).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.noOrders).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.ordersRecyclerView).visibility =
                View.VISIBLE
            ordersListRecyclerAdapter.showOrders(ordersShort)
        }
    }

    /**
     * The progress bar and the orders container are shown one at a time, and hideLoading swaps
     * them back.
     */
    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.ordersContainer).visibility = View.GONE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.ordersContainer).visibility = View.VISIBLE
    }

    /**
     * The updating strip is toggled separately from the loading state, so it can appear while the
     * list is already visible.
     */
    override fun showUpdating() {
        requireView().findViewById<LinearLayout>(R.id.updating).visibility = View.VISIBLE
    }

    override fun hideUpdating() {
        requireView().findViewById<LinearLayout>(R.id.updating).visibility = View.GONE
    }

    /**
     * Builds this screen with no arguments. The tag is the class name, so every instance shares
     * one tag.
     */
    class Factory : FragmentFactory {
        override fun getTag() = OrdersFragment::class.java.name

        override fun newInstance() = OrdersFragment()
    }
}
