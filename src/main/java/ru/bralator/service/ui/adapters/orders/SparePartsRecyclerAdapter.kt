/*
 * Shows the spare parts of an order as rows with a description, a quantity, a total and, when it
 * differs, a struck-through amount. It follows the same flow as the labor list:
 * showOrderSpareParts stores the list and a closed flag and triggers a full rebind.
 * onBindViewHolder then passes each item and the flag to ViewHolder.bind, which fills the row. In
 * closed mode only the description stays visible.
 */
package ru.bralator.service.ui.adapters.orders

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import ru.bralator.service.R
import ru.bralator.service.domain.models.orders.OrderSpareParts
import ru.bralator.service.extensions.inflate
import ru.bralator.service.utils.formatPrice

class SparePartsRecyclerAdapter : RecyclerView.Adapter<SparePartsRecyclerAdapter.ViewHolder>() {

    /**
     * Replaced whole by showOrderSpareParts; positions from onBindViewHolder index straight into
     * it.
     */
    private var orderSpareParts = listOf<OrderSpareParts>()
    /**
     * When true, bind hides quantity, total and amount for every row.
     */
    private var isClosed = false

    class ViewHolder(val parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.labors_and_spare_parts_list_recycler_item)), LayoutContainer {

        override val containerView: View?
            get() = itemView
        /**
         * Set on each bind to the part this recycled holder shows.
         */
        lateinit var orderSpareParts: OrderSpareParts

        fun bind(orderSpareParts: OrderSpareParts, isClosed: Boolean) {
            this.orderSpareParts = orderSpareParts
            itemView.findViewById<TextView>(R.id.name).text = orderSpareParts.description
            // The quantity is always written with its unit, even when it is zero; there is no
            // blank case as for labor hours.
            itemView.findViewById<TextView>(R.id.value).text = "${orderSpareParts.quantity} ${parent.context.getString(R.string.count)}"
            itemView.findViewById<TextView>(R.id.sum).text = formatPrice(orderSpareParts.total)

            // The amount is shown struck through beside the total only when they differ. For
            // example, total 450 and amount 500 show a formatted 450 and a crossed-out 500.
            if (orderSpareParts.total != orderSpareParts.amount) {
                itemView.findViewById<TextView>(R.id.sumAmount).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.sumAmount).text = formatPrice(orderSpareParts.amount)
                itemView.findViewById<TextView>(R.id.sumAmount).paintFlags =
                    itemView.findViewById<TextView>(R.id.sumAmount).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                itemView.findViewById<TextView>(R.id.sumAmount).visibility = View.GONE
            }

            // Closed mode overrides the visibility set above. The open branch sets sumAmount again
            // because a holder last bound while closed has it GONE.
            if (isClosed) {
                itemView.findViewById<TextView>(R.id.value).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.sum).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.sumAmount).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.value).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.sum).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.sumAmount).visibility =
                    if (orderSpareParts.total != orderSpareParts.amount) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * isClosed defaults to false, so omitting it shows all numeric columns.
     */
    fun showOrderSpareParts(orderSpareParts: List<OrderSpareParts>, isClosed: Boolean = false) {
        this.orderSpareParts = orderSpareParts
        notifyDataSetChanged()
        this.isClosed = isClosed
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(orderSpareParts[position], isClosed)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SparePartsRecyclerAdapter.ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount() = orderSpareParts.size

}
