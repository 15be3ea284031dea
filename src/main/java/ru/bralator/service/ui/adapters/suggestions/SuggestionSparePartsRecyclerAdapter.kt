/*
 * Lists the spare parts of a suggestion in a RecyclerView, using the same row layout as the labor
 * list. showSuggestionSpareParts replaces the whole list and redraws it, and each bind fills in
 * the name, quantity and price. The sumAmount field is shown struck through only when total and
 * amount differ, and is hidden otherwise.
 */
package ru.bralator.service.ui.adapters.suggestions

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import ru.bralator.service.R
import ru.bralator.service.domain.models.suggestions.SuggestionSpareParts
import ru.bralator.service.extensions.inflate
import ru.bralator.service.utils.formatPrice

class SuggestionSparePartsRecyclerAdapter : RecyclerView.Adapter<SuggestionSparePartsRecyclerAdapter.ViewHolder>() {

    private var suggestionSpareParts: List<SuggestionSpareParts> = listOf()

    /**
     * The list starts empty until this is called, and notifyDataSetChanged rebinds every visible
     * row instead of only the changed ones.
     */
    fun showSuggestionSpareParts(suggestionSpareParts: List<SuggestionSpareParts>) {
        this.suggestionSpareParts = suggestionSpareParts
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(suggestionSpareParts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount() = suggestionSpareParts.size

    class ViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.labors_and_spare_parts_list_recycler_item)),
            LayoutContainer {

        override val containerView: View = itemView

        lateinit var suggestionSpareParts: SuggestionSpareParts

        /**
         * Stores the item in the lateinit field before filling the views, so that field can be
         * read only after the first bind.
         */
        fun bind(suggestionSpareParts: SuggestionSpareParts) {
            this.suggestionSpareParts = suggestionSpareParts

            containerView.findViewById<TextView>(R.id.name).text = suggestionSpareParts.description

            // Unlike labor rows, the quantity is shown even when it is zero; a quantity of 3
            // becomes "3" followed by the count string.
            containerView.findViewById<TextView>(R.id.value).text =
                    "${suggestionSpareParts.quantity} ${parent.context.getString(R.string.count)}"

            containerView.findViewById<TextView>(R.id.sum).text = formatPrice(suggestionSpareParts.total)
            // Any difference counts: a total of 450 against an amount of 500 shows 450 as the sum
            // with 500 crossed out beside it.
            if (suggestionSpareParts.total != suggestionSpareParts.amount) {
                containerView.findViewById<TextView>(R.id.sumAmount).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.sumAmount).text = formatPrice(suggestionSpareParts.amount)
                containerView.findViewById<TextView>(R.id.sumAmount).paintFlags =
                    containerView.findViewById<TextView>(R.id.sumAmount).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                containerView.findViewById<TextView>(R.id.sumAmount).visibility = View.GONE
            }
        }
    }
}
