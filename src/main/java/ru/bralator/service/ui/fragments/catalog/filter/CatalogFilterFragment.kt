/*
 * Shows a catalog filter screen for one dealer category and hands the user's choice back to the
 * fragment that opened it. Factory stores the category as a string argument. onCreate decodes that
 * argument, gives the category to the presenter, and picks the matching ActiveFiltersManager from
 * the presenter's DI component. After recreation it also restores the selection saved in the
 * bundle. The presenter drives the view through showLoading, showFilters, hideLoading and
 * showLoadingFailed, while the list adapter edits the selection held by the manager. Applying or
 * clearing saves the selection, notifies the target fragment with RESULT_OK and then goes back.
 */
package ru.bralator.service.ui.fragments.catalog.filter

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import io.sentry.Sentry

import kotlinx.android.synthetic.main.fragment_catalog_filter.*

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.di.component.CatalogFilterScreenComponent
import ru.bralator.service.domain.catalog.filters.ActiveFiltersManager
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterGroup
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.extensions.logE
import ru.bralator.service.presentation.presenters.catalog.filter.CatalogFilterPresenter
import ru.bralator.service.presentation.views.catalog.filter.CatalogFilterView
import ru.bralator.service.ui.adapters.catalog.filter.CatalogFilterListAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory

private const val LOG_TAG = "CatalogFilterFragment"
private const val ARG_CATEGORY = "category"
private const val CURRENT_FILTERS_BUNDLE_KEY = "CURRENT_FILTERS_BUNDLE_KEY"

class CatalogFilterFragment : BaseToolbarFragment(), CatalogFilterView {

    @InjectPresenter
    lateinit var presenter: CatalogFilterPresenter

    /**
     * Builds a fresh screen component from the app component, takes the presenter from it and
     * stores the component in that presenter. This lets onCreate later fetch the same component
     * and its filter managers. The !! throws if Injector.appComponent is null.
     */
    @ProvidePresenter
    fun providePresenter(): CatalogFilterPresenter = Injector.appComponent!!
        .plusCatalogFilterScreenComponent()
        .run {
            getCatalogFilterPresenter().apply {
                setComponent(this@run)
            }
        }

    private lateinit var listAdapter: CatalogFilterListAdapter
    lateinit var activeFiltersManager: ActiveFiltersManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must already be injected at this point. The cast relies on
        // providePresenter having stored a CatalogFilterScreenComponent.
        val component = presenter.getComponent() as CatalogFilterScreenComponent
        // Only "nfz" maps to COMMERCIAL. A missing argument or any other string, including "pkw",
        // falls back to PERSONAL.
        val category = arguments?.getString(ARG_CATEGORY).run {
            when (this) {
                "nfz" -> DealerCategory.COMMERCIAL
                else -> DealerCategory.PERSONAL
            }
        }
        presenter.category = category
        // The two categories get different managers from the component, so the category chosen
        // above decides which selection the screen edits.
        activeFiltersManager = when (category) {
            DealerCategory.PERSONAL -> component.getPersonalActiveFiltersManager()
            DealerCategory.COMMERCIAL -> component.getCommercialActiveFiltersManager()
        }
        // On recreation the saved string replaces the manager's selection. A missing key makes !!
        // throw; that failure, like any other restore error, is reported, logged and shown as a
        // toast, and the fragment carries on.
        if (savedInstanceState != null) {
            try {
                activeFiltersManager.restoreSelectedFilters(savedInstanceState.getString(CURRENT_FILTERS_BUNDLE_KEY)!!)
            } catch (e: Exception) {
                Sentry.captureException(e)
                logE(LOG_TAG, "Failed to restore selected filters for ${category.id}", e)
                Toast.makeText(context, R.string.catalog_filter_restore_filters_fail, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the string that onCreate reads back after recreation.
        outState.putString(CURRENT_FILTERS_BUNDLE_KEY, activeFiltersManager.serializeSelectedFilters())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_catalog_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initButtons()
    }

    override fun showFilters(filterGroupList: List<CatalogFilterGroup>) {
        filtersContainer.isVisible = true
        // The adapter is built only on the first call. Later calls reuse it, so listAdapter is set
        // only after this branch has run once. After an update it is handed to the list again: the
        // list reads the child type count, and drops the views it recycled, only on setAdapter.
        if (filtersListView.expandableListAdapter == null) {
            listAdapter = CatalogFilterListAdapter(context!!, filterGroupList, activeFiltersManager, presenter.category!!)
            filtersListView.setAdapter(listAdapter)
        } else {
            listAdapter.updateFilters(filterGroupList)
            filtersListView.setAdapter(listAdapter)
        }
        // For a non-empty list the first group is opened; an empty list leaves nothing expanded.
        if (filterGroupList.isNotEmpty()) {
            filtersListView.expandGroup(0)
        }
    }

    override fun showLoading() {
        // The list and the error message are hidden while loading. hideLoading only removes the
        // loader, so afterwards the error message or the filter container becomes visible only
        // through showLoadingFailed or showFilters.
        filtersContainer.isGone = true
        loadingFailedMessage.isGone = true
        loader.isVisible = true
    }

    override fun hideLoading() {
        loader.isGone = true
    }

    override fun showLoadingFailed() {
        loadingFailedMessage.isVisible = true
    }

    private fun initToolbar() {
        toolbar.title = getString(R.string.catalog_filter_screen_title)
        toolbar.inflateMenu(R.menu.toolbar_catalog_filters)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                // Clearing takes effect at once: the emptied selection is saved, the target is
                // notified and the screen closes, just as with the apply button.
                R.id.clearFilters -> {
                    activeFiltersManager.clearSelectedFilters()
                    applySelectedFilters()
                    true
                }
                else -> false
            }
        }
    }

    private fun initButtons() {
        applyFilters.setOnClickListener { applySelectedFilters() }
    }

    private fun applySelectedFilters() {
        // A failed save is reported but does not stop the result from being sent or the screen
        // from closing.
        try {
            activeFiltersManager.saveCurrentFilters()
        } catch (e: Exception) {
            Sentry.captureException(e)
            logE(LOG_TAG, "Failed to save selected filters for ${arguments?.getString(ARG_CATEGORY)}", e)
            Toast.makeText(context, R.string.catalog_filter_save_filters_fail, Toast.LENGTH_SHORT).show()
        }
        if (targetFragment != null) {
            // The result carries no data Intent, so the target has to read the saved filters
            // itself.
            targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
        } else {
            logE(LOG_TAG, "Failed to find target fragment", null)
            Toast.makeText(context, R.string.catalog_failed_applying_filters, Toast.LENGTH_SHORT).show()
        }
        // Goes back in every case, whether the save and the notification succeeded or not.
        activity?.onBackPressed()
    }

    class Factory(
        private val category: DealerCategory
    ) : FragmentFactory {

        override fun getTag() = CatalogFilterFragment::class.java.name

        override fun newInstance(): CatalogFilterFragment = CatalogFilterFragment().apply {
            arguments = Bundle().apply {
                // These codes mirror the decoding in onCreate, where "nfz" means COMMERCIAL and
                // anything else means PERSONAL.
                when (category) {
                    DealerCategory.PERSONAL -> putString(ARG_CATEGORY, "pkw")
                    DealerCategory.COMMERCIAL -> putString(ARG_CATEGORY, "nfz")
                }
            }
        }
    }

}
