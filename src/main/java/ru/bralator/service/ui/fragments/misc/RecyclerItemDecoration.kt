package ru.bralator.service.ui.fragments.misc

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Offsets of a horizontal list: sideOffset before the first item and after the last one,
 * innerOffset between two neighbours (half of it on each side).
 */
class RecyclerItemDecoration(
    private val innerOffset: Int,
    private val sideOffset: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) sideOffset else innerOffset / 2
        outRect.right = if (position == state.itemCount - 1) sideOffset else innerOffset / 2
    }
}
