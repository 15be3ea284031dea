/*
 * Flattens a list of option categories into one RecyclerView list in which each non-empty category
 * adds a header row followed by one row per option. Positions are mapped back by walking category
 * sizes from the start: getCategoryPosition finds the category, and getOptionPositionInCategory
 * gives the offset inside it, where 0 means the header. Both are recomputed on every call and take
 * time linear in the number of categories. The first header drops its divider and top margin, and
 * the last option of the whole list gets an extra bottom margin.
 */
package ru.bralator.service.ui.adapters.catalog.car.options

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.car.CatalogCarOption
import ru.bralator.service.domain.models.catalog.car.CatalogCarOptionsCategory

import ru.bralator.service.utils.dpToPx

class OptionCategoriesRecyclerAdapter(
    private val optionCategories: List<CatalogCarOptionsCategory>
) : RecyclerView.Adapter<ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return when (viewType) {
			ITEM_TYPE_HEADERS -> {
				val view = LayoutInflater.from(parent.context).inflate(
					R.layout.catalog_modelinfo_options_fragment_header_recycler_item,
					parent, false
				)
				HeaderViewHolder(view)
			}
			ITEM_TYPE_OPTIONS -> {
				val view = LayoutInflater.from(parent.context).inflate(
					R.layout.catalog_modelinfo_options_fragment_option_recycler_item,
					parent, false
				)
				OptionViewHolder(view)
			}
			else -> throw Exception("Unknown viewType: {$viewType}")
		}
	}

	/**
	 * Categories with 2, 0 and 3 options give 3 + 0 + 4 = 7 rows.
	 */
	override fun getItemCount(): Int {
		// Empty categories have no header row either
		return optionCategories.indices.sumBy { getCategorySize(it) }
	}

	override fun getItemViewType(globalPosition: Int): Int {
		val categoryPosition = getCategoryPosition(globalPosition)
		val optionPositionInCategory = getOptionPositionInCategory(categoryPosition, globalPosition)
		// Offset 0 inside a category is that category's header.
		return when (optionPositionInCategory) {
			0 -> ITEM_TYPE_HEADERS
			else -> ITEM_TYPE_OPTIONS
		}
	}

	override fun onBindViewHolder(holder: ViewHolder, globalPosition: Int) {
		when (holder) {
			is HeaderViewHolder -> {
				// Global position 0 is the first row of the first non-empty category, so it is a
				// header.
				holder.bind(
					optionsCategory = optionCategories[getCategoryPosition(globalPosition)],
					isFirstHeader = globalPosition == 0
				)
			}
			is OptionViewHolder -> {
				// The option index is the in-category offset minus one for the header, and
				// isLastItem compares against the last row of the whole list, not of the category.
				holder.bind(
					option = optionCategories[getCategoryPosition(globalPosition)].options[
							getOptionPositionInCategory(getCategoryPosition(globalPosition), globalPosition) - 1
					],
					isLastItem = globalPosition == itemCount - 1
				)
			}
			else -> throw Exception("Unknown ViewHolder type")
		}
	}

	/**
	 * One header plus one row per option, or 0 for an empty category, so empty categories vanish
	 * from the flat list.
	 */
	private fun getCategorySize(categoryPosition: Int): Int {
		return if (optionCategories[categoryPosition].options.isNotEmpty())
			optionCategories[categoryPosition].options.size + 1
		else
			0
	}

	/**
	 * With category sizes 3, 0 and 4 at position 5, the offset goes 5 to 2 (category 0), stays 2
	 * (category 1, empty), then becomes -2 (category 2), so it returns 2; an empty category never
	 * stops the walk.
	 */
	private fun getCategoryPosition(globalPosition: Int) : Int {
		var itemOffset = globalPosition
		var categoryOffset = -1
		while (itemOffset >= 0) {
			categoryOffset++
			itemOffset -= getCategorySize(categoryOffset)
		}
		return categoryOffset
	}

	/**
	 * Subtracts the sizes of all earlier categories; for position 5 in category 2 with sizes 3 and
	 * 0 before it, 5 - 0 - 3 = 2, which is option index 1.
	 */
	private fun getOptionPositionInCategory(categoryPosition: Int, globalPosition: Int) : Int {
		var itemOffset = globalPosition
		for (categoryOffset in categoryPosition - 1 downTo 0)
			itemOffset -= getCategorySize(categoryOffset)
		return itemOffset
	}

	class HeaderViewHolder(val view: View) : ViewHolder(view) {

		private val optionCategoryDivider = view.findViewById<View>(R.id.optionCategoryDivider)
		private val optionCategoryHeader = view.findViewById<TextView>(R.id.optionCategoryHeader)

		fun bind(optionsCategory: CatalogCarOptionsCategory, isFirstHeader: Boolean) {
			optionCategoryHeader.text = optionsCategory.title

			// Both branches set the divider and margin because a recycled holder may carry the
			// other state.
			if (isFirstHeader) {
				optionCategoryDivider.visibility = View.GONE
				optionCategoryHeader.layoutParams = (optionCategoryHeader.layoutParams as LinearLayout.LayoutParams).apply {
					topMargin = 0
				}
			} else {
				optionCategoryDivider.visibility = View.VISIBLE
				optionCategoryHeader.layoutParams = (optionCategoryHeader.layoutParams as LinearLayout.LayoutParams).apply {
					// The 12 dp constant is converted through dpToPx with the header's context.
					topMargin = dpToPx(optionCategoryHeader.context, OPTIONS_CATEGORY_HEADER_TOP_MARGIN)
				}
			}
		}
	}

	class OptionViewHolder(val view: View) : ViewHolder(view) {

		private val optionName = view.findViewById<TextView>(R.id.optionName)
		private val optionValue = view.findViewById<TextView>(R.id.optionValue)

		fun bind(option: CatalogCarOption, isLastItem: Boolean) {
			optionName.text = option.name

			option.value.let {
				// A null or empty value hides the value view with weight 0, and a present value
				// restores weight 1; both are set each time because holders are reused.
				if (it.isNullOrEmpty()) {
					optionValue.layoutParams = (optionValue.layoutParams as LinearLayout.LayoutParams).apply {
						weight = 0.0f
					}
					optionValue.visibility = View.GONE
				} else {
					optionValue.layoutParams = (optionValue.layoutParams as LinearLayout.LayoutParams).apply {
						weight = 1.0f
					}
					optionValue.visibility = View.VISIBLE
					optionValue.text = option.value
				}
			}

			// Only the final row of the whole list gets the 20 dp bottom margin; others reset it
			// to 0 in case the holder was last before.
			if (isLastItem) {
				optionName.layoutParams = (optionName.layoutParams as LinearLayout.LayoutParams).apply {
					bottomMargin = dpToPx(optionName.context, OPTIONS_CATEGORY_LAST_ITEM_BOTTOM_MARGIN)
				}
			} else {
				optionName.layoutParams = (optionName.layoutParams as LinearLayout.LayoutParams).apply {
					bottomMargin = 0
				}
			}
		}
	}

	companion object {
		const val OPTIONS_CATEGORY_HEADER_TOP_MARGIN = 12
		const val OPTIONS_CATEGORY_LAST_ITEM_BOTTOM_MARGIN = 20

		/**
		 * View type ids; they only need to differ from each other.
		 */
		const val ITEM_TYPE_OPTIONS = 1
		const val ITEM_TYPE_HEADERS = 100
	}
}
