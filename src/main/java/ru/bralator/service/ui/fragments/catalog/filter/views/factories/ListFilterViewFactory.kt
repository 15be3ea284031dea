/*
 * Builds a checkbox list for a list-type catalog filter and keeps each checkbox in step with the
 * shared selection in activeFiltersManager. Each option of the filter becomes one inflated item.
 * Its check state is read from, and written back to, the list stored under the filter's id.id key.
 * One option can stand for several raw values, and all of them are added or removed together.
 */
package ru.bralator.service.ui.fragments.catalog.filter.views.factories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import ru.bralator.service.R
import ru.bralator.service.domain.catalog.filters.ActiveFiltersEntry
import ru.bralator.service.domain.catalog.filters.ActiveFiltersManager
import ru.bralator.service.domain.models.catalog.filter.CatalogFilter
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterList

open class ListFilterViewFactory(
        context: Context,
        private val activeFiltersManager: ActiveFiltersManager
) : AbstractFilterViewFactory(context) {

    override fun isSuitable(filter: CatalogFilter): Boolean = filter is CatalogFilterList

    override fun createView(filter: CatalogFilter, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.catalog_filter_simple, parent, false)

        (filter as? CatalogFilterList)?.name
                ?.let { name -> (view.findViewById<View>(R.id.filterHeader) as? TextView)?.apply {
                    text = name
                    visibility = View.VISIBLE
                } }
                ?: (view.findViewById<View>(R.id.filterHeader) as? TextView)?.apply { visibility = View.GONE }

        (filter as? CatalogFilterList)?.values
                ?.forEach { filterValue ->
                    val container = view.findViewById<View>(R.id.filterItemsContainer) as? LinearLayout ?: return view

                    inflater.inflate(R.layout.catalog_filter_simple_item, container as ViewGroup, false) .apply {

                        val checkbox = findViewById<View>(R.id.simpleFilterCheckbox) as CheckBox
                        // Each raw value of the option becomes an entry whose value and info are
                        // the same string. For example, values 4 and 5 give entries (4,4) and
                        // (5,5).
                        val filterValues: List<ActiveFiltersEntry> = filterValue.value.let { values ->
                            values.map { ActiveFiltersEntry(it, it) }
                        }
                        checkbox.text = filterValue.name

                        // The box starts checked if any one of those entries is already selected.
                        // With only (5,5) stored, the option above shows as checked.
                        checkbox.isChecked = activeFiltersManager.selectedFilters[(filter as CatalogFilterList).id.id]
                                ?.firstOrNull { it in filterValues } != null

                        container.addView(this)

                        // The listener is attached after the initial isChecked, so setting that
                        // starting state does not write to the selection. Checking adds all of the
                        // option's entries and unchecking removes them all. If no list exists
                        // under the filter id, nothing is recorded.
                        checkbox.setOnCheckedChangeListener { _, isChecked ->
                            filterValues.let {
                                activeFiltersManager.apply {
                                    if (isChecked) selectedFilters[(filter as CatalogFilterList).id.id]?.addAll(it)
                                    else selectedFilters[(filter as CatalogFilterList).id.id]?.removeAll(it)
                                }
                            }
                        }
                    }
                }


        return view
    }
}
