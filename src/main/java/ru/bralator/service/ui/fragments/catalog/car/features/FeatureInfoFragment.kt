/*
 * Shows the detail screen for one car feature. Factory packs the feature into the fragment's
 * arguments bundle, and after the view is inflated initViews reads it back to fill the image, name
 * and description. The fragment must be built through Factory, because initViews unwraps both the
 * arguments and the stored feature with !!.
 */
package ru.bralator.service.ui.fragments.catalog.car.features

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.car.CatalogCarFeature
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory

/**
 * Factory.newInstance writes the feature under this key and initViews reads it back, so both must
 * use the same key.
 */
private const val BUNDLE_KEY_CATALOG_CAR_FEATURE = "BUNDLE_KEY_CATALOG_CAR_FEATURE"

class FeatureInfoFragment : BaseToolbarFragment() {

    class Factory(
            private val catalogCarFeature: CatalogCarFeature
    ) : FragmentFactory {

        /**
         * The tag is the class name, so every instance made by this factory carries the same tag.
         */
        override fun getTag(): String {
            return FeatureInfoFragment::class.java.name
        }

        override fun newInstance(): FeatureInfoFragment {
            return FeatureInfoFragment().apply {
                val args = Bundle()
                args.putParcelable(BUNDLE_KEY_CATALOG_CAR_FEATURE, catalogCarFeature)
                arguments = args
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_catalog_car_feature_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initViews()
    }

    private fun initToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.catalog_modelinfo_feature_info_screen_title)
    }

    private fun initViews() {
        // This throws if the fragment was created without Factory or the bundle lacks the feature.
        val catalogCarFeature: CatalogCarFeature = arguments!!.getParcelable(BUNDLE_KEY_CATALOG_CAR_FEATURE)!!
        // The image URL is the feature id followed by .png. NO_STORE on both policies keeps
        // Picasso from writing the image to its disk or memory cache, so each opening downloads it
        // again.
        Picasso.get()
                .load("https://cdn.static.carmaker.example/cdn0/avn/option_images/images/${catalogCarFeature.id}.png")
                .fit()
                .centerCrop()
                .networkPolicy(NetworkPolicy.NO_STORE)
                .memoryPolicy(MemoryPolicy.NO_STORE)
                .into(requireView().findViewById<ImageView>(R.id.featureImage))
        // The full name is preferred, and the short name is used only when fullName is empty. For
        // example, fullName "" and name "ABS" shows "ABS".
        requireView().findViewById<TextView>(R.id.featureName).text = if (catalogCarFeature.fullName.isEmpty()) catalogCarFeature.name else catalogCarFeature.fullName
        requireView().findViewById<TextView>(R.id.featureDescription).text = catalogCarFeature.description
    }
}
