/*
 * Shows the details of one order. onCreate hands the order id from the fragment arguments to the
 * presenter, and onViewCreated sets up the toolbar, the two lists and the suggestion button. The
 * presenter then calls back through OrdersCardView: showLoading and hideLoading swap the spinner
 * and the content, and showOrder fills the header fields. showOrder also fills or hides the labor
 * and spare part sections, picks the chat icon and status text, and rebuilds one inflated card per
 * order packet. The toolbar chat action reads presenter.order and the suggestion button reads
 * presenter.orderId, so both rely on state the presenter holds.
 */
package ru.bralator.service.ui.fragments.orders

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_order_card.*
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.orders.Order
import ru.bralator.service.domain.models.orders.OrderPacket
import ru.bralator.service.domain.models.orders.OrderStatus
import ru.bralator.service.presentation.presenters.orders.OrdersCardPresenter
import ru.bralator.service.presentation.views.orders.OrdersCardView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.activities.chat.ChatActivity
import ru.bralator.service.ui.adapters.orders.LaborsListRecyclerAdapter
import ru.bralator.service.ui.adapters.orders.SparePartsRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.suggestions.SuggestionsFragment
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.DateFormatHelper
import ru.bralator.service.utils.formatPrice

class OrderCardFragment : BaseToolbarFragment(), OrdersCardView {

    /**
     * Created in onCreate rather than with the view, so the same adapter instances outlive a
     * recreated view and are reattached in initOrderLaborsAndSparePartsRecyclerList.
     */
    private lateinit var laborsListRecyclerAdapter: LaborsListRecyclerAdapter
    private lateinit var sparePartsRecyclerAdapter: SparePartsRecyclerAdapter

    @InjectPresenter
    lateinit var presenter: OrdersCardPresenter

