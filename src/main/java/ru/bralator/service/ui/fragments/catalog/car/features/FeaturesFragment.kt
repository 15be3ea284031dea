/*
 * Lists a car's features and opens a detail screen for the one tapped. Factory stores the feature
 * list, the car id and a category code in the arguments. onCreate hands the id and the decoded
 * category to the injected presenter, and onViewCreated builds the list adapter from the bundled
 * features. The presenter reports back through CatalogCarInfoView: setCatalogCar replaces the
 * adapter's list, and the loading callbacks toggle the progress bar or show a message.
 */
package ru.bralator.service.ui.fragments.catalog.car.features

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.domain.models.catalog.car.CatalogCarFeature
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.presentation.presenters.catalog.car.CatalogCarInfoPresenter
import ru.bralator.service.presentation.views.catalog.car.CatalogCarInfoView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.catalog.car.FeaturesRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory

private const val BUNDLE_KEY_CATALOG_CAR_FEATURES = "BUNDLE_KEY_CATALOG_CAR_FEATURES"
private const val BUNDLE_KEY_CATALOG_CAR_ID = "BUNDLE_KEY_CATALOG_CAR_ID"
private const val BUNDLE_KEY_CATALOG_CATEGORY = "BUNDLE_KEY_CATALOG_CATEGORY"

class FeaturesFragment : BaseToolbarFragment(), CatalogCarInfoView {

    class Factory(
            private val catalogCarFeatures: List<CatalogCarFeature>,
            private val catalogCarId: String?,
            private val catalogCategory: DealerCategory
    ) : FragmentFactory {

        override fun getTag(): String {
            return FeaturesFragment::class.java.name
        }

        override fun newInstance(): FeaturesFragment {
            return FeaturesFragment().apply {
                val args = Bundle()
                // putParcelableArrayList takes an ArrayList, so any List is copied into one first.
                args.putParcelableArrayList(BUNDLE_KEY_CATALOG_CAR_FEATURES, ArrayList(catalogCarFeatures))
                // A null id is stored as null and comes back as null in onCreate.
                args.putString(BUNDLE_KEY_CATALOG_CAR_ID, catalogCarId)
                // The category is passed as its catalog code: "pkw" for personal, "nfz" for commercial
                when (catalogCategory) {
                    DealerCategory.PERSONAL -> args.putString(BUNDLE_KEY_CATALOG_CATEGORY, "pkw")
                    DealerCategory.COMMERCIAL -> args.putString(BUNDLE_KEY_CATALOG_CATEGORY, "nfz")
                    else -> {}
                }
                arguments = args
            }
        }

    }

    @InjectPresenter
    lateinit var presenter: CatalogCarInfoPresenter

    private var recyclerAdapter: FeaturesRecyclerAdapter? = null

    @ProvidePresenter
    fun providePresenter(): CatalogCarInfoPresenter {
        // Each call builds a fresh screen subcomponent from the app component, which must already
        // be set. setComponent hands that subcomponent to the presenter it produced.
        val componentHandler = Injector.appComponent!!
                .plusCatalogCarInfoScreenComponent()
        val presenter: CatalogCarInfoPresenter = componentHandler.getCatalogCarInfoPresenter()
        presenter.setComponent(componentHandler)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // presenter is lateinit, so it must already be injected when these lines run. Otherwise
        // reading it throws.
        presenter.catalogCarId = arguments?.getString(BUNDLE_KEY_CATALOG_CAR_ID)
        val categoryString: String? = arguments!!.getString(BUNDLE_KEY_CATALOG_CATEGORY)
        // An unknown or missing code falls back to PERSONAL. For example, a category other than
        // PERSONAL or COMMERCIAL writes no key in Factory, reads back here as null, and becomes
        // PERSONAL.
        val category: DealerCategory = when (categoryString) {
            "pkw" -> DealerCategory.PERSONAL
            "nfz" -> DealerCategory.COMMERCIAL
            else -> DealerCategory.PERSONAL
        }
        presenter.dealerCategory = category
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_catalog_car_features, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initRecycler()
    }

    private fun initToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).title = getString(R.string.catalog_modelinfo_features_screen_title)
    }

    private fun initRecycler() {
        // The list first comes from the bundle, and setCatalogCar may later replace it with the
        // presenter's data.
        val catalogCarFeatures: MutableList<CatalogCarFeature> = arguments!!.getParcelableArrayList(BUNDLE_KEY_CATALOG_CAR_FEATURES)!!
        // The click lambda receives the tapped feature and pushes its detail screen on top. If the
        // host is not MainActivity, the tap does nothing.
        recyclerAdapter = FeaturesRecyclerAdapter(catalogCarFeatures) {
            (activity as? MainActivity)?.addFragmentOnTop(FeatureInfoFragment.Factory(it))
        }
        requireView().findViewById<RecyclerView>(R.id.featuresRecycler).adapter = recyclerAdapter
        requireView().findViewById<RecyclerView>(R.id.featuresRecycler).layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    override fun setCatalogCar(catalogCar: CatalogCar) {
        // Before initRecycler runs, recyclerAdapter is null and the update is dropped.
        // toMutableList passes the adapter a mutable copy.
        recyclerAdapter?.updateFeaturesList(catalogCar.featuresList.toMutableList())
    }

    override fun setCompareButton(isCarInCompareList: Boolean) {
    }

    override fun setFavouriteButtonState(isFavourite: Boolean) {
    }

    override fun showCarAddedToCompare() {
    }

    override fun showCarAddedToFavourite() {
    }

    override fun showCarRemovedFromCompare() {
    }

    override fun showCarRemovedFromFavourite() {
    }

    override fun showLoading() {
        // requireView throws if the presenter calls this while the fragment has no view.
        requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
    }

    override fun showLoadingFailed() {
        // A load failure is reported as a message and not shown in the list.
        showMessage(getString(R.string.catalog_modelinfo_load_car_features_fail))
    }
}
