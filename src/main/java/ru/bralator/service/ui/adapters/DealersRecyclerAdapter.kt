/*
 * Shows dealers with an optional distance and filters them by a search string. dealerFullList is
 * the fixed source. dealerFilteredList is a separate copy that binding and counting read, and
 * filter rebuilds it in place and then rebinds every row. Clicks go to the optional listener, with
 * the dealer taken from the row's tag.
 */
package ru.bralator.service.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.bralator.service.R
import ru.bralator.service.domain.models.dealer.DealerWithDistance

class DealersRecyclerAdapter(private val dealerFullList: MutableList<DealerWithDistance>,
                             private val listener: OnItemClickListener?) : RecyclerView.Adapter<DealersRecyclerAdapter.ViewHolder>() {

    /**
     * Starts as a copy of the full list, so clearing it in filter leaves the source untouched.
     */
    var dealerFilteredList: MutableList<DealerWithDistance> = ArrayList(dealerFullList)

    interface OnItemClickListener {
        fun onItemClick(dealerWithDistance: DealerWithDistance)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.name)
        val address: TextView = view.findViewById(R.id.address)
        val distance: TextView = view.findViewById(R.id.distance)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.dealers_recycler_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dealerWithDistance = dealerFilteredList[position]
        holder.name.text = dealerWithDistance.dealer.name
        holder.address.text = dealerWithDistance.dealer.address
        if (dealerWithDistance.distanceInKm != null)
            // Without a distance the text is cleared, so a recycled row does not keep another
            // dealer's value.
            holder.distance.text = holder.view.context.resources.getString(R.string.dealer_distance, dealerWithDistance.distanceInKm)
        else
            holder.distance.text = null

        // The tag is reset on every bind, so a click reports the dealer currently shown even after
        // the view is recycled.
        holder.view.tag = dealerWithDistance
        holder.view.setOnClickListener {
            listener?.onItemClick(it.tag as DealerWithDistance)
        }
    }

    override fun getItemCount(): Int = dealerFilteredList.size

    /**
     * Matching is a case-insensitive substring test on name or address. For example, "len" matches
     * an address containing "Lenina". Empty text matches every dealer, because every string
     * contains the empty string.
     */
    fun filter(text: String) {
        if (text.isEmpty()) {
            dealerFilteredList.clear()
            dealerFilteredList.addAll(dealerFullList)
            notifyDataSetChanged()
        }
        dealerFilteredList.clear()
        val filteredList = ArrayList<DealerWithDistance>()

        for (dealerWithDistance in dealerFullList) {
            if (dealerWithDistance.dealer.name.toLowerCase().contains(text.toLowerCase()) ||
                dealerWithDistance.dealer.address.toLowerCase().contains(text.toLowerCase())) {
                filteredList.add(dealerWithDistance)
            }
        }

        dealerFilteredList.addAll(filteredList)
        notifyDataSetChanged()
    }
}
