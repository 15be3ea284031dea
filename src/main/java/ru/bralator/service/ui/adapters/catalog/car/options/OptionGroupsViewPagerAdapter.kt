/*
 * Supplies a pager with one page per options group: getItem builds a new OptionsGroupFragment from
 * that group's option categories, and the page count and titles come from the same list. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page's fragment is resumed.
 */
package ru.bralator.service.ui.adapters.catalog.car.options

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import ru.bralator.service.domain.models.catalog.car.CatalogCarOptionsGroup
import ru.bralator.service.ui.fragments.catalog.car.options.OptionsGroupFragment

class OptionGroupsViewPagerAdapter(
    fm: FragmentManager,
    private val optionGroups: List<CatalogCarOptionsGroup>
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

	override fun getItem(position: Int): Fragment {
		return OptionsGroupFragment.Factory(
			catalogCarOptionCategories = optionGroups[position].optionCategories
		).newInstance()
	}

	override fun getCount(): Int {
		return optionGroups.size
	}

	override fun getPageTitle(position: Int): CharSequence {
		return optionGroups[position].title
	}
}
