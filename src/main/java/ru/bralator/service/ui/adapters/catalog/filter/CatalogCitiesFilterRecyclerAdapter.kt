/*
 * Lists cities with checkboxes for a catalog filter and narrows the visible rows by a search text.
 * updateCitiesList fills both the full list and the visible list. filter rebuilds the visible list
 * from the full one, so the data must be loaded first. Ticking a box writes isChecked into the
 * bound CheckedCity and passes that object to checkListener; because both lists hold the same
 * objects, the ticked state survives later filtering.
 */
package ru.bralator.service.ui.adapters.catalog.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.catalog_cities_recycler_item.view.*
import ru.bralator.service.R
import ru.bralator.service.domain.models.city.CheckedCity

class CatalogCitiesFilterRecyclerAdapter(
    private val checkListener: (CheckedCity) -> Unit
) : RecyclerView.Adapter<CatalogCitiesFilterRecyclerAdapter.ViewHolder>() {
    /**
     * Full set from the last updateCitiesList; filter only reads it.
     */
    private val citiesList = mutableListOf<CheckedCity>()
    /**
     * Rows actually shown; getItemCount and onBindViewHolder read only this list.
     */
    private val citiesFilteredList = mutableListOf<CheckedCity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.catalog_cities_recycler_item, parent, false)
        return ViewHolder(view, checkListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setItem(citiesFilteredList[position])
    }

    override fun getItemCount(): Int {
        return citiesFilteredList.size
    }

    /**
     * A city is kept when its name contains the text, ignoring case: "mos" keeps "Moscow" because
     * "moscow" contains "mos". Empty text restores every city. The text is not trimmed, so " "
     * keeps only names that contain a space.
     */
    fun filter(text: String) {
        if (text.isEmpty()) {
            citiesFilteredList.clear()
            citiesFilteredList.addAll(citiesList)
            notifyDataSetChanged()
        } else {
            citiesFilteredList.clear()
            citiesFilteredList.addAll(citiesList.filter {
                it.city.cityName.toLowerCase().contains(text.toLowerCase())
            })
            notifyDataSetChanged()
        }
    }

    /**
     * Copies the elements into both lists, so later changes to the caller's list do not reach the
     * adapter, but the CheckedCity objects are shared. Any earlier filter text is dropped until
     * filter is called again.
     */
    fun updateCitiesList(citiesList: List<CheckedCity>) {
        this.citiesList.clear()
        this.citiesList.addAll(citiesList)
        citiesFilteredList.clear()
        citiesFilteredList.addAll(citiesList)
        notifyDataSetChanged()
    }



    class ViewHolder(
        override val containerView: View,
        private val checkListener: (CheckedCity) -> Unit
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        private lateinit var city: CheckedCity

        init {
            containerView.catalog_cities_check_box.setOnCheckedChangeListener { _, _ ->
                // The listener can fire before any item has been bound
                if (::city.isInitialized) {
                    city.isChecked = containerView.catalog_cities_check_box.isChecked
                    checkListener(city)
                }
            }
        }

        /**
         * city is assigned before the checkbox is set. If setting isChecked fires the listener, it
         * writes the same value back into the newly bound item and still calls checkListener for
         * it.
         */
        fun setItem(catalogCity: CheckedCity) {
            city = catalogCity
            containerView.city_text_view.text = catalogCity.city.cityName
            containerView.catalog_cities_check_box.isChecked = catalogCity.isChecked
        }
    }
}
