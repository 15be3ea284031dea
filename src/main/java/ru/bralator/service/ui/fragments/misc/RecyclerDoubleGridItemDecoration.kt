/*
 * Spaces a two-column RecyclerView grid so that neighbouring halves of innerTabOffset add up to
 * one full gap between columns and rows, while sideTabOffset pads the outer edges.
 */
package ru.bralator.service.ui.fragments.misc

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerDoubleGridItemDecoration(
    private val innerTabOffset: Int,
    private val sideTabOffset: Int,
    private val hasHeader: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val index = if (hasHeader) 1 else 0
        if (hasHeader && parent.getChildLayoutPosition(view) == 0) {
            return
        }
        // With a header at position 0 left without offsets, the parity shifts so that positions 1,
        // 3, 5 become the left column.
        if (parent.getChildLayoutPosition(view) % 2 == index) {
            outRect.left = sideTabOffset
            outRect.right = innerTabOffset / 2
        } else {
            outRect.left = innerTabOffset / 2
            outRect.right = sideTabOffset
        }
        outRect.top = innerTabOffset / 2
        outRect.bottom = innerTabOffset / 2
    }
}
