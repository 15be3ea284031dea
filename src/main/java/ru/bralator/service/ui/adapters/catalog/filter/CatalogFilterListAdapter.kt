/*
 * Feeds an ExpandableListView with filter groups as headers and their filters as children.
 * getGroupView draws each header with its name and an up or down arrow matching its expanded
 * state. getChildView picks a view factory by the filter's concrete class and lets it build the
 * child view, passing the shared ActiveFiltersManager, plus the dealer category for dealer and
 * city filters. getChildType and getChildTypeCount give every filter its own view type, so the
 * list only hands back a convertView built for the filter at that same flat index. updateFilters
 * swaps the whole group list and redraws.
 */
package ru.bralator.service.ui.adapters.catalog.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import ru.bralator.service.R
import ru.bralator.service.domain.catalog.filters.ActiveFiltersManager
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterCity
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterColor
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterDealer
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterGroup
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterList
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterModel
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterOption
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterSimple
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.ui.fragments.catalog.filter.views.factories.CityFilterViewFactory
import ru.bralator.service.ui.fragments.catalog.filter.views.factories.ColorFilterViewFactory
import ru.bralator.service.ui.fragments.catalog.filter.views.factories.DealerFilterViewFactory
import ru.bralator.service.ui.fragments.catalog.filter.views.factories.ListFilterViewFactory
import ru.bralator.service.ui.fragments.catalog.filter.views.factories.ModelFilterViewFactory
import ru.bralator.service.ui.fragments.catalog.filter.views.factories.OptionFilterViewFactory
import ru.bralator.service.ui.fragments.catalog.filter.views.factories.SimpleFilterViewFactory

class CatalogFilterListAdapter(private val context: Context,
                               private var filterGroups: List<CatalogFilterGroup>,
                               private val activeFiltersManager: ActiveFiltersManager,
                               private val category: DealerCategory) : BaseExpandableListAdapter() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Stores the given list itself rather than a copy; notifyDataSetChanged makes the list
     * re-query counts, types and views, so child types are recomputed from the new flat order.
     */
    fun updateFilters(filterGroups: List<CatalogFilterGroup>) {
        this.filterGroups = filterGroups
        notifyDataSetChanged()
    }

    /**
     * Ids are positions (see getGroupId and getChildId), so an id names a different item once the
     * group list is replaced or reordered.
     */
    override fun hasStableIds(): Boolean = true

    override fun getGroup(groupPosition: Int): Any = filterGroups[groupPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getGroupCount() = filterGroups.size

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = false

    // Each filter gets its own view type: its index among all filters of all groups
    override fun getChildType(groupPosition: Int, childPosition: Int): Int {
        // Example: groups with items [A, B] and [C] flatten to [A, B, C], so child (1, 0) is C and
        // gets type 2. indexOf matches by equals, so two equal filters share the first one's
        // index.
        val filterType = filterGroups.flatMap { it.items }
        return filterType.indexOf(filterGroups[groupPosition].items[childPosition])
    }
    override fun getChild(groupPosition: Int, childPosition: Int): Any = filterGroups[groupPosition].items[childPosition]

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // All headers share one layout, so any convertView can be reused; only the text and the
        // arrow are rebound.
        val view = convertView ?: inflater.inflate(R.layout.catalog_filter_group_header, parent, false)
        view.findViewById<TextView>(R.id.filterGroupHeader).text = filterGroups[groupPosition].name
        val arrowView = view.findViewById<ImageView>(R.id.filterGroupHeaderArrow)
        if (isExpanded) {
            arrowView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_up_blue))
        } else {
            arrowView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_blue))
        }
        return view
    }

    /**
     * Must exceed every value getChildType returns; the flat item count does, because indexOf
     * yields an index below the size.
     */
    override fun getChildTypeCount(): Int {
        val filterType = filterGroups.flatMap { it.items }
        return filterType.size
    }

    override fun getChildrenCount(groupPosition: Int): Int = filterGroups[groupPosition].items.size

    /**
     * BaseExpandableListAdapter combines this with the group id, so the position within the group
     * is enough.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A non-null convertView is returned unchanged, because its type equals this filter's flat
        // index and so it was built for this filter. Building a new view needs a non-null parent
        // for its context; a null parent throws. This when has no else, so it compiles only while
        // its branches cover every filter subtype.
        val view = convertView ?: when (filterGroups[groupPosition].items[childPosition]) {
            is CatalogFilterSimple -> SimpleFilterViewFactory(parent!!.context, activeFiltersManager)
                    .createView(filterGroups[groupPosition].items[childPosition], parent)
            is CatalogFilterList -> ListFilterViewFactory(parent!!.context, activeFiltersManager)
                    .createView(filterGroups[groupPosition].items[childPosition], parent)
            is CatalogFilterOption -> OptionFilterViewFactory(parent!!.context, activeFiltersManager)
                    .createView(filterGroups[groupPosition].items[childPosition], parent)
            is CatalogFilterModel -> ModelFilterViewFactory(parent!!.context, activeFiltersManager)
                    .createView(filterGroups[groupPosition].items[childPosition], parent)
            is CatalogFilterColor -> ColorFilterViewFactory(parent!!.context, activeFiltersManager)
                    .createView(filterGroups[groupPosition].items[childPosition], parent)
            is CatalogFilterDealer -> DealerFilterViewFactory(parent!!.context, category, activeFiltersManager)
                    .createView(filterGroups[groupPosition].items[childPosition], parent)
            is CatalogFilterCity -> CityFilterViewFactory(parent!!.context, category, activeFiltersManager)
                    .createView(filterGroups[groupPosition].items[childPosition], parent)
        }

        // The lookup is nullable, so a layout without lastItemDivider is skipped; this method only
        // ever shows the divider, never hides it.
        if (isLastChild) {
            view.findViewById<View?>(R.id.lastItemDivider)?.visibility = View.VISIBLE
        }

        return view
    }
}
