/*
 * Shows short order summaries as clickable rows: date, name, dealer, a new-message badge and a
 * colored status label. Each holder gets the adapter's listener at creation and reports the order
 * it last bound when tapped. showOrders replaces the list and rebinds every row. The processing
 * status also shows a question icon that opens a GarageInfoFragment dialog through the hosting
 * MainActivity.
 */
package ru.bralator.service.ui.adapters.orders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.sentry.Sentry
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.android.extensions.LayoutContainer
import ru.bralator.service.R
import ru.bralator.service.domain.models.garage.GarageInfoType
import ru.bralator.service.domain.models.orders.OrderShort
import ru.bralator.service.domain.models.orders.OrderStatus
import ru.bralator.service.extensions.inflate
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.profile.GarageInfoFragment
import ru.bralator.service.utils.DateFormatHelper

/**
 * Called with the OrderShort of a tapped row; the adapter passes it into each holder it creates.
 */
class OrdersListRecyclerAdapter(val listener: (ordersShort: OrderShort) -> Unit) :
    RecyclerView.Adapter<OrdersListRecyclerAdapter.ViewHolder>() {

    private var ordersShort = listOf<OrderShort>()

    /**
     * The click listener is set once here but reads ordersShort at tap time, so it always reports
     * whatever order the holder was last bound to.
     */
    class ViewHolder(val parent: ViewGroup, listener: (ordersShort: OrderShort) -> Unit) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.orders_recycler_item)), LayoutContainer {

        override val containerView: View?
            get() = itemView
        lateinit var ordersShort: OrderShort

        init {
            itemView.setOnClickListener {
                // A holder that is being removed or is not yet laid out reports NO_POSITION, and
                // the tap is then ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    listener(ordersShort)
                }
            }
        }

        fun bind(ordersShort: OrderShort) {
            this.ordersShort = ordersShort
            // Built on each bind; dates come out as day.month.year in the default locale.
            val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            // If convertServerDate throws, the exception goes to Sentry and the date is formatted
            // from convertServerDateMock instead. A second failure is not caught and leaves bind.
            try {
                itemView.findViewById<TextView>(R.id.orderDate).text =
                    dateFormat.format(DateFormatHelper.convertServerDate(ordersShort.orderDate))
            } catch (e: Exception) {
                Sentry.captureException(e)
                itemView.findViewById<TextView>(R.id.orderDate).text =
                    dateFormat.format(DateFormatHelper.convertServerDateMock(ordersShort.orderDate))
            }
            itemView.findViewById<TextView>(R.id.orderName).text = ordersShort.orderName
            itemView.findViewById<TextView>(R.id.tv_dealer_name).text = itemView.context
                .getString(R.string.service_entry_open_dealer, ordersShort.dealerName)
            // The badge's three views show only for a positive count. Zero hides them and clears
            // the count, so a recycled row does not keep an old number.
            if(ordersShort.orderNewMessageCount>0){
                itemView.findViewById<ImageView>(R.id.messageIconPrefix).visibility= View.VISIBLE
                itemView.findViewById<ImageView>(R.id.messageIcon).visibility= View.VISIBLE
                itemView.findViewById<TextView>(R.id.messageCount).visibility= View.VISIBLE
                itemView.findViewById<TextView>(R.id.messageCount).text=ordersShort.orderNewMessageCount.toString()
            }else{
                itemView.findViewById<ImageView>(R.id.messageIconPrefix).visibility= View.GONE
                itemView.findViewById<ImageView>(R.id.messageIcon).visibility= View.GONE
                itemView.findViewById<TextView>(R.id.messageCount).visibility= View.GONE
                itemView.findViewById<TextView>(R.id.messageCount).text = ""
            }
            // The icon is hidden on every bind and only the PROCESSING branch shows it again.
            // Otherwise a holder reused from a processing row would keep the icon.
            itemView.findViewById<ImageView>(R.id.iv_processing_status_question).visibility = View.GONE
            // orderStatus is matched against each OrderStatus entry's status value. A value
            // matching none leaves the status text and color as the previous bind of this holder
            // set them.
            when (ordersShort.orderStatus) {
                OrderStatus.CLOSED.status -> {
                    itemView.findViewById<TextView>(R.id.orderStatus).text =
                        parent.context.getString(R.string.order_status_closed)
                    itemView.findViewById<TextView>(R.id.orderStatus).setTextColor(
                        parent.context.resources.getColor(R.color.c_c82e2d)
                    )
                }
                OrderStatus.OPENED.status -> {
                    itemView.findViewById<TextView>(R.id.orderStatus).text =
                        parent.context.getString(R.string.order_status_opened)
                    itemView.findViewById<TextView>(R.id.orderStatus).setTextColor(
                        parent.context.resources.getColor(R.color.c_009900)
                    )
                }
                // WORKING and PROCESSING share one color; they differ in label and in the info
                // icon.
                OrderStatus.WORKING.status -> {
                    itemView.findViewById<TextView>(R.id.orderStatus).text =
                        parent.context.getString(R.string.order_status_working)
                    itemView.findViewById<TextView>(R.id.orderStatus).setTextColor(
                        ContextCompat.getColor(parent.context, R.color.c_ffaa00)
                    )
                }
                OrderStatus.PROCESSING.status -> {
                    itemView.findViewById<TextView>(R.id.orderStatus).text =
                        parent.context.getString(R.string.order_status_processing)
                    itemView.findViewById<TextView>(R.id.orderStatus).setTextColor(
                        ContextCompat.getColor(parent.context, R.color.c_ffaa00)
                    )
                    itemView.findViewById<ImageView>(R.id.iv_processing_status_question).visibility =
                        View.VISIBLE

                    // The listener is reassigned on each processing bind. It opens the
                    // processing-status info dialog on the fragment manager of the parent context
                    // cast to MainActivity, tagged with the fragment class's toString.
                    itemView.findViewById<ImageView>(R.id.iv_processing_status_question)
                        .setOnClickListener {
                            GarageInfoFragment(GarageInfoType.PROCESSING_ORDER_STATUS_INFO)
                                .show(
                                    (parent.context as? MainActivity)?.supportFragmentManager!!,
                                    GarageInfoFragment::class.java.toString()
                                )
                        }
                }
            }
        }
    }

    /**
     * Any change, even to one order, rebinds all visible rows.
     */
    fun showOrders(ordersShort: List<OrderShort>) {
        this.ordersShort = ordersShort
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(ordersShort[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent, listener)
    }

    override fun getItemCount() = ordersShort.size
}
