/*
 * Shows indicator images in a RecyclerView and reports taps on them. showIndicators swaps the
 * backing list and triggers a full rebind. Each ViewHolder then loads its indicator's image with
 * Picasso and installs a click listener that passes that indicator to the adapter's listener.
 */
package ru.bralator.service.ui.adapters.indicators

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import ru.bralator.service.R
import ru.bralator.service.domain.models.indicators.Indicator

class IndicatorsRecyclerAdapter(val listener: (Indicator) -> Unit) : RecyclerView.Adapter<IndicatorsRecyclerAdapter.ViewHolder>() {

    private var indicators = ArrayList<Indicator>()

    /**
     * Stores the caller's list itself, not a copy, so later changes to it appear only after
     * another notify call.
     */
    fun showIndicators(indicators: ArrayList<Indicator>) {
        this.indicators = indicators
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(indicators[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.indicators_recycler_item, parent, false))
    }

    override fun getItemCount(): Int = indicators.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(indicator: Indicator, listener: (Indicator) -> Unit) = with(itemView) {
            // A blank URL loads the transparent colour instead, so a recycled row does not keep
            // showing the previous indicator's image.
            if (indicator.imageUrl.isNotBlank()) {
                Picasso.get().load(indicator.imageUrl).fit().centerInside()
                        .into(findViewById<ImageView>(R.id.indicatorImage))
            } else {
                Picasso.get().load(R.color.transparent).into(findViewById<ImageView>(R.id.indicatorImage))
            }
            setOnClickListener { listener(indicator) }
        }

    }
}
