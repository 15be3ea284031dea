/*
 * Shows the road-help information screen as tabbed pages. After the layout is inflated,
 * onViewCreated sets the toolbar title and then builds the pager: it creates an adapter on the
 * child fragment manager, attaches it to the ViewPager and links the TabLayout to that pager so
 * the tabs follow its pages. Factory lets navigation code create the fragment and tag it.
 */
package ru.bralator.service.ui.fragments.roadhelp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import ru.bralator.service.R
import ru.bralator.service.ui.adapters.roadhelp.RoadHelpInfoViewPagerAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory

class RoadHelpInfoFragment : BaseToolbarFragment() {

  /**
   * Created in initViewPager each time the view is built; it is lateinit, so reading it before
   * onViewCreated throws.
   */
  private lateinit var roadHelpInfoViewPagerAdapter: RoadHelpInfoViewPagerAdapter

  class Factory : FragmentFactory {

    override fun newInstance(): RoadHelpInfoFragment = RoadHelpInfoFragment()

    /**
     * The class name is the tag, so every instance of this screen gets the same tag.
     */
    override fun getTag(): String = RoadHelpInfoFragment::class.java.name

  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_road_help_info, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    initToolbar()
    initViewPager()
  }

  private fun initToolbar() {
    requireView().findViewById<Toolbar>(R.id.toolbar).apply {
      setTitle(R.string.road_help_title)
    }
  }

  private fun initViewPager() {
    // childFragmentManager makes the page fragments children of this fragment, so they follow its
    // lifecycle rather than the activity's.
    roadHelpInfoViewPagerAdapter = RoadHelpInfoViewPagerAdapter(
      childFragmentManager,
      requireContext()
    )
    requireView().findViewById<ViewPager>(R.id.viewPagerRoadHelpInfo).adapter = roadHelpInfoViewPagerAdapter

    // setupWithViewPager builds the tabs from the pager's current adapter, so the adapter has to
    // be set first, as the line above does.
    requireView().findViewById<TabLayout>(R.id.tabsRoadHelpInfo).setupWithViewPager(requireView().findViewById(R.id.viewPagerRoadHelpInfo))
  }

}
