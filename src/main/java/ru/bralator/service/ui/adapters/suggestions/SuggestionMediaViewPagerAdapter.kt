/*
 * Pages through a suggestion's photos and videos, one inflated view per position, each with a
 * preview image that Picasso fits and center-crops. A photo loads its own URL and opens
 * PhotoActivity when tapped. A video loads its preview URL, shows a play icon and opens
 * VideoActivity with the video URL. instantiateItem adds each view to the container and returns it
 * as the page key, which is what lets isViewFromObject compare by identity and destroyItem remove
 * it.
 */
package ru.bralator.service.ui.adapters.suggestions

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.squareup.picasso.Picasso
import ru.bralator.service.R
import ru.bralator.service.domain.models.suggestions.SuggestionMedia
import ru.bralator.service.domain.models.suggestions.SuggestionMediaType
import ru.bralator.service.ui.activities.PhotoActivity
import ru.bralator.service.ui.activities.VideoActivity

class SuggestionMediaViewPagerAdapter(private val context: Context?, private val suggestionMediaList: List<SuggestionMedia>) : PagerAdapter() {

    private val inflater = LayoutInflater.from(context)

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount() = suggestionMediaList.size

    private fun getItem(position: Int) = suggestionMediaList[position]

    override fun instantiateItem(view: ViewGroup, position: Int): Any {
        val myImageLayout = inflater.inflate(R.layout.suggestion_media_view_pager_item, view, false)!!
        val mediaItem = getItem(position)
        val mediaImage: ImageView = myImageLayout.findViewById(R.id.mediaImage)
        val mediaPlay: ImageView = myImageLayout.findViewById(R.id.imagePlay)
        // Intent opened when the page is clicked
        var intent: Intent? = null
        // Both media types are covered, so intent is assigned before the click listener reads it;
        // a video must have a non-null previewUrl.
        val imageUrl = when (mediaItem.type) {
            SuggestionMediaType.PHOTO -> {
                val url = mediaItem.url
                intent = PhotoActivity.getIntent(mediaItem.url, context!!)
                url
            }
            SuggestionMediaType.VIDEO -> {
                val url = mediaItem.previewUrl!!
                mediaPlay.visibility = View.VISIBLE
                intent = VideoActivity.getIntent(mediaItem.url, context!!)
                url
            }
        }

        // A blank URL skips loading, so the image view keeps whatever the layout gives it.
        if (!imageUrl.isBlank()) {
            Picasso.get().load(imageUrl).fit().centerCrop().into(mediaImage)
        }

        myImageLayout.setOnClickListener {
            context!!.startActivity(intent)
        }
        view.addView(myImageLayout, 0)

        return myImageLayout
    }

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`
}
