/*
 * Lists service dealers with a radio button each, lets the user pick one, and narrows the list by
 * city. The full list passed in stays untouched, and a mutable copy is what gets displayed. The
 * chosen dealer code lives in the companion object, so every instance of the adapter shares it and
 * it outlives any single instance. Binding checks the radio button whose code equals the chosen
 * code. A click on a different dealer stores that dealer's code, tells the listener and rebinds
 * all rows.
 */
package ru.bralator.service.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import ru.bralator.service.R
import ru.bralator.service.domain.models.service.ServiceEntryDealersListModel

class ServiceDealersAdapter(
    private val dealersConst: List<ServiceEntryDealersListModel>,
    private val listener: OnItemClickListener?
) :
    RecyclerView.Adapter<ServiceDealersAdapter.ViewHolder>() {

    companion object {
        private const val FORMATTER_TWO_NUM_AFTER_DOT = "%.2f"
        private var dealerCode = ""
        private var textQuery = ""
        private var selectedCities: List<String> = emptyList()
    }

    /**
     * Starts as a copy of dealersConst, so clearing and refilling it in filter never changes the
     * source list.
     */
    private var dealersList: MutableList<ServiceEntryDealersListModel> = dealersConst.toMutableList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return ViewHolder(layoutInflater.inflate(R.layout.layout_service_dealers_list, parent, false))
    }

    override fun getItemCount(): Int {
        return dealersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dealersList.forEach { _ ->
            holder.name.text = dealersList[position].name
            // A zero calculation leaves the sum blank. Any other value is formatted to two
            // decimals in the default locale, so 1234.5 becomes "1234.50", or "1234,50" where a
            // comma is the decimal separator, before it goes into the rouble string.
            holder.sum.text = if (dealersList[position].calculation != 0.0)
                holder.view.context.getString(
                    R.string.service_entry_rouble,
                    String.format(FORMATTER_TWO_NUM_AFTER_DOT, dealersList[position].calculation)
                )
            else ""
            holder.address.text = dealersList[position].address

            holder.radioButton.isChecked = dealerCode == dealersList[position].code

            // The row and its radio button react the same way. A click on the dealer that is
            // already chosen does nothing. notifyDataSetChanged redraws every row, so the
            // previously chosen button is unchecked.
            holder.view.setOnClickListener {
                if (dealerCode != dealersList[position].code) {
                    dealerCode = dealersList[position].code
                    listener?.onItemClick(dealersList[position])
                    notifyDataSetChanged()
                }
            }

            holder.view.findViewById<RadioButton>(R.id.radioButton).setOnClickListener {
                if (dealerCode != dealersList[position].code) {
                    dealerCode = dealersList[position].code
                    listener?.onItemClick(dealersList[position])
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Always rebuilds the displayed list from the full list, so a new filter replaces the old one
     * instead of stacking on it. The text must be a case-insensitive prefix of the city, and
     * filterCity must contain the city under a case-insensitive exact match; when both are given,
     * both must hold. With neither, every dealer is kept. For example, text "mo" with ["Moscow"]
     * keeps a dealer in Moscow but drops one in Mozhaysk.
     */
    fun filter(text: String = "", filterCity: List<String> = emptyList()) {
            textQuery = text
            selectedCities = filterCity
            dealersList.clear()

            val filteredList = dealersConst.filter { dealer ->
                val lowercaseCity = dealer.city.lowercase(Locale.getDefault())
                when {
                    text.isNotEmpty() && filterCity.isEmpty() ->
                        lowercaseCity.startsWith(text.lowercase(Locale.getDefault()))
                    text.isEmpty() && filterCity.isNotEmpty() ->
                        filterCity.any { it.lowercase(Locale.getDefault()) == lowercaseCity }
                    text.isNotEmpty() && filterCity.isNotEmpty() -> {
                        lowercaseCity.startsWith(text.lowercase(Locale.getDefault())) &&
                            filterCity.any { it.lowercase(Locale.getDefault()) == lowercaseCity }
                    }
                    else -> true
                }
            }

            dealersList.addAll(filteredList)
            notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(dealer: ServiceEntryDealersListModel)
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.textViewNameDealer)
        val sum: TextView = view.findViewById(R.id.textViewSumDealer)
        val address: TextView = view.findViewById(R.id.textViewAddressDealer)
        val layout: LinearLayout = view.findViewById(R.id.layoutDealer)
        val radioButton: RadioButton = view.findViewById(R.id.radioButton)
    }
}
