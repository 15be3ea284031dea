/*
 * Shows the items that VideoGalleryRecyclerAdapter builds from a CatalogCar, in a vertical grid
 * whose first item fills the whole row. Tapping an item starts VideoActivity with that video's
 * URL. Factory stores the CatalogCar as a Parcelable argument. onViewCreated sets the toolbar
 * title, then initRecycler reads the car back and attaches the adapter, the layout manager and a
 * spacing decoration to the same RecyclerView.
 */
package ru.bralator.service.ui.fragments.catalog.car

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.ui.activities.VideoActivity
import ru.bralator.service.ui.adapters.catalog.car.VideoGalleryRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.misc.RecyclerDoubleGridItemDecoration

import ru.bralator.service.utils.dpToPx

class VideoGalleryFragment : BaseToolbarFragment() {

    class Factory(private val catalogCar: CatalogCar) : FragmentFactory {
        override fun getTag(): String = VideoGalleryFragment::class.java.name

        override fun newInstance() =
                VideoGalleryFragment()
                        .apply {
                            arguments = Bundle().apply {
                                putParcelable(
                                    BUNDLE_KEY_CATALOG_CAR,
                                    catalogCar
                                )
                            }
                        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(
            R.layout.fragment_catalog_car_gallery_video, container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        initRecycler()
    }

    private fun initToolbar() =
            requireView().findViewById<Toolbar>(R.id.toolbar)
                    .apply {
                        title = getString(R.string.catalog_modelinfo_video_screen_title)
                    }

    private fun initRecycler() {
        // Throws if the fragment was not created by Factory, because both the arguments and the
        // parcelable are force-unwrapped.
        val catalogCar = arguments!!
                .getParcelable<CatalogCar>(BUNDLE_KEY_CATALOG_CAR)!!
        // The click handler starts the activity only while a context is present, so a tap that
        // arrives after the fragment is detached does nothing.
        requireView().findViewById<RecyclerView>(R.id.videoRecycler)
                .adapter = VideoGalleryRecyclerAdapter(catalogCar) { video ->
            context?.let { startActivity(VideoActivity.getIntent(video.videoUrl, it)) }
        }

        // With VIDEO_GRID_COLUMNS_NUMBER = 2 and five items, item 0 takes both columns of row one,
        // items 1 and 2 share row two, and items 3 and 4 share row three.
        requireView().findViewById<RecyclerView>(R.id.videoRecycler)
                .layoutManager = GridLayoutManager(
                context,
                VIDEO_GRID_COLUMNS_NUMBER, RecyclerView.VERTICAL, false
        )
                .apply {
                    // The first item spans the whole row
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int = if (position == 0) VIDEO_GRID_COLUMNS_NUMBER else 1
                    }
                }

        // Offsets go through dpToPx before use. The decoration is added once per created view, and
        // each new view brings a new RecyclerView, so decorations do not pile up.
        requireView().findViewById<RecyclerView>(R.id.videoRecycler)
                .addItemDecoration(
                        RecyclerDoubleGridItemDecoration(
                                context!!.dpToPx(GRID_INNER_OFFSET_DP),
                                context!!.dpToPx(GRID_SIDE_OFFSET_DP),
                                true
                        )
                )
    }
}
