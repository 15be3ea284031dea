/*
 * Shows guarantee entries as rows with a label and an icon, and reports the tapped entry to
 * clickListener. The adapter owns its own list: updateGuaranteeList clears it and copies the given
 * items in, so later changes to the caller's list have no effect until the next update. Each bind
 * writes the entry into the row view's tag, and the click listener reads the tag at tap time, so a
 * recycled row reports the entry it shows now.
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
import ru.bralator.service.domain.models.catalog.car.CatalogCarGuarantee

class GuaranteeRecyclerAdapter(private val clickListener: (CatalogCarGuarantee) -> (Unit)) :
    RecyclerView.Adapter<GuaranteeRecyclerAdapter.ViewHolder>() {

    /**
     * Never replaced, only cleared and refilled, so the reference held here stays the same for the
     * adapter's life.
     */
    private val tabList: MutableList<CatalogCarGuarantee> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun updateGuaranteeList(guaranteeList: List<CatalogCarGuarantee>) {
        tabList.clear()
        tabList.addAll(guaranteeList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.catalog_modelinfo_guarantee_recycler_item,
            parent,
            false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val guarantee = tabList[position]
        holder.tabLabel.text = guarantee.name
        // Only a non-blank address starts a load; the icon is scaled to fit inside the view and
        // not written to disk.
        if(guarantee.iconUrl.isNotBlank()) {
            Picasso.get().load(guarantee.iconUrl).fit().centerInside()
                .networkPolicy(NetworkPolicy.NO_STORE).into(holder.tabImage)
        } else {
            // A recycled row may still have an earlier load running; cancelling it and clearing
            // the drawable stops the previous entry's icon from showing in a row without one.
            Picasso.get().cancelRequest(holder.tabImage)
            holder.tabImage.setImageDrawable(null)
        }

        with(holder.view) {
            // The tag is overwritten on every bind, so the listener set below always casts the
            // entry currently in this row.
            tag = guarantee
            setOnClickListener { v ->
                clickListener(v.tag as CatalogCarGuarantee)
            }
        }
    }

    override fun getItemCount(): Int = tabList.count()

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tabImage: ImageView = view.findViewById(R.id.guaranteeImage)
        val tabLabel: TextView = view.findViewById(R.id.guaranteeLabel)
    }
}
