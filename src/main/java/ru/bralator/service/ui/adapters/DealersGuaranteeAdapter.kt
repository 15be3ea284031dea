/*
 * Shows dealers as a single-choice radio list. New lists go through an AsyncListDiffer, which
 * matches rows by dealer id. The chosen row is kept only as a position in lastCheckedItem, and
 * every bind compares it with the holder's position. A tap checks the button at once and reports
 * the dealer and position to onDealerChosen. Other rows are unchecked only when updateChosenDealer
 * stores that position and rebinds every row.
 */
package ru.bralator.service.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.bralator.service.R
import ru.bralator.service.domain.models.dealer.Dealer

class DealersGuaranteeAdapter (private val onDealerChosen: (Dealer, Int) -> Unit) :
    RecyclerView.Adapter<DealersGuaranteeAdapter.DealersViewHolder>() {

    /**
     * Position of the checked row, or NO_POSITION when there is none. It is not moved when the
     * list changes, so it follows the index rather than the dealer.
     */
    private var lastCheckedItem = RecyclerView.NO_POSITION
    private val differ = AsyncListDiffer(this, DealerItemCallback())

    class DealersViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind(dealer: Dealer, lastCheckItemPosition: Int, onDealerChosen: (Dealer, Int) -> Unit) {
            itemView.findViewById<TextView>(R.id.tv_address).text = dealer.address
            itemView.findViewById<RadioButton>(R.id.rb_name).text = dealer.name
            itemView.findViewById<RadioButton>(R.id.rb_name).isChecked = lastCheckItemPosition == adapterPosition
            itemView.findViewById<RadioButton>(R.id.rb_name).setOnClickListener {
                itemView.findViewById<RadioButton>(R.id.rb_name).isChecked = true
                // adapterPosition is read at click time, so the reported index reflects any moves
                // made since the bind.
                onDealerChosen(dealer, adapterPosition)
            }
        }
    }

    class DealerItemCallback : DiffUtil.ItemCallback<Dealer>() {
        override fun areItemsTheSame(oldItem: Dealer, newItem: Dealer): Boolean {
            return oldItem.id == newItem.id

        }
        override fun areContentsTheSame(oldItem: Dealer, newItem: Dealer): Boolean {
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DealersViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dealer, parent, false)
        return DealersViewHolder(view)
    }

    override fun onBindViewHolder(holder: DealersViewHolder, position: Int) {
        val currentItem = differ.currentList[position]
        holder.bind(currentItem, lastCheckedItem, onDealerChosen)
    }

    override fun getItemCount(): Int = differ.currentList.size

    fun updateList(newList: List<Dealer>, shouldCheckFavorite: Boolean) {
        if (shouldCheckFavorite) {
            // Checking the favourite means checking index 0, the first dealer of the new list.
            lastCheckedItem = 0
        }
        differ.submitList(newList) {
            // This runs after the diff is applied. A full rebind is needed because rows the diff
            // finds unchanged would otherwise keep their old checked state.
            if (shouldCheckFavorite) notifyDataSetChanged()
        }
    }

    fun updateChosenDealer(chosenPosition: Int) {
        lastCheckedItem = chosenPosition
        notifyDataSetChanged()
    }
}