    /**
     * The presenter binder calls this when a new presenter is needed; it opens the order card
     * subcomponent and passes it to the presenter through setComponent.
     */
    @ProvidePresenter
    fun providePresenter() = Injector.appComponent!!.plusOrderCardScreenComponent().let {
        it.getOrdersCardPresenter().apply { setComponent(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any view exists. It is null when the fragment was not built through Factory,
        // and the suggestion click handler asserts it is non-null.
        presenter.orderId = arguments?.getString(ORDER_ID_BUNDLE)
        laborsListRecyclerAdapter = LaborsListRecyclerAdapter()
        sparePartsRecyclerAdapter = SparePartsRecyclerAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_order_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initOrderLaborsAndSparePartsRecyclerList()
        suggestionButton.setOnClickListener {
            (activity as? MainActivity)?.addFragmentOnTop(SuggestionsFragment.Factory(presenter.orderId!!))
        }
    }

    private fun initToolbar() {
        toolbar.setTitle(R.string.order_title)
        toolbar.inflateMenu(R.menu.toolbar_discussion_button)
        toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.action_discussion) {
                // If no order has been loaded yet nothing opens, but the click is still reported
                // as handled.
                presenter.order?.let { order ->
                    Intent(context, ChatActivity::class.java).apply {
                        putExtra(CHAT_ID_BUNDLE, order.chatId)
                        // The chat opens as active for every status except CLOSED.
                        putExtra(IS_CHAT_ACTIVE_BUNDLE, order.status != OrderStatus.CLOSED.status)
                        startActivity(this)
                    }
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * Swaps the discussion item's icon. This is skipped when the fragment has no context.
     */
    private fun updateMenuItem(hasNewDiscussion: Boolean) {
        context?.let { context ->
            if (hasNewDiscussion) {
                toolbar.menu.findItem(R.id.action_discussion).icon = ContextCompat.getDrawable(context, R.drawable.ic_chat_new_message)
            } else {
                toolbar.menu.findItem(R.id.action_discussion).icon = ContextCompat.getDrawable(context, R.drawable.ic_chat_grey)
            }
        }
    }


    private fun initOrderLaborsAndSparePartsRecyclerList() {

        orderLaborsRecyclerView.layoutManager = LinearLayoutManager(context)
        orderSparePartsRecyclerView.layoutManager = LinearLayoutManager(context)

        orderLaborsRecyclerView.adapter = laborsListRecyclerAdapter
        orderSparePartsRecyclerView.adapter = sparePartsRecyclerAdapter

        // One decoration instance is shared by both lists. If the divider drawable can't be
        // loaded, the decoration keeps its default divider.
        DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
            context?.let {
                ContextCompat.getDrawable(it, R.drawable.item_divider)?.let(this::setDrawable)
            }
            orderLaborsRecyclerView.addItemDecoration(this)
            orderSparePartsRecyclerView.addItemDecoration(this)
        }
    }

    override fun showOrder(order: Order?) {
        orderName.text = order!!.name

        // Dates are shown as day.month.year in the device locale, for example 05.03.2021.
        SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).let { formatter ->
            try {
                orderDate.text = formatter.format(DateFormatHelper.convertServerDate(order.date))
            } catch (t: Exception) {
                // Fall back to the alternative parser when the server date can't be parsed
                orderDate.text = formatter.format(DateFormatHelper.convertServerDateMock(order.date))
            }
        }
        orderTotal.text = formatPrice(order.total)

        // The button is only hidden here; nothing in this method makes it visible again.
        if (order.suggestionsCount == 0) {
            suggestionButton.visibility = View.GONE
        }

        // A null or empty list hides the heading, the list and the total together. Otherwise the
        // total shown is wagesTotal, not a sum of the listed labors.
        if (!order.labors.isNullOrEmpty()) {
            laborsListRecyclerAdapter.showOrderLabors(order.labors!!)
            orderLaborsTotal.text = formatPrice(order.wagesTotal)
        } else {
            orderLaborsText.visibility = View.GONE
            orderLaborsRecyclerView.visibility = View.GONE
            orderLaborsTotalContainer.visibility = View.GONE
        }

        // The same rule applies to spare parts, with materialsTotal as the total.
        if (!order.spareParts.isNullOrEmpty()) {
            sparePartsRecyclerAdapter.showOrderSpareParts(order.spareParts!!)
            orderSparePartsTotal.text = formatPrice(order.materialsTotal)
        } else {
            orderSparePartsText.visibility = View.GONE
            orderSparePartsRecyclerView.visibility = View.GONE
            orderSparePartsTotalContainer.visibility = View.GONE
        }

        // Any nonzero count of new messages, for example 3, selects the new-message icon; zero
        // selects the grey one.
        if (order.newMessagesCount == 0) {
            updateMenuItem(false)
        } else {
            updateMenuItem(true)
        }

        // The status is compared with each OrderStatus entry's raw status value. A value matching
        // none of the four leaves the previous text in place.
        if (order.status == OrderStatus.CLOSED.status) {
            orderStatus.text = context!!.getString(R.string.order_status_closed)

        } else if (order.status == OrderStatus.OPENED.status) {
            orderStatus.text = context!!.getString(R.string.order_status_opened)

        } else if (order.status == OrderStatus.WORKING.status) {
            orderStatus.text = context!!.getString(R.string.order_status_working)

        } else if (order.status == OrderStatus.PROCESSING.status) {
            orderStatus.text = context!!.getString(R.string.order_status_processing)

        }

        // Cleared first so that repeated showOrder calls do not stack duplicate packet cards.
        orderPacketsContainer.removeAllViews()
        order.packets?.forEach { orderPacket ->
            showOrderPacket(orderPacket)
        }

    }

    /**
     * Inflates one packet card with its own fresh adapters, fills its invoice text and total, and
     * appends it to orderPacketsContainer.
     */
    private fun showOrderPacket(orderPacket: OrderPacket) {
        val inflater = LayoutInflater.from(context)
        val container = orderPacketsContainer
        val view = inflater.inflate(R.layout.order_packet_layout_item, container, false)
        val laborsListRecyclerAdapter = LaborsListRecyclerAdapter()
        val sparePartsRecyclerAdapter = SparePartsRecyclerAdapter()

        view?.apply {
            findViewById<TextView>(R.id.orderPacketInvoiceText).text = orderPacket.invoiceText
            findViewById<TextView>(R.id.orderPacketsTotal).text = formatPrice(orderPacket.total)

            // Labors and spare parts in a card share one divider view, so it is hidden when either
            // list is empty. For example, a packet with labors but no spare parts shows no
            // divider.
            if (!orderPacket.labors.isNullOrEmpty()) {
                findViewById<RecyclerView>(R.id.orderPacketLaborsRecyclerView).layoutManager = LinearLayoutManager(this@OrderCardFragment.context)
                findViewById<RecyclerView>(R.id.orderPacketLaborsRecyclerView).adapter = laborsListRecyclerAdapter
                laborsListRecyclerAdapter.showOrderLabors(orderPacket.labors!!)
            } else {
                findViewById<RecyclerView>(R.id.orderPacketLaborsRecyclerView).visibility = View.GONE
                findViewById<View>(R.id.divider).visibility = View.GONE
            }

            if (!orderPacket.spareParts.isNullOrEmpty()) {
                findViewById<RecyclerView>(R.id.orderPacketSparePartsRecyclerView).layoutManager = LinearLayoutManager(this@OrderCardFragment.context)
                findViewById<RecyclerView>(R.id.orderPacketSparePartsRecyclerView).adapter = sparePartsRecyclerAdapter
                sparePartsRecyclerAdapter.showOrderSpareParts(orderPacket.spareParts!!)
            } else {
                findViewById<RecyclerView>(R.id.orderPacketSparePartsRecyclerView).visibility = View.GONE
                findViewById<View>(R.id.divider).visibility = View.GONE
            }

            container.addView(this)
        }
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
        content.visibility = View.GONE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
        content.visibility = View.VISIBLE
    }

    /**
     * Builds the fragment with the order id in its arguments, where onCreate later reads it; the
     * tag is the fragment's class name.
     */
    class Factory(private val orderId: String) : FragmentFactory {
        override fun getTag() = OrderCardFragment::class.java.name

        override fun newInstance(): BaseFragment {
            return OrderCardFragment().apply {
                arguments = Bundle().apply {
                    putString(ORDER_ID_BUNDLE, orderId)
                }
            }
        }
    }

    /**
     * The analytics event is sent each time the view is destroyed. The adapters are detached so
     * the RecyclerViews let go of them while the fragment keeps ownership.
     */
    override fun onDestroyView() {
        AnalyticsHelper.sendAnalyticsEventWithoutParams("app_ZN_back_ZN")
        orderLaborsRecyclerView.adapter = null
        orderSparePartsRecyclerView.adapter = null
        super.onDestroyView()
    }

    companion object {
        private const val ORDER_ID_BUNDLE = "order_id_bundle"
        /**
         * Public keys for the extras put on the ChatActivity intent.
         */
        const val CHAT_ID_BUNDLE = "chat_id_bundle"
        const val IS_CHAT_ACTIVE_BUNDLE = "IS_CHAT_ACTIVE_BUNDLE"
    }
}
