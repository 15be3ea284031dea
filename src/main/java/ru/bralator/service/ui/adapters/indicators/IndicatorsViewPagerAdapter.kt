/*
 * Supplies three pager pages, one per indicator colour: position 0 is red, 1 yellow and 2 green.
 * getItem creates a ViewPagerContentIndicatorsFragment for the fixed ID paired with that colour,
 * and getPageTitle returns the matching upper-cased string, so both must keep the same position
 * order. FragmentStatePagerAdapter destroys pages that move out of reach, keeping their saved
 * state, and recreates them through getItem.
 */
package ru.bralator.service.ui.adapters.indicators

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import ru.bralator.service.R
import ru.bralator.service.ui.fragments.indicators.ViewPagerContentIndicatorsFragment

class IndicatorsViewPagerAdapter(
        fm: FragmentManager,
        private val context: Context
) : FragmentStatePagerAdapter(fm) {

    private var redID = 443769966272020481
    private var yellowID = 443769966271987713
    private var greenID = 443769966271954945

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> ViewPagerContentIndicatorsFragment.newInstance(redID)
        1 -> ViewPagerContentIndicatorsFragment.newInstance(yellowID)
        2 -> ViewPagerContentIndicatorsFragment.newInstance(greenID)
        else -> throw Exception("No fragment for position: $position")
    }

    /**
     * Positions stay in 0..2, so getItem's throwing branch is reached only if COUNT grows without
     * new branches.
     */
    override fun getCount(): Int = COUNT

    override fun getPageTitle(position: Int): CharSequence = when (position) {
        0 -> context.getString(R.string.indicators_red).toUpperCase()
        1 -> context.getString(R.string.indicators_yellow).toUpperCase()
        2 -> context.getString(R.string.indicators_green).toUpperCase()
        else -> ""
    }

    companion object {

        private const val COUNT = 3

        const val POSITION_FIRST = 0
        const val POSITION_SECOND = 1
        const val POSITION_THREE = 2
    }
}
