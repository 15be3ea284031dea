/*
 * Shows two web pages side by side in a pager: each page is a WebViewFragment that loads one of
 * the two fixed guarantee URLs, and each tab title comes from a string resource upper-cased in the
 * default locale. getItem, getPageTitle and getCount all use the same position constants, so
 * positions 0 and 1 match in all three. A new page needs COUNT and both when blocks changed
 * together.
 */
package ru.bralator.service.ui.adapters.roadhelp

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import java.util.Locale
import ru.bralator.service.R
import ru.bralator.service.ui.fragments.WebViewFragment

private const val MORE_INFO_URI = "https://cars.example/guarantee/guarantee/?done"
private const val MORE_INFO_URI_COMMERCIAL = "https://commercial.example/ru/service/guarantee/guarantee.html"

class RoadHelpInfoViewPagerAdapter(fm: FragmentManager, private val context: Context) : FragmentStatePagerAdapter(fm, 1) {
    companion object {
        private const val COUNT = 2

        private const val POSITION_FIRST = 0
        private const val POSITION_SECOND = 1
    }

    override fun getItem(position: Int): Fragment {
        return when (position) {
            POSITION_FIRST -> WebViewFragment.Factory(MORE_INFO_URI).newInstance()
            POSITION_SECOND -> WebViewFragment.Factory(MORE_INFO_URI_COMMERCIAL).newInstance()
            else -> throw Exception("No fragment for position: $position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            POSITION_FIRST -> context.getString(R.string.road_help_info_civil_cars).toUpperCase(Locale.getDefault())
            POSITION_SECOND -> context.getString(R.string.road_help_info_commerce_cars).toUpperCase(Locale.getDefault())
            else -> ""
        }
    }

    override fun getCount(): Int {
        return COUNT
    }
}
