/*
 * Shows the onboarding pager. It builds six Step pages, the first being a placeholder for the
 * intro layout. It gives the pager an adapter whose shared callback either moves to the next page
 * or, on the last page, opens HomeFragment through MainActivity. The close icon opens HomeFragment
 * right away. A TabLayoutMediator links the dots tab layout to the pager, and Factory supplies the
 * tag and a new instance for fragment navigation.
 */
package ru.bralator.service.ui.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import ru.bralator.service.R
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.home.HomeFragment

class OnBoardingFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title1 = getString(R.string.personal_account_vw_title)
        val text1 = getString(R.string.personal_account_vw_text)
        val title2 = getString(R.string.repair_history_title)
        val text2 = getString(R.string.repair_history_text)
        val title3 = getString(R.string.request_service_title)
        val text3 = getString(R.string.request_service_text)
        val title4 = getString(R.string.fake_check_title)
        val text4 = getString(R.string.fake_check_text)
        val title5 = getString(R.string.cars_in_stock_title)
        val text5 = getString(R.string.cars_in_stock_text)
        // The first Step is empty because the adapter draws position 0 as the intro block without
        // reading its item.
        val steps = arrayOf(
            Step("", 0, ""),
            Step(title1, R.drawable.personal_account_step, text1),
            Step(title2, R.drawable.repair_history_step, text2),
            Step(title3, R.drawable.service_step, text3),
            Step(title4, R.drawable.fake_check_step, text4),
            Step(title5, R.drawable.cars_in_stock_step, text5)
        ).toList()

        view.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            (activity as? MainActivity)?.addFragmentOnTop(
                HomeFragment.Factory()
            )
        }

        view.findViewById<ViewPager2>(R.id.vp_onboarding).apply {
            // Inside this lambda, this refers to the ViewPager2 receiver of apply, so currentItem
            // is the pager's current page.
            adapter = OnBoardingAdapter(steps) {
                // With six steps, pressing the button on page 5 opens home. On page 2, it scrolls
                // smoothly to page 3.
                if (this.currentItem == steps.size - 1) {
                    (activity as? MainActivity)?.addFragmentOnTop(
                        HomeFragment.Factory()
                    )
                } else {
                    this.setCurrentItem(this.currentItem + 1, true)
                }
            }
        }

        // This must come after the adapter is set, because attach throws if the pager has no
        // adapter yet. The empty configure lambda gives each page an untitled tab that acts as a
        // dot.
        TabLayoutMediator(
            view.findViewById(R.id.tl_dots),
            view.findViewById<ViewPager2>(R.id.vp_onboarding)
        ) { _, _ -> }.attach()
    }

    class Factory : FragmentFactory {

        override fun getTag(): String {
            // The tag is the fully qualified class name of OnBoardingFragment.
            return OnBoardingFragment::class.java.name
        }

        override fun newInstance(): OnBoardingFragment {
            return OnBoardingFragment()
        }
    }
}
