/*
 * Shows dealers as clustered markers on a Google map, with a bottom-sheet list and a search
 * filter, and acts as the view for DealersMapPresenter. The presenter pushes dealer lists, the
 * selected category and device locations in through the view methods. Taps on buttons, markers and
 * list rows go back to the presenter or open a dealer screen. The map arrives asynchronously in
 * prepareMap, then initMap applies camera, padding and listeners, and each camera stop reruns
 * refreshDealersOnMap to match cluster items to the viewport. The bottom sheet's state drives the
 * map padding and whether the search menu item shows.
 */
package ru.bralator.service.ui.fragments.dealers.map

import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition
import com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.CameraPosition.fromLatLngZoom
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.ClusterManager

import kotlinx.android.synthetic.main.fragment_dealers_map.*

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.domain.models.dealer.DealerWithDistance
import ru.bralator.service.presentation.presenters.dealers.DealersMapPresenter
import ru.bralator.service.presentation.views.dealers.DealersMapView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.DealersRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.dealers.DealerFragment
import ru.bralator.service.ui.fragments.dealers.map.clustering.DealersClusterItem
import ru.bralator.service.ui.fragments.dealers.map.clustering.DealersClusterRenderer
import ru.bralator.service.utils.AnalyticsHelper

/**
 * The fragment is its own list click listener, so list rows and cluster items both end up in
 * onItemClick.
 */
class DealersMapFragment: BaseToolbarFragment(), DealersMapView, DealersRecyclerAdapter.OnItemClickListener {

    companion object {
        private const val SEARCH_VIEW_VISIBILITY = "SEARCH_VIEW_VISIBILITY"
        /**
         * Matched in onRequestPermissionsResult to recognise the answer to askForPermissions.
         */
        private const val REQUEST_CODE_FINE_COARSE_LOCATION_CURRENT = 1000
        private const val CAMERA_POSITION = "camera_position"
    }

    /**
     * Kept in the arguments bundle so initSearch can restore the search view's visibility when the
     * view is recreated. It throws if the fragment has no arguments; Factory always supplies them,
     * starting with GONE.
     */
    private var searchViewVisibility
        get() = arguments!!.getInt(SEARCH_VIEW_VISIBILITY)
        set(value) = arguments!!.putInt(SEARCH_VIEW_VISIBILITY, value)

    @InjectPresenter
    lateinit var presenter: DealersMapPresenter

    /**
     * Builds a dealers-map screen component from the app component and hands that same component
     * to the presenter it produced. Injector.appComponent must already be set, or the !! throws.
     */
    @ProvidePresenter
    fun providePresenter(): DealersMapPresenter {
        val delaersMapScreenComponent = Injector.appComponent!!.plusDealersMapScreenComponent()
        val dealersMapPresenter = delaersMapScreenComponent.getDealersMapPresenter()
        dealersMapPresenter.setComponent(delaersMapScreenComponent)
        return dealersMapPresenter
    }

    /**
     * Null until getMapAsync delivers the map, so map calls in the view methods use ?. or sit
     * inside map?.let.
     */
    private var map: GoogleMap? = null

    /**
     * Holds the full dealer list from the presenter; updateDealersList replaces its contents in
     * place and refreshDealersOnMap filters it by viewport. This list object is handed to the
     * adapter at construction.
     */
    private val dealerWithDistanceList = ArrayList<DealerWithDistance>()
    private val adapter: DealersRecyclerAdapter = DealersRecyclerAdapter(dealerWithDistanceList, this)
    private var menuItemSearch: MenuItem? = null

    private lateinit var dealersListBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * Created in the map callback; until then refreshDealersOnMap does nothing.
     */
    private var clusterManager: ClusterManager<DealersClusterItem>? = null

    /**
     * Camera captured in onStop; when the map callback runs again on this instance, it takes
     * precedence over the saved-instance camera.
     */
    private var cameraPosition: CameraPosition? = null

