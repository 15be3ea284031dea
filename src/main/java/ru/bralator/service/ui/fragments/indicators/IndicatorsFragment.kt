/*
 * Shows the indicators screen: a toolbar title, a ViewPager of child pages with a tab strip bound
 * to it, and an analytics event whenever a page is selected. Moxy obtains the presenter through
 * providePresenter, which builds a screen-scoped DI component from the app component and hands it
 * to the presenter. onViewCreated sets the adapter first, then binds the tabs, then adds the page
 * listener, so the tabs take their titles from an adapter that already exists. Factory lets
 * navigation code create the fragment and tag it by class name.
 */
package ru.bralator.service.ui.fragments.indicators

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.tabs.TabLayout
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.presentation.presenters.indicators.IndicatorsPresenter
import ru.bralator.service.presentation.views.indicators.IndicatorsView
import ru.bralator.service.ui.adapters.indicators.IndicatorsViewPagerAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.utils.AnalyticsHelper

class IndicatorsFragment : BaseToolbarFragment(), IndicatorsView {

    /**
     * Assigned by IndicatorsFragment$$PresentersBinder; being lateinit, reading it before binding
     * throws.
     */
    @InjectPresenter
    lateinit var presenter: IndicatorsPresenter

    private lateinit var indicatorsViewPagerAdapter: IndicatorsViewPagerAdapter

    @ProvidePresenter
    fun providePresenter(): IndicatorsPresenter {
        // Throws if the app component has not been built yet; every call creates a new screen
        // subcomponent.
        val indicatorsScreenComponent =
            Injector.appComponent!!.plusIndicatorsScreenComponent()
        val presenter = indicatorsScreenComponent.getIndicatorsPresenter()
        // The presenter receives the same subcomponent that created it.
        presenter.setComponent(indicatorsScreenComponent)
        return presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_indicators, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar)
            .setTitle(R.string.indicators_title)


        // childFragmentManager is used because the pages live inside this fragment; context!!
        // throws only if the fragment is detached, which it is not during onViewCreated.
        indicatorsViewPagerAdapter = IndicatorsViewPagerAdapter(childFragmentManager, context!!)
        requireView().findViewById<ViewPager>(R.id.viewPagerIndicators).adapter =
            indicatorsViewPagerAdapter
        // Looks up the same ViewPager again and casts it to ViewPager?.
        requireView().findViewById<TabLayout>(R.id.tabsIndicators).setupWithViewPager(
            requireView().findViewById<View>(R.id.viewPagerIndicators) as ViewPager?
        )

        requireView().findViewById<ViewPager>(R.id.viewPagerIndicators)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Only positions 0 to 2 send an event and any other is ignored; this
                // position-to-colour mapping must match the adapter's page order.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> AnalyticsHelper.sendAnalyticsEventWithParams(
                            "app_indicator_select_color",
                            "color",
                            "red"
                        )
                        1 -> AnalyticsHelper.sendAnalyticsEventWithParams(
                            "app_indicator_select_color",
                            "color",
                            "yellow"
                        )
                        2 -> AnalyticsHelper.sendAnalyticsEventWithParams(
                            "app_indicator_select_color",
                            "color",
                            "green"
                        )
                    }
                }
            })
    }

    /**
     * Each newInstance call returns a fresh fragment, and the tag is the fragment's fully
     * qualified class name.
     */
    class Factory : FragmentFactory {
        override fun getTag() = IndicatorsFragment::class.java.name
        override fun newInstance() = IndicatorsFragment()
    }
}
