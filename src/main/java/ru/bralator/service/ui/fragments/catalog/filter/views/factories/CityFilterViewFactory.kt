/*
 * Builds the city filter row for the catalog filter screen. The header shows the filter's name or
 * is hidden when there is none. The summary shows the info of the cities already selected in
 * activeFiltersManager, or the "all" string when there are none. Tapping the summary opens
 * CatalogCitiesFilterFragment for this dealer category on top of MainActivity. This factory only
 * reads the selection.
 */
package ru.bralator.service.ui.fragments.catalog.filter.views.factories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.bralator.service.R
import ru.bralator.service.domain.catalog.filters.ActiveFiltersManager
import ru.bralator.service.domain.models.catalog.filter.CatalogFilter
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterCity
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.catalog.filter.CatalogCitiesFilterFragment

class CityFilterViewFactory(
    context: Context,
    private val category: DealerCategory,
    private val activeFiltersManager: ActiveFiltersManager
) : AbstractFilterViewFactory(context) {


    override fun isSuitable(filter: CatalogFilter): Boolean = filter is CatalogFilterCity


    override fun createView(filter: CatalogFilter, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.catalog_filter_city, parent, false)

        (filter as? CatalogFilterCity)?.name?.let { name ->
            (view.findViewById(R.id.filterHeader) as? TextView)?.apply {
                text = name
                visibility = View.VISIBLE
            }
        } ?: run {
            (view.findViewById(R.id.filterHeader) as? TextView)?.visibility = View.GONE
        }

        // Selections are keyed by the filter id's inner id. For example, entries with info "A" and
        // "B" give "A, B" through joinToString's default separator. A missing key gives an empty
        // list, which falls back to the "all" text.
        val cityFiltersInfo  = activeFiltersManager.selectedFilters[(filter as? CatalogFilterCity)?.id?.id]?.map { it.info } ?: emptyList()
        // This is a hard cast, so the layout must provide filterCity as a TextView or creation
        // throws.
        val activeCitiesView = view.findViewById(R.id.filterCity) as TextView

        activeCitiesView.text = if (cityFiltersInfo.isEmpty())
            context.getString(R.string.catalog_filter_all)
        else
            cityFiltersInfo.joinToString()

        // If the view's context is not a MainActivity, the safe cast yields null and the tap does
        // nothing.
        activeCitiesView.setOnClickListener {
            (view.context as? MainActivity)?.addFragmentOnTop(
                CatalogCitiesFilterFragment.Factory(category)
            )
        }

        // The summary text is set once here and is not refreshed when the selection later changes,
        // unless the view is created again.
        return view
    }

}
