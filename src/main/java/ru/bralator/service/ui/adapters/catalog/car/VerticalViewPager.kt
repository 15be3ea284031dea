/*
 * Turns the horizontal ViewPager into a vertical one. Before each touch event reaches the base
 * class, flipXY swaps x and y, scaling each to the other axis's size, so vertical drags look like
 * horizontal swipes; calling flipXY again afterwards restores the event for the rest of the touch
 * pipeline. TRANSFORMER then cancels each page's horizontal slide and moves it vertically instead.
 * Only the constructor taking attributes, the one layout inflation uses, installs the transformer
 * and turns off overscroll; the context-only constructor does neither.
 */
package ru.bralator.service.ui.adapters.catalog.car

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

class VerticalViewPager : ViewPager {
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    override fun canScrollVertically(direction: Int): Boolean {
        return super.canScrollVertically(direction)
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        // Never reports horizontal scrolling, since pages move vertically.
        return false
    }

    private fun init() {
        setPageTransformer(true, TRANSFORMER)
        overScrollMode = OVER_SCROLL_NEVER
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val intercepted = super.onInterceptTouchEvent(flipXY(ev))
        // The same swap applied a second time restores the original coordinates, so the event
        // leaves in the state it arrived in.
        flipXY(ev)
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        val intercepted = super.onTouchEvent(flipXY(ev))
        flipXY(ev)
        return intercepted
    }

    /**
     * With width 1080 and height 1920, a touch at (270, 1440) becomes (810, 480), and flipping
     * again gives back (270, 1440); a null event throws at the non-null assertion.
     */
    private fun flipXY(ev: MotionEvent?): MotionEvent {
        val width = width
        val height = height

        val swappedX = ev!!.y / height * width
        val swappedY = ev.x / width * height

        ev.setLocation(swappedX, swappedY)

        return ev
    }

    /**
     * Holds no state, so this one companion instance serves every pager.
     */
    companion object TRANSFORMER : ViewPager.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val pageWidth = view.width
            val pageHeight = view.height

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.alpha = 0f
            } else if (position <= 1) { // [-1,1]
                // Pages inside one page of the current position stay fully visible, everything
                // further is hidden.
                view.alpha = 1f
                // translationX undoes the pager's own sideways offset of width times position, and
                // translationY places the page below instead; at position 0.5 on a 1080 by 1920
                // page that is -540 and 960, i.e. half a page down.
                view.translationX = pageWidth * -position
                view.translationY = pageHeight * position
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.alpha = 0f
            }
        }
    }
}
