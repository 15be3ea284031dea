/*
 * Shows a car's option groups as swipeable pages under a titled toolbar, one tab per group. The
 * nested Factory packs the group list and starting tab into the fragment's arguments, and
 * initViewPager reads them back. The selected page is written back into those arguments, so the
 * position outlives a recreated view. Tab margins are edited only after the tabs are linked to the
 * pager, because that call creates the tab views.
 */
package ru.bralator.service.ui.fragments.catalog.car.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import kotlinx.android.synthetic.main.fragment_catalog_car_options.*

import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.car.CatalogCarOptionsGroup
import ru.bralator.service.ui.adapters.catalog.car.options.OptionGroupsViewPagerAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory

import ru.bralator.service.utils.dpToPx

private const val BUNDLE_KEY_CATALOG_CAR_OPTION_GROUPS = "BUNDLE_KEY_CATALOG_CAR_OPTION_GROUPS"

private const val BUNDLE_KEY_CURRENT_TAB_POSITION = "BUNDLE_KEY_CURRENT_TAB_POSITION"

private const val TABS_SIDE_MARGIN_DP = 20

private const val TABS_INNER_MARGIN_DP = 8

class OptionsFragment : BaseToolbarFragment() {

    /**
     * Puts the data into the arguments Bundle rather than constructor parameters; the list is
     * copied into an ArrayList because putParcelableArrayList takes only that type.
     */
    class Factory(
        private val catalogCarOptionGroups: List<CatalogCarOptionsGroup>,
        private val initialTabPosition: Int
    ) : FragmentFactory {
        override fun getTag(): String =
            OptionsFragment::class.java.name

        override fun newInstance(): OptionsFragment {
            return OptionsFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(BUNDLE_KEY_CATALOG_CAR_OPTION_GROUPS, ArrayList(catalogCarOptionGroups))
                    putInt(BUNDLE_KEY_CURRENT_TAB_POSITION, initialTabPosition)
                }
            }
        }
    }

    /**
     * Backed by the arguments Bundle instead of a field, so it is saved and restored with the
     * fragment; the !! throws if the fragment was not built through Factory.
     */
    private var currentTabPosition: Int
        get() = arguments!!.getInt(BUNDLE_KEY_CURRENT_TAB_POSITION)
        set(value) { arguments!!.putInt(BUNDLE_KEY_CURRENT_TAB_POSITION, value) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_catalog_car_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        initViewPager()
    }

    private fun initToolbar() {
        toolbar.title = getString(R.string.catalog_modelinfo_options_screen_title)
    }

    private fun initViewPager() {
        // Must be set before currentItem, which the pager applies against the adapter's pages;
        // childFragmentManager makes the page fragments children of this one.
        viewPagerOptionGroups.adapter =
            OptionGroupsViewPagerAdapter(childFragmentManager, arguments!!.getParcelableArrayList(BUNDLE_KEY_CATALOG_CAR_OPTION_GROUPS)!!)
        viewPagerOptionGroups.currentItem = currentTabPosition
        viewPagerOptionGroups.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Records each newly selected page so a later initViewPager restores it.
            override fun onPageSelected(position: Int) {
                currentTabPosition = position
            }
        })
        // Builds one tab per pager page, so the views edited below exist only after this call.
        tabsOptionGroups.setupWithViewPager(viewPagerOptionGroups, true)
        (tabsOptionGroups.getChildAt(0) as ViewGroup).run {
            val countTabs = childCount
            for (index in 0 until countTabs) {
                val nextTab = getChildAt(index)
                val lp = nextTab.layoutParams as LinearLayout.LayoutParams
                // Zero weight keeps each tab at its own width instead of stretching across the
                // strip.
                lp.weight = 0f
                // Neighbouring tabs share the inner gap, each taking half of it
                if (index == 0) {
                    lp.marginStart = dpToPx(nextTab.context, TABS_SIDE_MARGIN_DP)
                } else {
                    lp.marginStart = dpToPx(nextTab.context, TABS_INNER_MARGIN_DP / 2)
                }
                // With three tabs: first 20 dp start and 4 dp end, middle 4 dp each side, last 4
                // dp start and 20 dp end; a lone tab is both first and last, so it gets 20 dp on
                // both sides.
                if (index == this.childCount - 1) {
                    lp.marginEnd = dpToPx(nextTab.context, TABS_SIDE_MARGIN_DP)
                } else {
                    lp.marginEnd = dpToPx(nextTab.context, TABS_INNER_MARGIN_DP / 2)
                }
                // Reassigning layoutParams applies the edited margins.
                nextTab.layoutParams = lp
                tabsOptionGroups.requestLayout()
            }
        }
    }
}
