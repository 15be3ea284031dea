/*
 * Shows the labor lines of an order as rows with a name, normal hours, a total and, when it
 * differs, a struck-through amount. The adapter holds the current list and a closed flag, and
 * showOrderLabors replaces both and rebinds every row. For each position, onBindViewHolder hands
 * the item and the flag to ViewHolder.bind, which fills the row and picks column visibility. In
 * closed mode only the name stays visible.
 */
package ru.bralator.service.ui.adapters.orders

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import ru.bralator.service.R
import ru.bralator.service.domain.models.orders.OrderLabors
import ru.bralator.service.extensions.inflate
import ru.bralator.service.utils.formatPrice

class LaborsListRecyclerAdapter : RecyclerView.Adapter<LaborsListRecyclerAdapter.ViewHolder>() {

    /**
     * Replaced whole by showOrderLabors; getItemCount and onBindViewHolder both read it, so a
     * position indexes straight into this list.
     */
    private var orderLabors = listOf<OrderLabors>()
    /**
     * Passed to every bind; when true, each row shows only its name.
     */
    private var isClosed = false

    class ViewHolder(val parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.labors_and_spare_parts_list_recycler_item)), LayoutContainer {

        override val containerView: View?
            get() = itemView
        /**
         * Set on each bind, so it holds the item this recycled holder currently shows.
         */
        lateinit var orderLabors: OrderLabors

        fun bind(orderLabors: OrderLabors, isClosed: Boolean) {
            this.orderLabors = orderLabors
            itemView.findViewById<TextView>(R.id.name).text = orderLabors.invoiceText
            // A zero timeunits leaves the value column blank. Writing the empty string also clears
            // text left by an earlier item bound to this holder.
            if (orderLabors.timeunits != 0f) {
                itemView.findViewById<TextView>(R.id.value).text =
                    "${orderLabors.timeunits} ${parent.context.getString(R.string.normal_hours)}"
            } else {
                itemView.findViewById<TextView>(R.id.value).text = ""
            }
            itemView.findViewById<TextView>(R.id.sum).text = formatPrice(orderLabors.total)

            // The amount appears next to the total only when the two differ, struck through. For
            // example, total 900 and amount 1000 show the formatted 900 with a crossed-out 1000.
            if (orderLabors.total != orderLabors.amount) {
                itemView.findViewById<TextView>(R.id.sumAmount).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.sumAmount).text = formatPrice(orderLabors.amount)
                itemView.findViewById<TextView>(R.id.sumAmount).paintFlags =
                    itemView.findViewById<TextView>(R.id.sumAmount).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                itemView.findViewById<TextView>(R.id.sumAmount).visibility = View.GONE
            }

            // This overrides the visibility set above. The open branch works sumAmount out again
            // because a holder last bound while closed still has it GONE.
            if (isClosed) {
                itemView.findViewById<TextView>(R.id.value).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.sum).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.sumAmount).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.value).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.sum).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.sumAmount).visibility =
                    if (orderLabors.total != orderLabors.amount) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * isClosed defaults to false, so callers that omit it get every numeric column.
     */
    fun showOrderLabors(orderLabors: List<OrderLabors>, isClosed: Boolean = false) {
        this.orderLabors = orderLabors
        notifyDataSetChanged()
        this.isClosed = isClosed
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(orderLabors[position], isClosed)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount() = orderLabors.size

}
