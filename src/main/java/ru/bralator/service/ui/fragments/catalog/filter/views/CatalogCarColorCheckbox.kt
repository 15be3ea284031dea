/*
 * A square, tappable color swatch for the catalog color filter. Construction inflates the item
 * layout, sets equal margins of 8 dp converted to pixels, and sets the background to a
 * TwoColorsSemiCircle built from one or two parsed hex colors. A tap flips isChecked, whose setter
 * shows or hides the check mark and then calls checkedChangedListener. If a color string cannot be
 * parsed, the error is reported and logged, and the swatch is hidden instead of failing
 * construction.
 */
package ru.bralator.service.ui.fragments.catalog.filter.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import io.sentry.Sentry
import ru.bralator.service.R
import ru.bralator.service.extensions.logE
import ru.bralator.service.misc.TwoColorsSemiCircle
import ru.bralator.service.utils.dpToPx

private const val COLOR_CHECKBOX_MARGIN_DP = 8
private const val LOG_TAG                  = "CatalogCarColorCheckbox"

class CatalogCarColorCheckbox(
    colorHex: String,
    colorTopHex: String?,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var checkedChangedListener: ((View, Boolean) -> Unit)? = null

    /**
     * The setter runs on every assignment, including one that repeats the current value, so the
     * listener fires even when nothing changes. It looks up checkedImage, which exists only after
     * init has inflated the layout.
     */
    var isChecked: Boolean = false
        set(value) {
            if (value)
                findViewById<ImageView>(R.id.checkedImage).visibility = View.VISIBLE
            else
                findViewById<ImageView>(R.id.checkedImage).visibility = View.GONE

            field    = value
            checkedChangedListener?.invoke(this, value)
        }


    init {
        LayoutInflater.from(context).inflate(R.layout.catalog_filter_color_item, this, true)
        layoutParams = ViewGroup.MarginLayoutParams(0, 0).apply {
            // The width and height of 0 are placeholders; ColorFilterViewFactory copies only these
            // margins into its GridLayout params.
            val margin   = dpToPx(context, COLOR_CHECKBOX_MARGIN_DP)
            topMargin    = margin
            bottomMargin = margin
            leftMargin   = margin
            rightMargin  = margin
        }

        try {
            // A '#' is prepended, so callers pass hex digits without it. A null or blank top color
            // passes null as the second color.
            background  = TwoColorsSemiCircle(
                Color.parseColor("#$colorHex"),
                if (colorTopHex.isNullOrBlank()) null else Color.parseColor("#$colorTopHex")
            )
        } catch (e: IllegalArgumentException) {
            Sentry.captureException(e)
            logE(LOG_TAG, "Failed to parse color: #$colorHex", e)
            // GONE keeps the unparseable swatch out of layout while callers can still add it to
            // their container as usual.
            visibility = View.GONE
        }

        setOnClickListener {
            isChecked = !isChecked
        }
    }


    // Height follows the width so the item stays square.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

}
