/*
 * Pages through photos given as URL strings in a ViewPager. instantiateItem inflates each page and
 * returns that same view as the page key. That is why isViewFromObject compares the view with the
 * key and destroyItem removes the key from the container. Picasso loads each photo over a white
 * placeholder and hides the progress bar when the load succeeds or fails.
 */
package ru.bralator.service.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import ru.bralator.service.R

class PhotoGalleryViewPagerAdapter(private val imgUrlList: List<String>) : PagerAdapter(){

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
    override fun getCount(): Int {
        return imgUrlList.size
    }

    private fun getItem(position: Int): String {
        return imgUrlList[position]
    }
    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val imageLayout = LayoutInflater.from(view.context)
            .inflate(R.layout.photo_gallery_view_pager_item, view, false)
        val photo = getItem(position)
        val imageView = imageLayout.findViewById<View>(R.id.photoImage) as ImageView
        val progressBar = imageLayout.findViewById<View>(R.id.pb_loading) as ProgressBar

        // A blank URL skips the network load: the spinner is hidden at once and the image is
        // filled with the white colour resource.
        if (photo.isNotBlank()) {
            Picasso.get()
                .load(photo)
                .placeholder(R.color.white)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .into(imageView, object : Callback {
                    override fun onSuccess() {
                        // The progress bar is hidden once the load finishes.
                        progressBar.visibility = View.GONE
                    }

                    override fun onError(e: Exception) {
                        progressBar.visibility = View.GONE
                    }
                })
        } else {
            progressBar.visibility = View.GONE
            Picasso.get()
                .load(R.color.white)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .into(imageView)
        }
        // instantiateItem must add the page to the container itself before returning its key.
        view.addView(imageLayout, 0)
        return imageLayout
    }


    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
