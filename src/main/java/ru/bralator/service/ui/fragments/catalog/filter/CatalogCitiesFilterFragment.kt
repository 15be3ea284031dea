/*
 * Shows a searchable, checkable list of catalog cities and writes the user's choices into a
 * category-specific ActiveFiltersManager. onCreate must run before any list is shown, because it
 * reads the category argument, passes it to the presenter and picks the personal or commercial
 * manager from the presenter's component. The presenter pushes cities through setCatalogCities,
 * which marks a city checked when its entry is already in the CITY filter set. Toggling a row in
 * the adapter then adds or removes that entry, and Factory encodes the category as a string
 * argument that onCreate decodes back.
 */
package ru.bralator.service.ui.fragments.catalog.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.di.component.CatalogCitiesFilterComponent
import ru.bralator.service.domain.catalog.filters.ActiveFiltersEntry
import ru.bralator.service.domain.catalog.filters.ActiveFiltersManager
import ru.bralator.service.domain.models.catalog.CatalogCity
import ru.bralator.service.domain.models.catalog.filter.FilterId
import ru.bralator.service.domain.models.city.CheckedCity
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogCitiesFilterPresenter
import ru.bralator.service.presentation.views.catalog.filter.CatalogCitiesFilterView
import ru.bralator.service.ui.adapters.catalog.filter.CatalogCitiesFilterRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory

private const val ARG_CATEGORY = "category"

class CatalogCitiesFilterFragment : BaseFragment(), CatalogCitiesFilterView {

    @InjectPresenter
    lateinit var presenter: CatalogCitiesFilterPresenter

    /**
     * Builds a fresh subcomponent and stores it on the presenter it returns, so onCreate can read
     * the same component back through getComponent.
     */
    @ProvidePresenter
    fun providePresenter() = Injector.appComponent!!
        .plusCatalogCitiesFilterComponent()
        .let { component ->
            component.getCatalogCitiesFilterPresenter().also { presenter ->
                presenter.setComponent(component)
            }
        }

    /**
     * Assigned only in onCreate, so the adapter callback and setCatalogCities must not run before
     * it.
     */
    lateinit var activeFiltersManager: ActiveFiltersManager

    // Unchecking a city also drops the selected dealers located in that city
    val adapter = CatalogCitiesFilterRecyclerAdapter { city ->
        if (city.isChecked) {
            // If the map holds no set under the CITY id, the check is not recorded and no error is
            // raised.
            activeFiltersManager.selectedFilters[FilterId.CITY.id]?.add(
                ActiveFiltersEntry(
                    city.city.cityId,
                    city.city.cityName
                )
            )
        } else {
            // Removal looks the entry up by equality with a newly built ActiveFiltersEntry of the
            // same id and name.
            activeFiltersManager.selectedFilters[FilterId.CITY.id]?.remove(
                ActiveFiltersEntry(
                    city.city.cityId,
                    city.city.cityName
                )
            )
            // Dealers are matched to the city by name, not id; unchecking a city named X removes
            // each selected DEALER entry whose dealer's city equals X.
            presenter.dealerList.filter { it.city == city.city.cityName }.forEach {
                activeFiltersManager.selectedFilters[FilterId.DEALER.id]?.remove(
                    ActiveFiltersEntry(it.externalId, it.name)
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_catalog_filter_cities, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component = presenter.getComponent() as CatalogCitiesFilterComponent

        // Any value other than "nfz", including a missing argument, falls back to PERSONAL.
        val category = when (arguments?.getString(ARG_CATEGORY)) {
            "nfz" -> DealerCategory.COMMERCIAL
            else -> DealerCategory.PERSONAL
        }
        presenter.category = category

        // The two categories keep their filter selections in separate managers from the same
        // component.
        activeFiltersManager = when (category) {
            DealerCategory.PERSONAL -> component.getPersonalActiveFiltersManager()
            DealerCategory.COMMERCIAL -> component.getCommercialActiveFiltersManager()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        initRecyclerView()
    }

    /**
     * A city counts as checked only when the CITY set exists and contains its entry; otherwise it
     * is false.
     */
    override fun setCatalogCities(catalogCities: List<CatalogCity>) {
        catalogCities.map { city ->
            CheckedCity(
                city = city, isChecked = activeFiltersManager
                    .selectedFilters[FilterId.CITY.id]
                    ?.contains(ActiveFiltersEntry(city.cityId, city.cityName)) ?: false
            )
        }
            .let { adapter.updateCitiesList(it) }
    }

    private fun initToolbar() {
        requireView().findViewById<SearchView>(R.id.toolbar_search_view).apply {
            // Returning true consumes the close event, so the SearchView's default close handling
            // is skipped and only focus is cleared.
            setOnCloseListener {
                this.clearFocus()
                true
            }

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Submitting adds nothing, since filtering already happens on every text change.
                override fun onQueryTextSubmit(query: String?): Boolean = true

                override fun onQueryTextChange(newText: String?): Boolean {
                    // A null query skips filtering and leaves the list as last filtered.
                    newText?.run { adapter.filter(this) }
                    return true
                }
            })
        }

        requireView().findViewById<ImageButton>(R.id.toolbar_btn_back).run {
            setOnClickListener {
                hideKeyboard(it)
                activity?.onBackPressed()
            }
        }

        requireView().findViewById<SearchView>(R.id.toolbar_search_view).apply {
            findViewById<View>(R.id.search_plate)
                .apply {
                    setBackgroundColor(
                        ContextCompat.getColor(requireContext(), R.color.c_00ffffff)
                    )
                }
        }
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.catalog_cities_recycler).apply {
            // The qualified reference is needed because inside apply the bare name adapter would
            // be the RecyclerView's own property.
            adapter = this@CatalogCitiesFilterFragment.adapter
            layoutManager = LinearLayoutManager(this@CatalogCitiesFilterFragment.context)
        }
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
    }

    /**
     * Only shows the message; nothing here hides it again or hides the loader.
     */
    override fun showLoadingFailed() {
        requireView().findViewById<TextView>(R.id.loadingFailedMessage).visibility =
            View.VISIBLE
    }

    /**
     * Encodes the category as "pkw" or "nfz"; onCreate maps "nfz" back and treats anything else as
     * PERSONAL.
     */
    class Factory(private val category: DealerCategory) : FragmentFactory {
        /**
         * The tag is the class name, so instances for both categories share one tag.
         */
        override fun getTag(): String = CatalogCitiesFilterFragment::class.java.name

        override fun newInstance() = CatalogCitiesFilterFragment().apply {
            val bundle = Bundle()

            when (category) {
                DealerCategory.PERSONAL -> bundle.putString(ARG_CATEGORY, "pkw")
                DealerCategory.COMMERCIAL -> bundle.putString(ARG_CATEGORY, "nfz")
            }

            arguments = bundle
        }
    }
}
