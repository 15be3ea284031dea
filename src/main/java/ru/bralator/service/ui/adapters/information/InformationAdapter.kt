/*
 * Shows a list of information tabs, each as a label and an image, and reports a tapped tab to the
 * given callback. All tab images are requested into Picasso's cache when the adapter is built, so
 * later binds can draw them from there.
 */
package ru.bralator.service.ui.adapters.information

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import ru.bralator.service.R
import ru.bralator.service.ui.fragments.information.InformationTabs

class InformationAdapter(
    private val tabList: List<InformationTabs>,
    private val clickListener: (model: InformationTabs) -> Unit,
) : RecyclerView.Adapter<InformationAdapter.ViewHolder>() {
    init {
        // fetch() loads each image with no target, only to warm the cache, and this runs once per
        // adapter instance.
        tabList.forEach { Picasso.get().load(it.imgResource).fetch() }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.information_recycler_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = tabList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val setInformationTabElement = tabList[position]

        holder.text.text = setInformationTabElement.label
        Picasso.get().load(setInformationTabElement.imgResource).into(holder.imageView)

        with(holder.view) {
            // The click handler reads the tab back from the tag at click time, so a recycled view
            // reports the tab it was last bound to.
            tag = setInformationTabElement
            setOnClickListener {
                clickListener(it.tag as InformationTabs)
            }
        }
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.tabImageInformation)
        val text: TextView = view.findViewById(R.id.tabLabelTopInformation)
    }
}
