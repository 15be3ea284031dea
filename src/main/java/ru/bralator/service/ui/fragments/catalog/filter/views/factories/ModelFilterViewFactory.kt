/*
 * Builds a grid of car model tiles for a model-type catalog filter and ties each tile's check
 * state to the shared selection in activeFiltersManager. Each model value becomes a
 * CatalogCarModelCheckbox that shows its name and image, placed in the filterModelsContainer grid.
 * A model counts as selected when the list under the filter's id.id key holds an entry built from
 * its value and name. Toggling the tile adds or removes exactly that entry.
 */
package ru.bralator.service.ui.fragments.catalog.filter.views.factories

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import ru.bralator.service.R
import ru.bralator.service.domain.catalog.filters.ActiveFiltersEntry
import ru.bralator.service.domain.catalog.filters.ActiveFiltersManager
import ru.bralator.service.domain.models.catalog.filter.CatalogFilter
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterModel
import ru.bralator.service.ui.fragments.catalog.filter.views.CatalogCarModelCheckbox

class ModelFilterViewFactory(
        context: Context,
        private val activeFiltersManager: ActiveFiltersManager
) : AbstractFilterViewFactory(context) {

    override fun isSuitable(filter: CatalogFilter): Boolean = filter is CatalogFilterModel


    override fun createView(filter: CatalogFilter, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.catalog_filter_model, parent, false)

        (filter as? CatalogFilterModel)?.name
                ?.let { name -> (view.findViewById<View>(R.id.filterHeader) as? TextView)?.apply {
                    text = name
                    visibility = View.VISIBLE
                } }
                ?: (view.findViewById<View>(R.id.filterHeader) as? TextView)?.apply { visibility = View.GONE }

        (filter as? CatalogFilterModel)?.values?.forEach { filterValue ->
            val container = view.findViewById<View>(R.id.filterModelsContainer) as? GridLayout ?: return view

            CatalogCarModelCheckbox(filterValue.name, filterValue.imgSource, container.context)
                .apply {
                    // Each tile fills its cell horizontally and gets column weight 1.0 with an
                    // undefined start. The grid therefore places tiles one after another and
                    // shares spare width evenly across the columns.
                    layoutParams = GridLayout.LayoutParams(layoutParams).apply {
                        setGravity(Gravity.FILL_HORIZONTAL)
                        columnSpec = GridLayout.spec(
                                GridLayout.UNDEFINED,
                                1.0f)
                    }

                    // The match depends on entry equality. The entry is rebuilt from value and
                    // name both here and in the listener, so both places must use the same pair. A
                    // missing list for the id leaves the tile unchecked.
                    isChecked = activeFiltersManager.selectedFilters[(filter as CatalogFilterModel).id.id]
                            ?.contains(ActiveFiltersEntry(filterValue.value, filterValue.name)) ?: false

                    container.addView(this)

                    // Checking adds the value and name entry, and unchecking removes it. If no
                    // list is stored under the filter id, the change is dropped.
                    checkedChangedListener = { _, isChecked ->
                        if (isChecked) activeFiltersManager.selectedFilters[(filter as CatalogFilterModel).id.id]?.add(
                                ActiveFiltersEntry(filterValue.value, filterValue.name)
                        )
                        else activeFiltersManager.selectedFilters[(filter as CatalogFilterModel).id.id]?.remove(
                                ActiveFiltersEntry(filterValue.value, filterValue.name)
                        )
                    }
                }
        } ?: return view

        return view
    }
}
