/*
 * Builds the view for a CatalogFilterOption: a header with the filter's name and one checkbox for
 * each of its values. Each checkbox starts checked if the active filters manager's set for this
 * filter's id already holds an entry made from the item's value and key. Toggling a checkbox adds
 * that entry to, or removes it from, the same shared set. A filter of any other type gets the bare
 * layout, with the header hidden and no items.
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
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterOption

/**
 * Filter has few values, can be checked by user.
 */
class OptionFilterViewFactory(context: Context, private val activeFiltersManager: ActiveFiltersManager) : AbstractFilterViewFactory(context) {

    /**
     * Pairs with createView: only a CatalogFilterOption gets a header and items there.
     */
    override fun isSuitable(filter: CatalogFilter): Boolean {
        return filter is CatalogFilterOption
    }

    override fun createView(filter: CatalogFilter, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)

        // attachToRoot is false, so parent only supplies layout params and the caller must add the
        // returned view itself.
        val simpleFilterRoot = inflater.inflate(R.layout.catalog_filter_simple, parent, false)

        val filterOption: CatalogFilterOption? = filter as? CatalogFilterOption
        val header = filterOption?.name
        val headerView = simpleFilterRoot.findViewById(R.id.filterHeader) as? TextView
        // The header is hidden if the filter has no name or the layout has no TextView with this
        // id.
        if (header != null && headerView != null) {
            headerView.text = header
            headerView.visibility = View.VISIBLE
        } else {
            headerView?.visibility = View.GONE
        }

        val items = filterOption?.values
        if (items != null) {
            val container = simpleFilterRoot.findViewById(R.id.filterItemsContainer) as? LinearLayout
            // Without a LinearLayout container, no checkboxes are built and only the header
            // remains.
            if (container != null)
                for (item in items) {
                    val itemRoot = inflater.inflate(R.layout.catalog_filter_simple_item, container, false)

                    val checkbox = itemRoot.findViewById(R.id.simpleFilterCheckbox) as CheckBox
                    checkbox.text = item.name

                    // The set is keyed by the inner id of the filter's id. A missing key gives
                    // null, so the checkbox stays unchecked.
                    val activeOptionFilter = activeFiltersManager.selectedFilters[(filter as CatalogFilterOption).id.id]
                    // Matching uses the entry's equals, so an entry already stored with the same
                    // value and key counts as selected. Checked state is set before the listener
                    // exists, so this initial state is never written back.
                    checkbox.isChecked = activeOptionFilter?.contains(ActiveFiltersEntry(item.value, item.key)) == true

                    container.addView(itemRoot)

                    // The set is looked up again on every toggle rather than captured. If the
                    // manager holds no set for this id at that moment, the toggle changes nothing.
                    checkbox.setOnCheckedChangeListener { _, value ->
                        val selectedFilters = activeFiltersManager.selectedFilters[(filter as CatalogFilterOption).id.id]
                        if (value) {
                            selectedFilters?.add(ActiveFiltersEntry(item.value, item.key))
                        } else {
                            selectedFilters?.remove(ActiveFiltersEntry(item.value, item.key))
                        }
                    }
                }
        }

        return simpleFilterRoot
    }
}
