/*
 * A Toolbar whose own onTouchEvent always returns false, so the toolbar itself never consumes a
 * touch; the three constructors forward unchanged to Toolbar's for creation in code and from XML.
 */
package ru.bralator.service.ui.fragments.dealers.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.Toolbar

/**
 * Toolbar без кликов
 */
class NonClickableToolbar : Toolbar {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(ev: MotionEvent) = false
}
