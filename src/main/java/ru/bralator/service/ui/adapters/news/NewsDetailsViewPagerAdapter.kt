/*
 * Pages through an array of news image URLs, one image per page, and calls the touch callback on
 * touches of a page. Each page loads its URL through a Picasso target that scales down very large
 * bitmaps. A placeholder drawable is shown instead for a blank URL, a failed load or an exception
 * while setting the bitmap. Pages are added to the container when they are created and removed
 * when the pager destroys them.
 */
package ru.bralator.service.ui.adapters.news

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import io.sentry.Sentry

import kotlin.math.min

import ru.bralator.service.R
import ru.bralator.service.ui.fragments.news.utils.NewsBitmapUtil

/**
 * Pixel threshold for the shorter side of a loaded bitmap; above it the bitmap is scaled before
 * display.
 */
private const val MAX_SIZE_BITMAP = 2000

@SuppressLint("ClickableViewAccessibility")
class NewsDetailsViewPagerAdapter(
    private val imageUrlList: Array<String>,
    private val touchListener: () -> Unit,
) : PagerAdapter() {
    private fun getItem(position: Int) : String = imageUrlList[position]

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val itemView = LayoutInflater.from(view.context).inflate(R.layout.news_gallery_view_pager_item, view, false)
        val currentUri = getItem(position)
        val imageView = itemView.findViewById<ImageView>(R.id.photoImage)

        // The target is kept in the view tag so Picasso's weak reference to it stays alive
        imageView.tag = object : Target {
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                try {
                    // The shorter side decides: 3000x2500 (min 2500) is scaled, while 4000x1500
                    // (min 1500) is shown as loaded.
                    val bitmapFinal = if (bitmap != null && min(bitmap.width, bitmap.height) > MAX_SIZE_BITMAP) {
                        NewsBitmapUtil.createScaledBitmap(bitmap)
                    } else {
                        bitmap
                    }

                    imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    imageView.setImageBitmap(bitmapFinal)
                } catch (e: Exception) {
                    Sentry.captureException(e)
                    errorDefaultImg(imageView)
                }
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                errorDefaultImg(imageView)
            }
        }

        if (currentUri.isNotBlank()) {
            setImage(currentUri, imageView)
        } else {
            errorDefaultImg(imageView)
        }

        view.addView(itemView, 0)

        // Returning true marks each touch event on the page as handled once the callback has run.
        itemView.setOnTouchListener { _, _ ->
            touchListener.invoke()
            true
        }

        return itemView
    }

    private fun setImage(imgUri: String, view: ImageView) {
        (view.tag as Target?)?.also {
            Picasso.get().load(imgUri).into(it)
        }
    }

    private fun errorDefaultImg(view: ImageView) {
        Picasso.get()
            .load(R.drawable.news_placeholder)
            .fit()
            .centerCrop()
            .into(view)
    }

    override fun getCount(): Int {
        return imageUrlList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * instantiateItem returns the page view itself as its key, so a page matches only its own
     * view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
