/*
 * A tappable tile for the catalog model filter that shows a model name and an optional image. Init
 * inflates the item layout, sets the title and loads the image with Picasso. A tap flips
 * isChecked; the setter toggles the check mark and notifies checkedChangedListener, the same
 * pattern as the color swatch.
 */
package ru.bralator.service.ui.fragments.catalog.filter.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import ru.bralator.service.R

class CatalogCarModelCheckbox(
    title: String,
    imgUrl: String,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var checkedChangedListener: ((View, Boolean) -> Unit)? = null

    /**
     * The listener fires on every assignment, even when the value is unchanged.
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
        LayoutInflater.from(context).inflate(R.layout.catalog_filter_model_item, this, true)
        // These plain LayoutParams carry no margins or weights, so a container that needs those
        // must replace them.
        layoutParams = ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)

        // A blank URL skips loading and leaves modelImage as the layout defines it. fit() waits
        // until the ImageView is measured, and NO_STORE tells Picasso not to write the response to
        // its disk cache.
        if (imgUrl.isNotBlank())
            Picasso.get()
                   .load(imgUrl)
                   .fit()
                   .centerInside()
                   .networkPolicy(NetworkPolicy.NO_STORE)
                   .into(findViewById<ImageView>(R.id.modelImage))

        findViewById<TextView>(R.id.modelName).text = title

        setOnClickListener {
            isChecked = !isChecked
        }
    }
}