    /**
     * Last location from the presenter, redrawn by initMap and used by changeMapPadding to
     * recenter the camera.
     */
    private var currentLocation: Location? = null
    /**
     * At most one of the marker and the circle is on the map, because updateLocationMarker removes
     * both before adding one.
     */
    private var locationMarker: Marker? = null
    private var locationCoarseCircle: Circle? = null
    /**
     * Bottom padding used while the list is expanded. It is null until the first layout pass
     * computes it, so each reader falls back to 0.
     */
    private var mapPadding: Int? = null

    class Factory: FragmentFactory {
        override fun newInstance(): DealersMapFragment {
            return DealersMapFragment().apply {
                arguments = Bundle().apply {
                    putInt(SEARCH_VIEW_VISIBILITY, View.GONE)
                }
            }
        }

        override fun getTag(): String {
            return DealersMapFragment::class.java.name
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dealers_map, container, false)
    }

    /**
     * initCoordinator must run first because it assigns the lateinit dealersListBehavior, which
     * initMap, onViewStateRestored and updateDealersList read.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initCoordinator()
        initToolbar()
        prepareMap(savedInstanceState)
        initButtons()
        initRecycler()
        initSearch()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved only once the map has loaded; otherwise the key is absent and prepareMap falls
        // back to the presenter.
        map?.let { outState.putParcelable(CAMERA_POSITION, it.cameraPosition) }
        super.onSaveInstanceState(outState)
    }

    /**
     * Apart from here, the search item is shown only from the bottom-sheet callback, so a sheet
     * that is already expanded gets its item shown at this point.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (dealersListBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            menuItemSearch?.isVisible = true
        }
    }

    override fun onResume() {
        super.onResume()

        searchView.clearFocus()
    }

    override fun onStop() {
        super.onStop()

        // Kept for the next map callback, which prefers it over the saved instance state.
        cameraPosition = map?.cameraPosition
    }

    override fun onDestroyView() {
        // The adapter is a field that outlives the view, so it is detached from the RecyclerView
        // that is being destroyed.
        dealersRecycler.adapter = null
        super.onDestroyView()
    }

    override fun updateDealersList(dealerWithDistanceList: List<DealerWithDistance>) {
        // When the held list is empty (the first delivery, or any delivery after an empty one),
        // the sheet is expanded so the list appears.
        if (this.dealerWithDistanceList.isEmpty()) {
            dealersListBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        this.dealerWithDistanceList.clear()
        this.dealerWithDistanceList.addAll(dealerWithDistanceList)
        // Reapplies the current search text so the new dealers are filtered the same way as
        // before.
        adapter.filter(searchView.query.toString())

        if (map != null) {
            // Before the map exists, initMap draws these dealers instead.
            refreshDealersOnMap()
        }
    }

    override fun onDealerCategorySelected(dealerCategory: DealerCategory) {
        // Keeps exactly one category button selected; the button clicks themselves never change
        // selection.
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

    override fun showLocation(location: Location) {
        currentLocation = location
        updateLocationMarker(location)

        // Unlike updateLocation, this also flies the camera to the location. With no map yet, only
        // the stored location and marker state change.
        map?.animateCamera(newLatLngZoom(LatLng(location.latitude, location.longitude), DEFAULT_MAP_ZOOM))
    }

    override fun updateLocation(location: Location) {
        currentLocation = location
        updateLocationMarker(location)
    }

    override fun askForPermissions(permissions: Array<String>) {
        // The answer arrives in onRequestPermissionsResult under this request code.
        requestPermissions(permissions, REQUEST_CODE_FINE_COARSE_LOCATION_CURRENT)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CODE_FINE_COARSE_LOCATION_CURRENT) {
            // Decided from the current permission state, not from grantResults. With neither fine
            // nor coarse location granted, dealers are loaded for the default category with false
            // as the second argument and location is not tracked. With either one granted, dealer
            // loading, location listening and a camera move to the location all start.
            if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                presenter.listenDealers(DealersMapPresenter.DEFAULT_DEALERS_CATEGORY, false)
            } else {
                val dealerCategory = DealersMapPresenter.DEFAULT_DEALERS_CATEGORY
                presenter.listenDealers(dealerCategory)
                presenter.listenCurrentLocation()
                presenter.showCurrentLocation()
            }
        }
    }

    /**
     * Also reached from cluster item taps. The analytics event is always sent, but the dealer
     * screen opens only when the host is MainActivity.
     */
    override fun onItemClick(dealerWithDistance: DealerWithDistance) {
        AnalyticsHelper.sendAnalyticsEventWithParams(
            "app_dealer_select_dealer",
            "dealer",
            dealerWithDistance.dealer.name
        )

        (activity as? MainActivity)?.addFragmentOnTop(DealerFragment.Factory(dealerWithDistance.dealer))
    }

