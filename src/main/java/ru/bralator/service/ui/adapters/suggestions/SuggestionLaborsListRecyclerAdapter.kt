/*
 * Lists the labor lines of a suggestion in a RecyclerView, with a name, hours and price on each
 * row. showSuggestionLabors replaces the whole list and redraws it, and onBindViewHolder hands
 * each item to ViewHolder.bind. bind fills the row layout that the spare parts list also uses.
 * When total and amount differ, the amount is shown struck through next to the total.
 */
package ru.bralator.service.ui.adapters.suggestions

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import ru.bralator.service.R
import ru.bralator.service.domain.models.suggestions.SuggestionLabors
import ru.bralator.service.extensions.inflate
import ru.bralator.service.utils.formatPrice

class SuggestionLaborsListRecyclerAdapter : RecyclerView.Adapter<SuggestionLaborsListRecyclerAdapter.ViewHolder>() {

    private var suggestionLabors: List<SuggestionLabors> = listOf()

    /**
     * The list starts empty, so no rows show until this is called; notifyDataSetChanged rebinds
     * every row instead of animating only the changed ones.
     */
    fun showSuggestionLabors(orderLabors: List<SuggestionLabors>) {
        suggestionLabors = orderLabors
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(suggestionLabors[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent)
    }

    override fun getItemCount() = suggestionLabors.size

    class ViewHolder(val parent: ViewGroup) : RecyclerView.ViewHolder(parent.inflate(R.layout.labors_and_spare_parts_list_recycler_item)),
            LayoutContainer {

        override val containerView: View = itemView

        /**
         * Set on each bind, so it holds the last item bound to this row and is readable only after
         * the first bind.
         */
        lateinit var suggestionLabors: SuggestionLabors

        fun bind(suggestionLabors: SuggestionLabors) {
            this.suggestionLabors = suggestionLabors

            containerView.findViewById<TextView>(R.id.name).text = suggestionLabors.invoiceText

            // A zero time value leaves the hours column blank; otherwise 1.5 becomes "1.5"
            // followed by the normal-hours string.
            if (suggestionLabors.timeunits != 0f) {
                containerView.findViewById<TextView>(R.id.value).text =
                        "${suggestionLabors.timeunits} ${parent.context.getString(R.string.normal_hours)}"
            } else {
                containerView.findViewById<TextView>(R.id.value).text = ""
            }

            containerView.findViewById<TextView>(R.id.sum).text = formatPrice(suggestionLabors.total)
            // With a total of 900 and an amount of 1000, the sum shows 900 and 1000 appears struck
            // through; equal values hide the second field.
            if (suggestionLabors.total != suggestionLabors.amount) {
                containerView.findViewById<TextView>(R.id.sumAmount).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.sumAmount).text = formatPrice(suggestionLabors.amount)
                containerView.findViewById<TextView>(R.id.sumAmount).paintFlags =
                    containerView.findViewById<TextView>(R.id.sumAmount).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                containerView.findViewById<TextView>(R.id.sumAmount).visibility = View.GONE
            }
        }
    }
}
