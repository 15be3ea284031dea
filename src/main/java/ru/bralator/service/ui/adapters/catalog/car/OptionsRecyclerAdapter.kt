/*
 * Shows option group tabs as rows with a label and a cropped image, and hands the tapped tab to
 * clickListener. At construction the adapter starts a target-less Picasso fetch for every tab's
 * image to warm Picasso's cache; tabs supplied later through updateOptionTabs get no such
 * prefetch. Rows carry their tab in the view tag, and the click handler reads the tag at tap time,
 * so recycled rows report the tab they currently display. updateOptionTabs keeps the given list
 * reference and redraws all rows.
 */
package ru.bralator.service.ui.adapters.catalog.car

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import ru.bralator.service.R
import ru.bralator.service.ui.fragments.catalog.car.CatalogCarInfoFragment

class OptionsRecyclerAdapter(
        private var tabList: List<CatalogCarInfoFragment.OptionGroupTab>,
        private val clickListener: (CatalogCarInfoFragment.OptionGroupTab) -> (Unit))
: RecyclerView.Adapter<OptionsRecyclerAdapter.ViewHolder>() {

    /**
     * Runs once, for the list passed to the constructor only; fetch loads each image with no view
     * attached, and NO_STORE skips writing it to the disk cache.
     */
    init {
        for (tab in tabList) {
            Picasso.get()
                .load(tab.optionGroupImgResource)
                    .networkPolicy(NetworkPolicy.NO_STORE)
                .fetch()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateOptionTabs(optionTabs: List<CatalogCarInfoFragment.OptionGroupTab>) {
        // The list is stored by reference, not copied, and read again on each bind.
        tabList = optionTabs
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.catalog_modelinfo_options_recycler_item,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tab = tabList[position]
        holder.tabLabel.text = tab.optionGroupLabel

        // Every bind starts a load, with no blank check; centerCrop fills the whole view and trims
        // whatever overflows.
        Picasso.get().load(tab.optionGroupImgResource)
            .fit()
            .centerCrop()
            .networkPolicy(NetworkPolicy.NO_STORE)
            .into(holder.tabImage)

        with(holder.view) {
            // Rewritten on every bind so the listener below casts the tab now in this row, not the
            // one first bound to the view.
            tag = tab
            setOnClickListener { v ->
                clickListener(v.tag as CatalogCarInfoFragment.OptionGroupTab)
            }
        }
    }

    override fun getItemCount(): Int = tabList.count()

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tabImage : ImageView = view.findViewById(R.id.optionImage)
        val tabLabel : TextView = view.findViewById(R.id.optionLabel)
    }
}
