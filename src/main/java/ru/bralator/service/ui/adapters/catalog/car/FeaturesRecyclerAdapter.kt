/*
 * Lists car features as tappable rows: each row gets a title, a "more" marker and an icon whose
 * address is built from the feature id. A holder wires its click listener once in init and reads
 * the feature it was last bound to when tapped, so recycled rows report their current item. A tap
 * reaches clickListener only when the feature has a non-blank description, which is the same test
 * that shows the "more" marker. updateFeaturesList swaps in the caller's list and redraws
 * everything.
 */
package ru.bralator.service.ui.adapters.catalog.car

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.car.CatalogCarFeature

class FeaturesRecyclerAdapter(
        private var featuresList: MutableList<CatalogCarFeature>,
        private val clickListener: (CatalogCarFeature) -> (Unit))
: RecyclerView.Adapter<FeaturesRecyclerAdapter.ViewHolder>() {

    fun updateFeaturesList(newList: MutableList<CatalogCarFeature>) {
        // The caller's list object is kept as is, not copied, and later binds read from it.
        featuresList = newList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
                R.layout.catalog_modelinfo_feature_item,
                parent,
                false)
        return ViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val feature = featuresList[position]
        holder.bind(feature)
    }

    override fun getItemCount(): Int = featuresList.size

    class ViewHolder(view: View, clickListener: (CatalogCarFeature) -> (Unit)): RecyclerView.ViewHolder(view) {
        private val featureImage : ImageView = itemView.findViewById(R.id.featureImage)
        private val featureTitle : TextView = itemView.findViewById(R.id.featureTitle)
        private val featureMore : TextView = itemView.findViewById(R.id.featureMore)
        /**
         * Set on every bind and read only inside the click handler, so the handler always sees the
         * feature currently shown in this row.
         */
        private lateinit var feature: CatalogCarFeature

        init {
            itemView.setOnClickListener {
                // NO_POSITION means the holder is no longer tied to a row, such as during removal,
                // so such taps are dropped; whitespace-only descriptions also count as empty.
                if(feature.description.trim().isNotEmpty() && adapterPosition != RecyclerView.NO_POSITION) {
                    clickListener(feature)
                }
            }
        }

        fun bind(feature: CatalogCarFeature) {
            this.feature = feature

            // An empty fullName falls back to the short name, e.g. fullName "" and name "ABS"
            // shows "ABS".
            featureTitle.text = if(feature.fullName.isEmpty()) feature.name else feature.fullName

            if(feature.description.trim().isNotEmpty()) {
                featureMore.visibility = View.VISIBLE
            } else {
                featureMore.visibility = View.GONE
            }

            // The icon path ends in the feature id, e.g. id 42 ends in "/s/42.png"; it is scaled
            // to fit inside the view, not stored on disk, and any load failure shows the error
            // placeholder.
            Picasso.get()
                .load("https://cdn.catalog.example/option_images/icons/s/${feature.id}.png")
                .fit()
                .centerInside()
                .networkPolicy(NetworkPolicy.NO_STORE)
                .error(R.drawable.catalog_feature_error_placeholder)
                .into(featureImage)
        }
    }
}
