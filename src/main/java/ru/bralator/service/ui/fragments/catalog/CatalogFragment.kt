/*
 * Runs the car catalog screen and serves as the view for CatalogPresenter. The presenter pushes
 * data and state into the show/hide/set methods, which update the list, the loaders, the error
 * layout and the icons. User actions from adapter rows, toolbar menu items, header icons, category
 * toggles and sort buttons go back to the presenter or open other screens through
 * MainActivity.addFragmentOnTop. A MotionLayout header drives a toolbar that slides in and out.
 * Its progress and visibility live in two fields that are saved and restored across recreation.
 */
package ru.bralator.service.ui.fragments.catalog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_catalog.*

import ru.bralator.service.BuildConfig
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.catalog.CarsCatalog
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.dealer.Dealer
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.presentation.presenters.catalog.CatalogPresenter
import ru.bralator.service.presentation.presenters.catalog.SortButtonState
import ru.bralator.service.presentation.views.catalog.CatalogView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.catalog.CatalogRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.catalog.car.CatalogCarInfoFragment
import ru.bralator.service.ui.fragments.catalog.car.CatalogCompareCarsFragment
import ru.bralator.service.ui.fragments.catalog.car.features.FeaturesFragment
import ru.bralator.service.ui.fragments.catalog.favourites.FavouritesCatalogCarFragment
import ru.bralator.service.ui.fragments.catalog.filter.CatalogFilterFragment
import ru.bralator.service.ui.fragments.dealers.DealerFragment
import ru.bralator.service.utils.AnalyticsHelper

class CatalogFragment : BaseFragment(), CatalogView {
    //<editor-fold desc="FIELDS">
    private var headerTransitionProgress: Float = 0f
    /**
     * Tracks whether the slide-in toolbar is showing, so the show or hide animation starts only
     * when progress crosses the 0.1 threshold and not on every progress tick.
     */
    private var isToolbarShown: Boolean = false

    /**
     * Assigned by the PresentersBinder class in this package, which obtains the instance from
     * providePresenter.
     */
    @InjectPresenter
    lateinit var presenter: CatalogPresenter

    /**
     * Built with the fragment rather than the view, so it outlives onDestroyView; every listener
     * reads presenter only at click time, after it has been bound.
     */
    private val catalogAdapter = CatalogRecyclerAdapter(
        carClickListener = {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click_auto")
            (activity as? MainActivity)?.addFragmentOnTop(
                CatalogCarInfoFragment.Factory(
                    catalogCarId = it.id,
                    catalogCarFullName = it.name,
                    catalogCategory = presenter.dealerCategory
                )
            )
        },
        compareClickListener = {
            if (it.isAddedToCompare) {
                // Add or remove is chosen by the isAddedToCompare flag the row item carries, not
                // by a lookup here.
                presenter.deleteCarFromCompare(it.id)
            } else {
                presenter.addCarToCompare(it.id)
            }
        },
        favoriteClickListener = { catalogCar ->
            val isFavourite = catalogCar.isFavorite
            val externalId = catalogCar.dealer?.externalId ?: ""
            if (isFavourite) {
                // Removal is chosen when the row item's isFavorite flag is set; otherwise the car
                // is added.
                presenter.deleteCarFromFavourite(externalId, catalogCar.vin)
            } else {
                presenter.addCarToFavourite(externalId, catalogCar.vin)
            }
        },
        dealerClickListener = {
            (activity as? MainActivity)?.addFragmentOnTop(
                DealerFragment.Factory(
                    dealerArg = Dealer(
                        id = 0L,
                        categoryId = "",
                        name = it.name,
                        address = composeDealerAddress(it),
                        latitude = 0.00,
                        longitude = 0.00,
                        siteUrl = it.url,
                        phoneNumber = if (it.phones.isNullOrEmpty()) "" else it.phones.first(),
                        email = if (it.emails.isNullOrEmpty()) "" else it.emails.first(),
                        testDriveAccessibility = false
                    )
                )
            )
        },
        buttonMoreClickListener = { presenter.fetchCatalogAndSave() },
        buttonMoreFeaturesClickListener = { catalogCar ->
            (activity as? MainActivity)?.addFragmentOnTop(
                FeaturesFragment.Factory(
                    catalogCarFeatures = listOf(),
                    catalogCarId = catalogCar.id,
                    catalogCategory = presenter.dealerCategory
                )
            )
        }
    )
    //</editor-fold>

