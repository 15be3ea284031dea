/*
 * Shows a searchable, checkable list of dealers and writes each check or uncheck straight into the
 * selected dealer filters of an ActiveFiltersManager. Factory packs city ids and a category code
 * into the arguments, and onCreate unpacks them into the presenter and picks the personal or
 * commercial manager from the presenter's component. The presenter pushes dealers into
 * setCatalogDealers, which marks a row checked when its entry is already selected, and the search
 * view narrows the adapter as the query changes. onCreate must run before any dealer is shown or
 * tapped, because both paths read activeFiltersManager.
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
import ru.bralator.service.di.component.CatalogDealersFilterComponent
import ru.bralator.service.domain.catalog.filters.ActiveFiltersEntry
import ru.bralator.service.domain.catalog.filters.ActiveFiltersManager
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.catalog.filter.FilterId
import ru.bralator.service.domain.models.dealer.CheckedDealer
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogDealersFilterPresenter
import ru.bralator.service.presentation.views.catalog.filter.CatalogDealersFilterView
import ru.bralator.service.ui.adapters.catalog.filter.CatalogDealersFilterRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory

private const val ARG_CATEGORY = "category"

class CatalogDealersFilterFragment : BaseFragment(), CatalogDealersFilterView {
    /**
     * The adapter is built with the fragment, but its callback reads activeFiltersManager only
     * when a row is toggled, and by then onCreate has set it. The entry is the same (externalId,
     * name) pair that setCatalogDealers tests for. The change is kept only if the dealer filter id
     * maps to a mutable set.
     */
    val adapter =
        CatalogDealersFilterRecyclerAdapter { checkedDealer ->
            if (checkedDealer.isChecked) {
                (activeFiltersManager.selectedFilters[FilterId.DEALER.id] as? MutableSet<ActiveFiltersEntry>)?.add(
                    ActiveFiltersEntry(checkedDealer.dealer.externalId, checkedDealer.dealer.name)
                )
            } else {
                (activeFiltersManager.selectedFilters[FilterId.DEALER.id] as? MutableSet<ActiveFiltersEntry>)?.remove(
                    ActiveFiltersEntry(checkedDealer.dealer.externalId, checkedDealer.dealer.name)
                )
            }
        }

    @InjectPresenter
    lateinit var presenter: CatalogDealersFilterPresenter

    @ProvidePresenter
    fun providePresenter(): CatalogDealersFilterPresenter {
        // This throws if the app component has not been set yet. The component is stored on the
        // presenter so that onCreate can fetch the filter managers from it.
        val component = Injector.appComponent!!.plusCatalogDealersFilterComponent()
        return component.getCatalogDealersFilterPresenter().also {
            it.setComponent(component)
        }
    }

    lateinit var activeFiltersManager: ActiveFiltersManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the array are missing, the city list is empty rather than the call
        // failing.
        presenter.cityIds = arguments?.getStringArray(ARG_CITY_IDS)?.toList() ?: emptyList()
        val presenterComponent = (presenter.getComponent() as CatalogDealersFilterComponent)
        // "nfz" means commercial dealers, anything else personal ones
        val category = when (arguments?.getString(ARG_CATEGORY)) {
            "nfz" -> DealerCategory.COMMERCIAL
            else -> DealerCategory.PERSONAL
        }
        presenter.category = category
        // Because this when is used as a value, it must cover every DealerCategory, so a new
        // category will not compile without a branch here.
        activeFiltersManager = when (category) {
            DealerCategory.PERSONAL -> {
                presenterComponent.getPersonalActiveFiltersManager()
            }
            DealerCategory.COMMERCIAL -> {
                presenterComponent.getCommercialActiveFiltersManager()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_catalog_filter_dealers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initRecyclerView()
    }

    /**
     * Round trip: PERSONAL is written as "pkw", which onCreate reads through its else branch back
     * to PERSONAL. COMMERCIAL is written as "nfz" and read back as COMMERCIAL.
     */
    class Factory(private val cityIds: Array<String>, private val category: DealerCategory) : FragmentFactory {
        override fun newInstance(): CatalogDealersFilterFragment =
            CatalogDealersFilterFragment().apply {
                arguments = Bundle().apply {
                    putStringArray(ARG_CITY_IDS, cityIds)
                    when (category) {
                        DealerCategory.PERSONAL -> putString(ARG_CATEGORY, "pkw")
                        DealerCategory.COMMERCIAL -> putString(ARG_CATEGORY, "nfz")
                    }
                }
            }
        /**
         * The tag is the class name, so every instance shares one tag whatever its cities or
         * category.
         */
        override fun getTag(): String = CatalogDealersFilterFragment::class.java.name
    }

    private fun initToolbar() {
        requireView().findViewById<SearchView>(R.id.toolbar_search_view).let {
            // Returning true marks the close as handled, so the SearchView's own close handling
            // does not run and only the focus is dropped.
            it.setOnCloseListener {
                requireView().findViewById<SearchView>(R.id.toolbar_search_view).clearFocus()
                true
            }
            it.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Filtering already happens on every text change, so submit has nothing left to
                // do.
                override fun onQueryTextSubmit(query: String?): Boolean = true

                override fun onQueryTextChange(newText: String?): Boolean {
                    // A null query returns early and leaves the current filter in place.
                    adapter.filter(newText ?: return true)
                    return true
                }
            })
        }
        requireView().findViewById<ImageButton>(R.id.toolbar_btn_back).setOnClickListener {
            hideKeyboard(it)
            activity?.onBackPressed()
        }
        // Recolours the inner plate of the androidx SearchView, reached through its library id.
        requireView().findViewById<SearchView>(R.id.toolbar_search_view)
            .findViewById<View>(androidx.appcompat.R.id.search_plate)
            .setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.c_00ffffff
                )
            )
    }

    private fun initRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.catalog_dealers_recycler).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.catalog_dealers_recycler).layoutManager =
            LinearLayoutManager(context)
    }

    /**
     * The presenter calls this with the loaded dealers. A dealer is marked checked only if the
     * manager's dealer set already holds its (externalId, name) entry, and when there is no such
     * set, every dealer is unchecked.
     */
    override fun setCatalogDealers(dealers: List<CatalogDealer>) {
        adapter.updateDealersList(
            dealers.map {
                CheckedDealer(
                    it,
                    (activeFiltersManager.selectedFilters[FilterId.DEALER.id] as? MutableSet<ActiveFiltersEntry>)?.contains(
                        ActiveFiltersEntry(
                            it.externalId,
                            it.name
                        )
                    ) ?: false
                )
            }
        )
    }

    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loader).visibility = View.GONE
    }

    override fun showLoadingFailed() {
        requireView().findViewById<TextView>(R.id.loadingFailedMessage).visibility = View.VISIBLE
    }
}
