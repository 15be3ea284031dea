/*
 * Lists news items with date, title, body and an image, reports taps to a callback and asks for
 * more data when binding nears the end of the list. Each view holder keeps the item it shows and
 * the Picasso target of its current image load, and cancels that load when it is rebound. The
 * image comes from the preview URL, otherwise from the first picture URL, otherwise from a
 * placeholder. updateAdapterList replaces the whole list and redraws every row.
 */
package ru.bralator.service.ui.adapters.news

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import io.sentry.Sentry

import kotlin.math.min

import ru.bralator.service.R
import ru.bralator.service.domain.models.news.NewsItem
import ru.bralator.service.ui.fragments.news.utils.NewsBitmapUtil

private const val MAX_SIZE_BITMAP = 2000
/**
 * Distance from the end of the list at which binding a row triggers the next-page request.
 */
private const val SIZE_TO_LOAD_NEW_PAGE = 2

class NewsRecyclerAdapter(
    private val newsFullList: MutableList<NewsItem>,
    private val listener: (model: NewsItem) -> Unit,
    private val newDataLoadListener: () -> Unit,
) : RecyclerView.Adapter<NewsRecyclerAdapter.ViewHolder>() {
    class ViewHolder(val view: View, private val listener: (model: NewsItem) -> Unit) : RecyclerView.ViewHolder(view) {
        /**
         * Set by setItem and read by the click listener, so a tap before the first bind does
         * nothing.
         */
        private var newsItem: NewsItem? = null
        /**
         * Strong reference to the current load target, which keeps it alive while Picasso holds it
         * weakly and lets a rebind cancel it.
         */
        private var imageTarget: Target? = null

        init {
            view.setOnClickListener {
                val newsItemObj = newsItem ?: return@setOnClickListener
                listener.invoke(newsItemObj)
            }
        }

        fun setItem(newsItem: NewsItem) {
            this.newsItem = newsItem
            // Canceling the earlier load stops an image meant for the previously bound item from
            // landing in this recycled row.
            imageTarget?.let { Picasso.get().cancelRequest(it) }

            view.apply {
                findViewById<TextView>(R.id.newsDate).text = newsItem.date
                findViewById<TextView>(R.id.newsTitle).text = newsItem.title
                findViewById<TextView>(R.id.newsBody).text = newsItem.body
            }

            val imagePreview = newsItem.imagePreview
            // A preview made only of whitespace counts as missing, so the first picture URL is
            // tried instead.
            if (imagePreview.trim().isNotEmpty()) {
                val imageView = view.findViewById<AppCompatImageView>(R.id.newsImage)
                setImage(imagePreview, imageView)
            } else if (newsItem.pictureUrl.isNotEmpty()) {
                val uri = newsItem.pictureUrl.first()
                val imageView = view.findViewById<AppCompatImageView>(R.id.newsImage)
                setImage(uri, imageView)
            } else {
                val imageView = view.findViewById<AppCompatImageView>(R.id.newsImage)
                errorDefaultImg(imageView)
            }
        }

        private fun setImage(imgUri: String, imageView: ImageView) {
            val target = object : Target {
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

                override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                    try {
                        val bitmapFinal = if (bitmap != null && min(bitmap.width, bitmap.height) > MAX_SIZE_BITMAP) {
                            NewsBitmapUtil.createScaledBitmap(bitmap)
                        } else {
                            bitmap
                        }

                        imageView.setImageBitmap(bitmapFinal)
                    } catch(e: Exception) {
                        Sentry.captureException(e)
                        errorDefaultImg(imageView)
                    }
                }

                override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                    errorDefaultImg(imageView)
                }
            }
            imageTarget = target
            Picasso.get().load(imgUri).into(target)
        }

        private fun errorDefaultImg(view: ImageView) {
            Picasso.get()
                .load(R.drawable.news_placeholder)
                .fit()
                .centerCrop()
                .into(view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.news_recycler_item, parent, false)
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Ask for the next page when the item near the end of the list is bound
        if (newsFullList.size - position == SIZE_TO_LOAD_NEW_PAGE) {
            // With 10 items, binding position 8 triggers the request, and it fires again whenever
            // position 8 is bound again.
            newDataLoadListener.invoke()
        }

        holder.setItem(newsFullList[position])
    }

    override fun getItemCount(): Int = newsFullList.size

    fun updateAdapterList(dataList: List<NewsItem>) {
        // The list given to the constructor is cleared and refilled in place, so the caller's
        // mutable list ends up with the same contents.
        newsFullList.clear()

        with(newsFullList) {
            addAll(dataList)
        }

        notifyDataSetChanged()
    }
}
