/*
 * Shows dealers with a name, address and checkbox for a catalog filter, and narrows the rows by a
 * search text that may match either the name or the address. updateDealersList loads the full and
 * visible lists together. filter rebuilds the visible list from the full list. A checkbox change
 * stores isChecked on the bound CheckedDealer, which both lists share, and reports that dealer to
 * checkListener.
 */
package ru.bralator.service.ui.adapters.catalog.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.catalog_dealer_recycler_item.view.*
import ru.bralator.service.R
import ru.bralator.service.domain.models.dealer.CheckedDealer

class CatalogDealersFilterRecyclerAdapter(
    private val checkListener: (CheckedDealer) -> Unit
) : RecyclerView.Adapter<CatalogDealersFilterRecyclerAdapter.ViewHolder>() {
    /**
     * Full set from the last updateDealersList; filter only reads it.
     */
    private val dealersList = mutableListOf<CheckedDealer>()
    /**
     * Rows actually shown; getItemCount and onBindViewHolder use only this list.
     */
    private val dealersFilteredList = mutableListOf<CheckedDealer>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.catalog_dealer_recycler_item, parent, false)
        return ViewHolder(view, checkListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setItem(dealersFilteredList[position])
    }

    override fun getItemCount(): Int {
        return dealersFilteredList.size
    }

    /**
     * Keeps a dealer when the lowercased text is a substring of its lowercased name or of its
     * lowercased address. For example, "len" keeps a dealer whose address is "Lenina 5" even if
     * its name lacks it. Empty text restores every dealer.
     */
    fun filter(text: String) {
        if (text.isEmpty()) {
            dealersFilteredList.clear()
            dealersFilteredList.addAll(dealersList)
            notifyDataSetChanged()
        } else {
            dealersFilteredList.clear()
            dealersFilteredList.addAll(dealersList.filter {
                it.dealer.name.toLowerCase().contains(text.toLowerCase()) || it.dealer.address.toLowerCase().contains(text.toLowerCase()) 
            })
            notifyDataSetChanged()
        }
    }

    /**
     * Copies the elements into both lists, so the caller's list can change later without effect
     * here, while the CheckedDealer objects stay shared. Any earlier filter text is dropped until
     * filter runs again.
     */
    fun updateDealersList(dealersList: List<CheckedDealer>) {
        this.dealersList.clear()
        this.dealersList.addAll(dealersList)
        dealersFilteredList.clear()
        dealersFilteredList.addAll(dealersList)
        notifyDataSetChanged()
    }



    class ViewHolder(
        override val containerView: View,
        private val checkListener: (CheckedDealer) -> Unit
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        private lateinit var dealer: CheckedDealer

        init {
            containerView.catalog_check_box.setOnCheckedChangeListener { _, _ ->
                // The listener can fire before any item has been bound
                if (::dealer.isInitialized) {
                    // The state is read back from the box and stored on the shared object, so it
                    // persists when the row is rebound or filtered away and back.
                    dealer.isChecked = containerView.catalog_check_box.isChecked
                    checkListener(dealer)
                }
            }
        }

        /**
         * dealer is assigned before the checkbox is set. If setting isChecked fires the listener,
         * it writes the same value into this dealer and calls checkListener for it.
         */
        fun setItem(catalogDealer: CheckedDealer) {
            dealer = catalogDealer
            containerView.dealer_name.text = catalogDealer.dealer.name
            containerView.dealer_adress.text = catalogDealer.dealer.address
            containerView.catalog_check_box.isChecked = catalogDealer.isChecked
        }
    }
}
