/*
 * Shows a car's video gallery as one RecyclerView list: position 0 is a header with the car's name
 * and image, and each later position is one entry of catalogCar.videoGallery. getItemViewType
 * picks the row type by position, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder shifts the position back by one to index the gallery. Each video row forwards
 * taps to the click listener with the video it last bound.
 */
package ru.bralator.service.ui.adapters.catalog.car

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.domain.models.catalog.car.CatalogCarVideo

class VideoGalleryRecyclerAdapter(
    private val catalogCar: CatalogCar,
    private val clickListener: (CatalogCarVideo) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		return when (viewType) {
			ITEM_TYPE_HEADERS -> {
				val view = LayoutInflater.from(parent.context).inflate(
					R.layout.catalog_modelinfo_video_header,
					parent, false
				)
				HeaderViewHolder(view)
			}
			ITEM_TYPE_VIDEO -> {
				val view = LayoutInflater.from(parent.context).inflate(
					R.layout.catalog_modelinfo_video_item,
					parent, false
				)
				VideoViewHolder(view, clickListener)
			}
			else -> throw Exception("Unknown viewType: {$viewType}")
		}
	}

	override fun getItemCount(): Int {
		// The added one is the header row, so an empty gallery still yields one item, the header.
		return 1 + catalogCar.videoGallery.count()
	}

	override fun onBindViewHolder(holder: ViewHolder, globalPosition: Int) {
		when (holder) {
			is HeaderViewHolder -> {
				holder.bind(catalogCar)
			}
			is VideoViewHolder -> {
				// Position 0 is the header, so position 3 binds videoGallery[2].
				val video = catalogCar.videoGallery[globalPosition - 1]
				holder.bind(video)
			}
			else -> throw Exception("Unknown ViewHolder type")
		}
	}

	override fun getItemViewType(globalPosition: Int): Int {
		return when (globalPosition) {
			0 -> ITEM_TYPE_HEADERS
			else -> ITEM_TYPE_VIDEO
		}
	}

	class HeaderViewHolder(val view: View) : ViewHolder(view) {

		private val modelImage = view.findViewById<ImageView>(R.id.modelImage)
		private val modelName = view.findViewById<TextView>(R.id.modelName)

		fun bind(catalogCar: CatalogCar) {
			modelName.text = catalogCar.name

			// A blank imageSrc skips the Picasso request and leaves modelImage as it is.
			if (catalogCar.imageSrc.isNotBlank()) {
				Picasso.get().load(catalogCar.imageSrc)
					.fit()
					.centerInside()
					.networkPolicy(NetworkPolicy.NO_STORE)
					.into(modelImage)
			}
		}
	}

	class VideoViewHolder(
		val view: View,
		clickListener: (CatalogCarVideo) -> Unit
	) : ViewHolder(view) {

		init {
			view.setOnClickListener {
				// Taps are forwarded only while the holder has an adapter position; video is the
				// value stored by the latest bind.
				if (adapterPosition != RecyclerView.NO_POSITION) clickListener(video)
			}
		}

		/**
		 * Reassigned on every bind, so after recycling a tap reports the row's current video.
		 */
		lateinit var video: CatalogCarVideo
		private val videoPreview = view.findViewById<ImageView>(R.id.videoImage)
		private val videoPreviewLoader = view.findViewById<ProgressBar>(R.id.loader)
		private val videoSource = view.findViewById<TextView>(R.id.videoSource)
		private val videoLabel = view.findViewById<TextView>(R.id.videoLabel)

		fun bind(video: CatalogCarVideo) {
			this.video = video
			if (video.previewUrl.isNotBlank()) {
				// The loader stays visible until the callback below hides it, on success or on
				// error.
				videoPreviewLoader.visibility = View.VISIBLE
				Picasso.get().load(video.previewUrl)
					.placeholder(R.color.white)
					.networkPolicy(NetworkPolicy.NO_STORE)
					.into(videoPreview, object: Callback{
						// The loader is hidden once the preview load finishes.
						override fun onSuccess() {
							videoPreviewLoader.visibility = View.GONE
						}

						override fun onError(e: Exception) {
							videoPreviewLoader.visibility = View.GONE
						}
					})
			} else {
				// With no preview URL, the loader is hidden at once and the image is loaded from
				// the white color resource, so a recycled row does not keep an earlier preview.
				videoPreviewLoader.visibility = View.GONE
				Picasso.get()
					.load(R.color.white)
					.networkPolicy(NetworkPolicy.NO_STORE)
					.into(videoPreview)
			}

			videoSource.text = video.source
			videoLabel.text = video.title
		}
	}

	companion object {
		/**
		 * View type ids; they only need to differ from each other.
		 */
		const val ITEM_TYPE_VIDEO = 1
		const val ITEM_TYPE_HEADERS = 100
	}
}