    /**
     * Called from the map callback, or by the presenter after requestMapInit. It does nothing
     * while map is null, and a null cameraPosition leaves the camera where it is.
     */
    override fun initMap(cameraPosition: CameraPosition?) {
        map?.let { map ->
            map.uiSettings.isMapToolbarEnabled = false
            map.uiSettings.isCompassEnabled = false

            // The sheet may have expanded before the map existed, when changeMapPadding found no
            // map, so the padding is applied here.
            if (dealersListBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                map.setPadding(0, 0, 0, mapPadding ?: 0)
            }

            cameraPosition?.let { position ->
                map.moveCamera(newCameraPosition(position))
            }

            // A location that arrived before the map had no map to draw on, so it is drawn now.
            currentLocation?.let { updateLocationMarker(it) }

            locationButton.setOnClickListener {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_dealer_click_location")

                presenter.showCurrentLocation()
            }

            plusButton.setOnClickListener {
                AnalyticsHelper.sendAnalyticsEventWithParams(
                    "app_dealer_click_zoom",
                    "value",
                    "in"
                )

                // Reads the field rather than the captured map, so the button acts on whichever
                // map is current.
                this@DealersMapFragment.map?.animateCamera(CameraUpdateFactory.zoomIn())
            }
            minusButton.setOnClickListener {
                AnalyticsHelper.sendAnalyticsEventWithParams(
                    "app_dealer_click_zoom",
                    "value",
                    "out"
                )

                this@DealersMapFragment.map?.animateCamera(CameraUpdateFactory.zoomOut())
            }

            // Draws dealers that arrived before the map; later lists are drawn by
            // updateDealersList and by camera-idle refreshes.
            if (dealerWithDistanceList.isNotEmpty()) {
                refreshDealersOnMap()
            }

            // Collapsing here triggers the sheet callback, which clears the padding and hides the
            // search item.
            map.setOnMapClickListener {
                if (dealersListBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    dealersListBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
        }
    }

    /**
     * Location.accuracy is in metres. Under 100 it shows a precise icon marker; otherwise it shows
     * a fixed 600 m circle. For example, accuracy 35 gives the marker and 250 gives the circle.
     * Both old shapes are removed first. Nothing happens while the fragment has no context, since
     * the icon and colours need one.
     */
    private fun updateLocationMarker(location: Location) {
        if (context != null) {
            if (location.accuracy < 100) {
                locationCoarseCircle?.remove()
                locationMarker?.remove()
                locationMarker = map?.addMarker(MarkerOptions()
                    .position(LatLng(location.latitude, location.longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(drawLocationIcon(context!!)))
                    .zIndex(1000f))
            } else {
                locationMarker?.remove()
                locationCoarseCircle?.remove()
                locationCoarseCircle = map?.addCircle(CircleOptions()
                    .radius(600.0)
                    .center(LatLng(location.latitude, location.longitude))
                    .strokeColor(ContextCompat.getColor(context!!, R.color.c_b00099da))
                    .fillColor(ContextCompat.getColor(context!!, R.color.c_b00099da)))
            }
        }
    }

    private fun initCoordinator() {
        // Runs once after the first layout, when the coordinator's height is known, and then
        // removes itself.
        dealersMapCoordinator.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                dealersMapCoordinator.viewTreeObserver.removeOnGlobalLayoutListener(this)

                dealersListLayout.apply {
                    (layoutParams as ViewGroup.MarginLayoutParams).apply {
                        // The sheet takes 70% of the coordinator. For example, 2000 px gives 1400
                        // px, and with a 200 px dealers_map_bottom_margin, mapPadding becomes
                        // 1200.
                        height = dealersMapCoordinator.height * 70 / 100

                        mapPadding = height - this@DealersMapFragment.resources.getDimension(R.dimen.dealers_map_bottom_margin).toInt()
                    }.let { this.layoutParams = it }
                }
            }
        })

        dealersListBehavior = BottomSheetBehavior.from(dealersListLayout)
        // Collapsing clears the padding and hides the keyboard and search item; expanding restores
        // the padding and shows the item. Other states are ignored.
        dealersListBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when(newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        changeMapPadding(isDealersListShown = false)

                        hideKeyboard(searchView)

                        menuItemSearch?.isVisible = false
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        changeMapPadding(isDealersListShown = true)

                        menuItemSearch?.isVisible = true
                    }
                }
            }
        })
    }

    private fun initToolbar() {
        toolbar.setTitle(R.string.dealer_map_title)
        toolbar.inflateMenu(R.menu.toolbar_dealers_map)
        // The search action toggles the search view. Hiding it also clears the query without
        // submitting, and each change is written to the arguments for initSearch. Returning false
        // leaves the click unconsumed.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_search) {
                if (searchView.visibility == View.GONE) {
                    searchView.visibility = View.VISIBLE

                    searchViewVisibility = View.VISIBLE
                } else {
                    searchView.visibility = View.GONE

                    searchView.setQuery("", false)

                    searchViewVisibility = View.GONE

                }
            }
            return@setOnMenuItemClickListener false
        }

        // Kept so the bottom-sheet callback and onViewStateRestored can show or hide the action.
        menuItemSearch = toolbar.menu.findItem(R.id.action_search)
    }

    private fun prepareMap(savedInstanceState: Bundle?) {
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment

        mapFragment.getMapAsync { googleMap ->

            val isNewMap = map !== googleMap
            map = googleMap

            // Created once per map instance, even if the map callback runs again.
            if (clusterManager == null || isNewMap) {
                clusterManager = ClusterManager<DealersClusterItem>(context!!.applicationContext, googleMap).apply {
                    setRenderer(DealersClusterRenderer(context!!.applicationContext, googleMap, this))
                    // Item taps open the dealer as list taps do. Returning true marks both item
                    // and cluster taps as handled, and cluster taps get no other action.
                    setOnClusterItemClickListener {
                        onItemClick(it.dealerWithDistance)
                        true
                    }
                    setOnClusterClickListener {
                        true
                    }
                }
            }

            googleMap.apply {
                // Each camera stop reruns the viewport filter, so only dealers inside the visible
                // bounds are clustered.
                setOnCameraIdleListener {
                    refreshDealersOnMap()
                }

                // Marker clicks go to the cluster manager so that its item and cluster listeners
                // fire.
                setOnMarkerClickListener(clusterManager)
            }

            // Camera source, in order: the position from onStop, then the saved instance state,
            // otherwise the presenter decides through requestMapInit.
            if (cameraPosition == null) {
                val savedCameraPosition = savedInstanceState?.getParcelable<CameraPosition>(CAMERA_POSITION)
                if (savedCameraPosition != null) {
                    initMap(savedCameraPosition)
                } else {
                    presenter.requestMapInit()
                }
            } else {
                initMap(cameraPosition)
            }
        }
    }

    private fun initRecycler() {
        dealersRecycler.adapter = adapter

        dealersRecycler.layoutManager = LinearLayoutManager(context!!)
        dealersRecycler.addItemDecoration(DividerItemDecoration(dealersRecycler.context, DividerItemDecoration.VERTICAL))
    }

    private fun initButtons() {
        personalDealersButton.setOnClickListener {
            // A tap on the already selected button does nothing; otherwise the presenter is asked
            // to switch category.
            if (!it.isSelected) {
                AnalyticsHelper.sendAnalyticsEventWithParams(
                    "app_dealer_select_type",
                    "type",
                    "pkw"
                )

                presenter.selectDealersCategory(DealerCategory.PERSONAL)
            }
        }
        commercialDealersButton.setOnClickListener {
            if (!it.isSelected) {
                AnalyticsHelper.sendAnalyticsEventWithParams(
                    "app_dealer_select_type",
                    "type",
                    "nfz"
                )

                presenter.selectDealersCategory(DealerCategory.COMMERCIAL)
            }
        }

        // The initial selection mirrors the presenter's default category until
        // onDealerCategorySelected says otherwise.
        val dealerCategory = DealersMapPresenter.DEFAULT_DEALERS_CATEGORY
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

    private fun initSearch() {
        searchView.visibility = searchViewVisibility
        searchView.queryHint = getString(R.string.dealer_search_hint)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Returning false leaves submit to the SearchView's default handling; filtering
            // happens on each text change instead.
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String?): Boolean {
                if (newText != null) {
                    adapter.filter(newText)
                } else {
                    return false
                }
                return true
            }
        })
    }

    /**
     * Sets the bottom padding to mapPadding when the list is shown and to 0 otherwise, then
     * recenters on the current location. Expanding resets the zoom to DEFAULT_MAP_ZOOM, while
     * collapsing keeps the current zoom. Without a location, only the padding changes.
     */
    private fun changeMapPadding(isDealersListShown: Boolean) {
        map?.let {
            it.setPadding(0, 0, 0, if (isDealersListShown) mapPadding ?: 0 else 0)
            currentLocation?.let {
                it.apply {
                    map?.moveCamera(newCameraPosition(fromLatLngZoom(LatLng(it.latitude, it.longitude), if (isDealersListShown) DEFAULT_MAP_ZOOM else map!!.cameraPosition.zoom)))
                }
            }
        }
    }

    /**
     * Filters dealers to the visible bounds, then diffs against the cluster manager's items: it
     * removes items no longer visible, adds new ones and reclusters. minus compares with equals,
     * so an existing item is kept only when a new DealersClusterItem equals it.
     */
    private fun refreshDealersOnMap() {
        map?.apply {
            clusterManager?.let { clusterManager ->
                val visibleRegion = projection.visibleRegion
                val northeast = visibleRegion.latLngBounds.northeast.latitude
                val southwest = visibleRegion.latLngBounds.southwest.latitude
                val right = visibleRegion.latLngBounds.northeast.longitude
                val left = visibleRegion.latLngBounds.southwest.longitude

                // The visible region crosses the antimeridian
                if (left >= right) {
                    dealerWithDistanceList.filter {
                        southwest <= it.dealer.latitude && it.dealer.latitude <= northeast
                                && (left <= it.dealer.longitude && it.dealer.longitude <= 180.0
                                || -180.0 <= it.dealer.longitude && it.dealer.longitude <= right)
                    }
                } else {
                    dealerWithDistanceList.filter {
                        southwest <= it.dealer.latitude && it.dealer.latitude <= northeast
                                && left <= it.dealer.longitude && it.dealer.longitude <= right
                    }
                }.map {
                    DealersClusterItem(it)
                }.let { newItems ->

                    val existingItems = clusterManager.algorithm.items

                    val toRemoveItems = existingItems.minus(newItems)
                    toRemoveItems.forEach {
                        clusterManager.removeItem(it)
                    }

                    val toAddItems = newItems.minus(existingItems)
                    clusterManager.addItems(toAddItems)
                }

                // Reclustering is needed for the removals and additions to appear on the map.
                clusterManager.cluster()
            }
        }
    }
}