    //<editor-fold desc="SERVICE METHODS">
    @ProvidePresenter
    fun providePresenter(): CatalogPresenter =
        Injector.appComponent!!.plusCatalogScreenComponent().let { screenComponent ->
            screenComponent.getCatalogPresenter().also {
                it.setComponent(screenComponent)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_catalog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // restoreState must run first, because initAnimations and initToolbar both read the fields
        // it restores.
        restoreState(savedInstanceState)
        initAnimations()
        initToolbar()
        initButtons()
        initRecycler()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("BUNDLE_KEY_TOOLBAR_IS_VISIBLE", isToolbarShown)
        outState.putFloat("BUNDLE_KEY_HEADER_TRANSITION_PROGRESS", headerTransitionProgress)
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so it is detached here to keep it from holding on to the
        // destroyed RecyclerView.
        catalogRecycler.adapter = null
        super.onDestroyView()
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // On first creation the fields keep their defaults, with the toolbar hidden and progress
        // at 0.
        if (savedInstanceState != null) {
            isToolbarShown = savedInstanceState.getBoolean("BUNDLE_KEY_TOOLBAR_IS_VISIBLE", false)
            headerTransitionProgress =
                savedInstanceState.getFloat("BUNDLE_KEY_HEADER_TRANSITION_PROGRESS", 0f)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The location permission request reuses the filter screen's request code, so this branch
        // handles the permission answer.
        when (requestCode) {
            FILTERS_TARGET_FRAGMENT_REQUEST_CODE -> {
                // When every requested permission is granted, the presenter fetches with location
                // and the stored "never ask" flag is cleared.
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    presenter.getLocationAndFetchCatalog()
                    presenter.saveNeverAskLocationPermission(false)
                } else {
                    // A denial with no rationale either comes from the user's first refusal or
                    // from "don't ask again". The presenter's stored flag tells them apart. The
                    // first time, the flag is only saved. On a later denial, when the flag is
                    // already true, a dialog offers the app settings screen instead.
                    if (
                        !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                    ) {
                        if (presenter.isNeverAskAgainChecked()) {
                            AlertDialog.Builder(context!!)
                                .setMessage(R.string.catalog_location_message_check_settings)
                                .setPositiveButton(R.string.ok) { _, _ ->
                                    val intent =
                                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    // The settings screen opens on this app's details page through
                                    // a "package:" URI built from the application id.
                                    val uri = Uri.parse("package:" + BuildConfig.APPLICATION_ID)
                                    intent.data = uri
                                    startActivity(intent)
                                }
                                .create()
                                .show()
                        } else {
                            presenter.saveNeverAskLocationPermission(true)
                        }
                    }
                }
                return
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="PRESENTER METHODS">
    override fun showCatalogCars(carsCatalog: CarsCatalog) {
        // The motion layout becomes visible once catalog data has arrived.
        motionLayout.isVisible = true

        // Both the plural quantity and the shown text are capped at 500. A total of 731 gives
        // quantity 500 and text "500+". A total of 42 gives quantity 42 and text "42".
        carsCount.text = resources.getQuantityString(
            R.plurals.catalog_cars_count,
            if (carsCatalog.total > 500) 500 else carsCatalog.total,
            if (carsCatalog.total > 500) "500+" else carsCatalog.total.toString()
        )

        catalogAdapter.updateCarsList(carsCatalog.carsList)

        // The empty message follows the size of the list just passed to the adapter.
        if (carsCatalog.carsList.isEmpty()) {
            catalog_empty_message.isVisible = true
        } else {
            catalog_empty_message.isGone = true
        }
    }

    override fun showLoading(lastId: String, pagingOffset: Int) {
        // An empty lastId with offset 0 marks the first page, which uses the full-screen loader.
        // Later pages show loading inside the adapter instead.
        if (lastId == "" && pagingOffset == 0) {
            loader.isVisible = true
        } else {
            catalogAdapter.setLoadingFinish(false)
        }
    }

    override fun hideLoading() {
        // Both indicators are cleared because this method does not know which one was shown.
        loader.isGone = true
        catalogAdapter.setLoadingFinish(true)
    }

    override fun hideEmptyMessage() {
        catalog_empty_message.isGone = true
    }

    override fun showNetworkError() {
        // Filter and favourites are disabled in both the toolbar menu and the header icons. The
        // compare button is left to setCompareButton.
        toolbar.menu.findItem(R.id.toolbarFilterIcon).isEnabled = false
        toolbar.menu.findItem(R.id.toolbarFavouriteIcon).isEnabled = false

        filterIcon.isEnabled = false
        favouriteIcon.isEnabled = false

        networkErrorLayout.isVisible = true
        // The adapter is told the network is down as well, alongside the error layout.
        catalogAdapter.setNetworkEnabled(false)
    }

    override fun hideNetworkError() {
        toolbar.menu.findItem(R.id.toolbarFilterIcon).isEnabled = true
        toolbar.menu.findItem(R.id.toolbarFavouriteIcon).isEnabled = true

        filterIcon.isEnabled = true
        favouriteIcon.isEnabled = true

        networkErrorLayout.isGone = true
        catalogAdapter.setNetworkEnabled(true)
    }

    /**
     * Keeps the compare menu item and the header compare icon in step. Both are grey and disabled
     * when the compare list is empty, and blue and enabled otherwise.
     */
    override fun setCompareButton(isCarsToCompareListEmpty: Boolean) {
        if (isCarsToCompareListEmpty) {
            toolbar.menu.findItem(R.id.toolbarCompareIcon).apply {
                setIcon(R.drawable.ic_compare_grey)
                isEnabled = false
            }
            compareIcon.apply {
                setImageDrawable(context.getDrawable(R.drawable.ic_compare_grey))
                isEnabled = false
            }
        } else {
            toolbar.menu.findItem(R.id.toolbarCompareIcon).apply {
                setIcon(R.drawable.ic_compare_blue)
                isEnabled = true
            }
            compareIcon.apply {
                setImageDrawable(context.getDrawable(R.drawable.ic_compare_blue))
                isEnabled = true
            }
        }
    }

    /**
     * Shows or hides the list alone; the empty message and the loader are handled by their own
     * methods.
     */
    override fun setRecyclerViewVisibility(isRecyclerViewVisible: Boolean) {
        if (isRecyclerViewVisible) {
            catalogRecycler.isVisible = true
        } else {
            catalogRecycler.isGone = true
        }
    }

    /**
     * The filter icon turns blue when a filter is active and grey otherwise, in the toolbar menu
     * and the header alike.
     */
    override fun setFilterButtonState(isButtonActive: Boolean) {
        if (isButtonActive) {
            toolbar.menu
                .findItem(R.id.toolbarFilterIcon)
                .setIcon(R.drawable.ic_filter_blue)
            filterIcon.setImageDrawable(context!!.getDrawable(R.drawable.ic_filter_blue))
        } else {
            toolbar.menu
                .findItem(R.id.toolbarFilterIcon)
                .setIcon(R.drawable.ic_filter_grey)
            filterIcon.setImageDrawable(context!!.getDrawable(R.drawable.ic_filter_grey))
        }
    }

    /**
     * Explains the request before the system prompt. "Yes" starts the request with
     * FILTERS_TARGET_FRAGMENT_REQUEST_CODE, so the answer reaches onRequestPermissionsResult. "No"
     * only closes the dialog.
     */
    override fun askForPermissions(permissions: Array<String>) {
        AlertDialog.Builder(context!!)
            .setMessage(R.string.catalog_location_message)
            .setPositiveButton(R.string.yes) { _, _ ->
                requestPermissions(permissions, FILTERS_TARGET_FRAGMENT_REQUEST_CODE)
            }
            .setNegativeButton(R.string.no, null)
            .create()
            .show()
    }

    /**
     * The two category buttons act as an exclusive pair. Their selected state is also what the
     * click listeners check, so clicks on the current category are ignored.
     */
    override fun onDealerCategorySelected(dealerCategory: DealerCategory) {
        when (dealerCategory) {
            DealerCategory.PERSONAL -> {
                personalDealersButton.isSelected = true
                commercialDealersButton.isSelected = false
            }
            DealerCategory.COMMERCIAL -> {
                commercialDealersButton.isSelected = true
                personalDealersButton.isSelected = false
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="LOGIC METHODS">
    private fun composeDealerAddress(catalogDealer: CatalogDealer) =
        if (catalogDealer.city.isNotBlank()) {
            catalogDealer.city + ", " + catalogDealer.address
        } else {
            catalogDealer.address
        }

    private fun initAnimations() {
        motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {}

            override fun onTransitionChange(
                p0: MotionLayout?,
                p1: Int,
                p2: Int,
                progress: Float
            ) {
                // The threshold is 0.1. Moving from 0.05 to 0.15 shows the toolbar once, and later
                // ticks above 0.1 do nothing while isToolbarShown stays true. Dropping to 0.1 or
                // below hides it.
                when {
                    progress > 0.1 && !isToolbarShown -> showToolbar()
                    progress <= 0.1 && isToolbarShown -> hideToolbar()
                }
                headerTransitionProgress = progress
            }

            override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {}

            override fun onTransitionTrigger(p0: MotionLayout?, p1: Int, p2: Boolean, p3: Float) {}
        })
        // Applies the saved header position after the listener is attached.
        motionLayout.progress = headerTransitionProgress
    }

    private fun initToolbar() {
        with(toolbar) {
            title = getString(R.string.catalog_screen_title)
            inflateMenu(R.menu.toolbar_catalog)
            // A restored visible toolbar is shown directly, without the slide animation.
            if (isToolbarShown) {
                toolbarLayout.isVisible = true
            }
        }
        initFavouriteCarsButton()
        // Filter opens with this fragment as target and the shared request code, so its result
        // returns to onActivityResult. Compare and favourites open plainly. Each of the three
        // items sends an analytics event first.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.toolbarCompareIcon -> {
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click_compare")
                    (activity as? MainActivity)?.addFragmentOnTop(
                        CatalogCompareCarsFragment.Factory(
                            category = presenter.dealerCategory
                        )
                    )
                    true
                }
                R.id.toolbarFilterIcon -> {
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click_filter")
                    (context as? MainActivity)?.addFragmentOnTop(
                        CatalogFilterFragment.Factory(presenter.getCategory()),
                        this,
                        FILTERS_TARGET_FRAGMENT_REQUEST_CODE
                    )
                    true
                }
                R.id.toolbarFavouriteIcon -> {
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click_favorites")
                    (context as? MainActivity)?.addFragmentOnTop(FavouritesCatalogCarFragment.Factory())
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Both favourites entry points always use the blue "on" icon, whatever the favourites
     * contents.
     */
    private fun initFavouriteCarsButton() {
        toolbar.menu
            .findItem(R.id.toolbarFavouriteIcon)
            .setIcon(R.drawable.ic_favorite_on_blue)
        favouriteIcon.setImageDrawable(context!!.getDrawable(R.drawable.ic_favorite_on_blue))
    }

    private fun showToolbar() {
        // Slides the toolbar from above by its own bottom coordinate down to its place, over 500
        // ms. fillAfter keeps the end position after the animation stops.
        val animation = TranslateAnimation(
            0f,
            0f,
            -toolbarLayout.bottom.toFloat(),
            0f
        ).apply {
            duration = 500
            fillAfter = true
        }
        toolbarLayout.startAnimation(animation)
        toolbarLayout.isVisible = true
        toolbar.isVisible = true
        isToolbarShown = true
    }

    private fun hideToolbar() {
        // The reverse slide, from its place up by its bottom coordinate, also with a 500 ms
        // duration and fillAfter.
        val animation = TranslateAnimation(
            0f,
            0f,
            0f,
            -toolbarLayout.bottom.toFloat()
        ).apply {
            duration = 500
            fillAfter = true
        }
        toolbarLayout.startAnimation(animation)
        toolbarLayout.isGone = true
        toolbar.isGone = true
        isToolbarShown = false
    }

    private fun initRecycler() {
        catalogRecycler.adapter = catalogAdapter
        catalogRecycler.layoutManager = LinearLayoutManager(context)
    }

    private fun initButtons() {
        // The header icons repeat the toolbar menu actions, but send no analytics events.
        favouriteIcon.setOnClickListener {
            (context as? MainActivity)?.addFragmentOnTop(FavouritesCatalogCarFragment.Factory())
        }

        filterIcon.setOnClickListener {
            (context as? MainActivity)?.addFragmentOnTop(
                CatalogFilterFragment.Factory(presenter.getCategory()),
                this,
                FILTERS_TARGET_FRAGMENT_REQUEST_CODE
            )
        }

        compareIcon.setOnClickListener {
            (activity as? MainActivity)?.addFragmentOnTop(
                CatalogCompareCarsFragment.Factory(
                    category = presenter.dealerCategory
                )
            )
        }

        // Only a click on the unselected button sends the analytics event and switches the
        // presenter's category.
        personalDealersButton.setOnClickListener {
            if (!it.isSelected) {
                AnalyticsHelper.sendAnalyticsEventWithParams(
                    "app_avn_select_type",
                    "type",
                    "pkw"
                )
                presenter.selectDealersCategory(DealerCategory.PERSONAL)
            }
        }

        commercialDealersButton.setOnClickListener {
            if (!it.isSelected) {
                AnalyticsHelper.sendAnalyticsEventWithParams(
                    "app_avn_select_type", "type", "nfz"
                )
                presenter.selectDealersCategory(DealerCategory.COMMERCIAL)
            }
        }

        networkErrorButton.setOnClickListener { presenter.fetchCatalogAndSave() }

        // The initial selection comes from the presenter's default category constant. Later
        // changes arrive through onDealerCategorySelected.
        when (CatalogPresenter.DEFAULT_DEALERS_CATEGORY) {
            DealerCategory.PERSONAL -> {
                personalDealersButton.isSelected = true
                commercialDealersButton.isSelected = false
            }
            DealerCategory.COMMERCIAL -> {
                commercialDealersButton.isSelected = true
                personalDealersButton.isSelected = false
            }
        }

        sortPrice.setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_sorting_price")

            // Each click moves the price sort one step, DISABLED to ASC to DESC and back to
            // DISABLED. The icon changes only when the presenter calls setSortPriceButtonState.
            when (presenter.sortPriceButtonState) {
                SortButtonState.DISABLED -> presenter.changeSortPriceButtonState(SortButtonState.ASC)
                SortButtonState.ASC -> presenter.changeSortPriceButtonState(SortButtonState.DESC)
                SortButtonState.DESC -> presenter.changeSortPriceButtonState(SortButtonState.DISABLED)
            }
        }

        sortDistance.setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_sorting_distance")

            // The distance sort cycles the same way, and the presenter updates its icon through
            // setSortDistanceButtonState.
            when (presenter.sortDistanceButtonState) {
                SortButtonState.DISABLED -> presenter.changeSortDistanceButtonState(SortButtonState.ASC)
                SortButtonState.ASC -> presenter.changeSortDistanceButtonState(SortButtonState.DESC)
                SortButtonState.DESC -> presenter.changeSortDistanceButtonState(SortButtonState.DISABLED)
            }
        }
    }

    /**
     * Puts the sort icon in the right drawable slot of the text. Disabled shows the grey ascending
     * icon, and ASC or DESC show the matching blue icon.
     */
    override fun setSortPriceButtonState(sortButtonState: SortButtonState) {
        when (sortButtonState) {
            SortButtonState.DISABLED -> {
                sortPrice.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context!!.getDrawable(R.drawable.ic_sort_ascending_grey),
                    null
                )
            }
            SortButtonState.ASC -> {
                sortPrice.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context?.getDrawable(R.drawable.ic_sort_ascending_blue),
                    null
                )
            }
            SortButtonState.DESC -> {
                sortPrice.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context?.getDrawable(R.drawable.ic_sort_descending_blue),
                    null
                )
            }
        }
    }

    /**
     * Toast confirmations for favourite and compare changes; the presenter calls them.
     */
    override fun showCarAddedToFavourite() {
        Toast.makeText(
            context,
            R.string.catalog_add_favourites,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun showCarRemovedFromFavourite() {
        Toast.makeText(
            context,
            R.string.catalog_remove_favourites,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun showCarAddedToCompare() {
        Toast.makeText(
            context,
            R.string.catalog_add_compare,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun showCarRemovedFromCompare() {
        Toast.makeText(
            context,
            R.string.catalog_remove_compare,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun setSortDistanceButtonState(sortButtonState: SortButtonState) {
        when (sortButtonState) {
            SortButtonState.DISABLED -> {
                sortDistance.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context!!.getDrawable(R.drawable.ic_sort_ascending_grey),
                    null
                )
            }
            SortButtonState.ASC -> {
                sortDistance.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context?.getDrawable(R.drawable.ic_sort_ascending_blue),
                    null
                )
            }
            SortButtonState.DESC -> {
                sortDistance.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    context?.getDrawable(R.drawable.ic_sort_descending_blue),
                    null
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results other than OK, such as backing out of the filter screen, leave the catalog
        // unchanged.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // An OK result from the filter screen makes the presenter refresh the catalog.
            FILTERS_TARGET_FRAGMENT_REQUEST_CODE -> presenter.refreshCatalog()
        }
    }
    //</editor-fold>

    class Factory : FragmentFactory {
        /**
         * The class name is the tag the fragment is added under.
         */
        override fun getTag(): String = CatalogFragment::class.java.name

        override fun newInstance(): CatalogFragment = CatalogFragment()
    }

    companion object {
        /**
         * Shared by the filter screen result and the location permission request; each arrives
         * through its own callback.
         */
        const val FILTERS_TARGET_FRAGMENT_REQUEST_CODE = 1000
    }
}
