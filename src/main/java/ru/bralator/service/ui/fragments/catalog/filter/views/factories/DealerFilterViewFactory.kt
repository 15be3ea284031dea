/*
 * Builds the dealer filter row. It has a header that shows the filter name, or is hidden when
 * there is no name, and a text field that sums up the dealers already chosen for this filter in
 * activeFiltersManager. Tapping the field opens CatalogDealersFilterFragment on top of
 * MainActivity and passes it the cities selected under FilterId.CITY and the constructor's dealer
 * category. The dealer choice itself happens in that fragment, and this view only reads the shared
 * selection.
 */
package ru.bralator.service.ui.fragments.catalog.filter.views.factories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ru.bralator.service.R
import ru.bralator.service.domain.catalog.filters.ActiveFiltersEntry
import ru.bralator.service.domain.catalog.filters.ActiveFiltersManager
import ru.bralator.service.domain.models.catalog.filter.CatalogFilter
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterDealer
import ru.bralator.service.domain.models.catalog.filter.FilterId
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.catalog.filter.CatalogDealersFilterFragment

class DealerFilterViewFactory(
        context: Context,
        private val category: DealerCategory,
        private val activeFiltersManager: ActiveFiltersManager
): AbstractFilterViewFactory(context) {

    override fun isSuitable(filter: CatalogFilter): Boolean = filter is CatalogFilterDealer

    override fun createView(filter: CatalogFilter, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(R.layout.catalog_filter_dealer, parent, false)

        (filter as? CatalogFilterDealer)
                ?.name
                ?.let { name -> (view.findViewById<View>(R.id.filterHeader) as? TextView)?.apply {
                    text = name
                    visibility = View.VISIBLE
                } }
                ?: (view.findViewById<View>(R.id.filterHeader) as? TextView)?.apply { visibility = View.GONE }

        // Selected entries are looked up under the filter's id.id key and reduced to their info
        // labels. A missing key gives an empty list rather than null.
        val selectItems = activeFiltersManager.selectedFilters[(filter as? CatalogFilterDealer)?.id?.id].orEmpty().map(ActiveFiltersEntry::info)

        (view.findViewById<View>(R.id.filterDealer) as TextView).apply {
            // For example, labels A and B show as "A, B", and with no selection the
            // catalog_filter_all string is shown instead.
            text = selectItems.takeIf { it.isNotEmpty() }?.joinToString() ?: this@DealerFilterViewFactory.context.getString(R.string.catalog_filter_all)

            // City values are read when the tap happens, not when the view is built, so city
            // changes made later still reach the dealer picker. The tap does nothing if the view's
            // context is not a MainActivity.
            setOnClickListener {
                (view.context as? MainActivity)?.addFragmentOnTop(CatalogDealersFilterFragment.Factory(activeFiltersManager.selectedFilters[FilterId.CITY.id]?.map { it.value }?.toTypedArray() ?: emptyArray(), category))
            }
        }



        return view
    }

}
