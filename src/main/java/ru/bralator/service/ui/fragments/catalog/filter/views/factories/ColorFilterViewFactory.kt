/*
 * Builds the color filter block. It shows a header from the filter name, then adds one
 * CatalogCarColorCheckbox per color value to a GridLayout. Each swatch's starting state is read
 * from activeFiltersManager's selection for this filter id. Its listener then adds or removes the
 * matching ActiveFiltersEntry in that same collection. A value's colorHex may hold two
 * comma-separated hex strings, which gives a two-color swatch.
 */
package ru.bralator.service.ui.fragments.catalog.filter.views.factories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import ru.bralator.service.R
import ru.bralator.service.domain.catalog.filters.ActiveFiltersEntry
import ru.bralator.service.domain.catalog.filters.ActiveFiltersManager
import ru.bralator.service.domain.models.catalog.filter.CatalogFilter
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterColor
import ru.bralator.service.ui.fragments.catalog.filter.views.CatalogCarColorCheckbox

class ColorFilterViewFactory(
    context: Context,
    private val activeFiltersManager: ActiveFiltersManager
) : AbstractFilterViewFactory(context) {


   override fun isSuitable(filter: CatalogFilter): Boolean = filter is CatalogFilterColor


   override fun createView(filter: CatalogFilter, parent: ViewGroup): View {
       val view = LayoutInflater.from(context).inflate(R.layout.catalog_filter_color, parent, false)

       (filter as? CatalogFilterColor)?.name?.let { name ->
           (view.findViewById(R.id.filterHeader) as? TextView)?.apply {
               text = name
               visibility = View.VISIBLE
           }
       } ?: run {
           (view.findViewById(R.id.filterHeader) as? TextView)?.visibility = View.GONE
       }

       (filter as? CatalogFilterColor)?.values?.let { values ->
           (view.findViewById(R.id.filterColorsContainer) as? androidx.gridlayout.widget.GridLayout)?.let { colorsContainer ->
               values.forEach { value ->
                   val colors  = value.colorHex.split(",")
                   // For example, "ff0000,ffffff" gives color "ff0000" and color2 "ffffff", while
                   // "ff0000" gives color2 null. split always yields at least one element, and
                   // parts after the second are ignored.
                   val color   = colors[0]
                   val color2  = if (colors.size > 1) colors[1] else null

                   CatalogCarColorCheckbox(color, color2, colorsContainer.context).let { colorCheckBox ->

                       (colorCheckBox.layoutParams as ViewGroup.MarginLayoutParams).let { margins ->
                           val layoutParams     = GridLayout.LayoutParams(margins)
                           // An UNDEFINED start lets GridLayout place swatches in sequence, and
                           // weight 1 shares the column width evenly. The margins are copied from
                           // the swatch's own MarginLayoutParams.
                           layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1F)
                           colorCheckBox.layoutParams    = layoutParams
                       }

                       // The state is set before the listener is attached, so the setter's
                       // callback does not write this initial value back to the manager.
                       // Membership depends on ActiveFiltersEntry equality of value and name.
                       colorCheckBox.isChecked = activeFiltersManager.selectedFilters[(filter as CatalogFilterColor).id.id]?.let {
                           it.contains(ActiveFiltersEntry(value.value, value.name))
                       } ?: false

                       colorsContainer.addView(colorCheckBox)

                       // The listener writes only when a collection already exists under this
                       // filter id. Otherwise a toggle changes the check mark but records nothing.
                       colorCheckBox.checkedChangedListener = { _, isChecked ->
                           activeFiltersManager.selectedFilters[(filter as CatalogFilterColor).id.id]?.let {
                               if (isChecked)
                                   it.add(ActiveFiltersEntry(value.value, value.name))
                               else
                                   it.remove(ActiveFiltersEntry(value.value, value.name))
                           }
                       }
                   }
               }
           }
       }

       return view
   }

}
