/*
 * Shows one car guarantee that is passed in as a Parcelable: its name, its description and, when
 * the icon URL is not blank, an icon loaded with Picasso. Factory stores the guarantee in the
 * arguments bundle. onViewCreated sets the toolbar title and then fills the views from those
 * arguments.
 */
package ru.bralator.service.ui.fragments.catalog.car

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.car.CatalogCarGuarantee
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory

class GuaranteeInfoFragment : BaseToolbarFragment() {

    /**
     * The tag is the class name, so every instance made by this factory shares one tag.
     */
    class Factory(private val catalogCarGuarantee: CatalogCarGuarantee) : FragmentFactory {
        override fun getTag(): String = GuaranteeInfoFragment::class.java.name

        override fun newInstance() =
                GuaranteeInfoFragment()
                        .apply {
                            arguments = Bundle().apply {
                                putParcelable(
                                    BUNDLE_KEY_CATALOG_CAR_GUARANTEE,
                                    catalogCarGuarantee
                                )
                            }
                        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
            inflater.inflate(
                    R.layout.fragment_catalog_car_guarantee_info, container, false
            )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initViews()
    }

    private fun initToolbar() =
            requireView().findViewById<Toolbar>(R.id.toolbar)
                    .apply {
                        title = getString(R.string.catalog_modelinfo_guarantee_info_screen_title)
                    }

    private fun initViews() {
        // Throws if the arguments or the parcelable are missing, so the fragment must come from
        // Factory.
        val guarantee = arguments!!
                .getParcelable<CatalogCarGuarantee>(BUNDLE_KEY_CATALOG_CAR_GUARANTEE)!!
        // isBlank is true for an empty string or whitespace, such as " ". In that case Picasso is
        // not called and the image view keeps whatever the layout gives it.
        val hasIconUrl = !guarantee.iconUrl.isBlank()
        // fit scales the image to the view's measured bounds, centerInside keeps the whole image
        // visible, and NO_STORE stops the response from being written to Picasso's disk cache.
        if (hasIconUrl) Picasso.get()
                .load(guarantee.iconUrl)
                .fit()
                .centerInside()
                .networkPolicy(NetworkPolicy.NO_STORE)
                .into(requireView().findViewById<ImageView>(R.id.guaranteeImage))

        requireView().findViewById<TextView>(R.id.guaranteeName).text = guarantee.name
        requireView().findViewById<TextView>(R.id.guaranteeDescription).text = guarantee.description
    }
}
