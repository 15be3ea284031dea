/*
 * Shows a car's last known telematics position on a Google map, for the VIN given in the fragment
 * arguments. In onCreate the VIN is handed to the presenter, and the map is then fetched
 * asynchronously. Once the map is ready it opens at the camera kept from onStop or from the saved
 * bundle; if neither exists, the presenter is asked to set it up. The view methods fill in the
 * update time and buttons, draw the car marker, and switch between the progress bar and the
 * content.
 */
package ru.bralator.service.ui.fragments.profile

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.android.synthetic.main.fragment_car_location_map.*
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.garage.GarageInfoType
import ru.bralator.service.domain.models.garage.Telematics
import ru.bralator.service.presentation.presenters.profile.CarLocationMapPresenter
import ru.bralator.service.presentation.views.profile.CarLocationMapView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.dealers.NavigationServicesDialog
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.DateFormatHelper
import ru.bralator.service.utils.isUpdatedLessThanDayAgo

class CarLocationMapFragment: BaseFragment(), CarLocationMapView {

    @InjectPresenter
    lateinit var presenter: CarLocationMapPresenter

    /**
     * Stays null until getMapAsync delivers the map, so initMap and onSaveInstanceState do nothing
     * before then.
     */
    private var map: GoogleMap? = null
    /**
     * Survives while the view is destroyed and the fragment instance is kept, such as on the back
     * stack, so a new view can reopen the map where the user left it.
     */
    private var cameraPosition: CameraPosition? = null
    private lateinit var vinNumber: String

    @ProvidePresenter
    fun providePresenter(): CarLocationMapPresenter {
        // A new presenter subcomponent is built per presenter, and it is handed back to that
        // presenter; this throws if the app component has not been created yet.
        val carLocationMapPresenterComponent = Injector.appComponent!!.plusCarLocationMapPresenterComponent()
        return carLocationMapPresenterComponent.getCarLocationMapPresenter().apply {
            setComponent(carLocationMapPresenterComponent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This throws if the fragment was created without the VIN argument, so create it through
        // Factory; the presenter gets the VIN before any view callback runs.
        vinNumber = arguments?.getString(VIN_NUMBER_ARG)!!
        presenter.vinNumber = vinNumber
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_car_location_map, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        prepareMap(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // If the map is not ready yet, nothing is saved, and the next creation falls back to
        // asking the presenter to set up the map.
        map?.run {
            outState.putParcelable(KEY_CAMERA_POSITION, this.cameraPosition)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        // Kept here because onSaveInstanceState is not called when the fragment only goes to the
        // back stack.
        cameraPosition = map?.cameraPosition
    }

    private fun prepareMap(savedInstanceState: Bundle?) {
        (childFragmentManager.findFragmentById(R.id.fr_car_location_map) as SupportMapFragment).getMapAsync { googleMap ->
            map = googleMap

            // Camera kept from onStop wins over the saved state; without either the presenter sets up the map
            if(cameraPosition == null) {
                // If the bundle has no position, the elvis branch runs.
                savedInstanceState?.getParcelable<CameraPosition>(KEY_CAMERA_POSITION)?.let { position ->
                    initMap(position)
                }?: run {
                    presenter.requestMapInit()
                }
            } else {
                initMap(cameraPosition)
            }
        }
    }

    /**
     * Puts the VIN into the arguments under VIN_NUMBER_ARG, which onCreate needs; the tag is the
     * class name, so there is one tag per screen type.
     */
    class Factory(private val carVinArg: String): FragmentFactory {

        override fun getTag(): String = CarLocationMapFragment::class.java.name

        override fun newInstance(): CarLocationMapFragment {
            val fm = CarLocationMapFragment()
            fm.arguments = Bundle().apply {
                putString(VIN_NUMBER_ARG, carVinArg)
            }
            return fm
        }
    }

    /**
     * Freshness is tested on tm, but the text formats ntm: within a day only "HH:mm" is shown, and
     * for older data "dd.MM HH:mm" is shown, day and month first.
     */
    override fun showScreen(telematics: Telematics) {
        if (isUpdatedLessThanDayAgo(telematics.tm)) {
            val hoursAndMinutes = getString(
                R.string.telemetrics_updated_at_car_location,
                DateFormatHelper.convertTimestampToDateString(
                    timeStamp = telematics.ntm,
                    pattern = "HH:mm"
                )
            )
            tv_update_time.text = hoursAndMinutes
        } else {
            val dateAndTime = getString(
                R.string.telemetrics_updated_at_car_location,
                DateFormatHelper.convertTimestampToDateString(
                    timeStamp = telematics.ntm,
                    pattern = "dd.MM HH:mm"
                )
            )
            tv_update_time.text = dateAndTime
        }

        // Each call replaces the earlier listeners, so the route button always uses the telematics
        // from the latest call.
        iv_time_update_clockwise_arrow.setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_telematics_click_geo_refresh")
            // One full turn of the arrow per tap, as feedback while the refresh is requested.
            ObjectAnimator.ofFloat(iv_time_update_clockwise_arrow, "rotation", 0f, 360f).apply {
                start()
            }
            if (presenter.vinNumber != null) {
                presenter.getTelematicsFromApi(presenter.vinNumber!!)
            }
        }
        iv_info_car_location.setOnClickListener {

            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_telematics_click_geo_info")
            // This throws if the fragment is hosted by any activity other than MainActivity.
            GarageInfoFragment(GarageInfoType.CAR_LOCATION_UPDATE_INFO)
                .show((activity as MainActivity).supportFragmentManager, GarageInfoFragment::class.simpleName.toString())
        }
        btn_build_route.setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_telematics_click_geo_route")
            // Skipped when the fragment is detached and has no context.
            context?.run {
                NavigationServicesDialog().showDialog(
                    this,
                    telematics.latitude,
                    telematics.longitude
                )
            }
        }
    }
    /**
     * The progress bar and the content are always shown one at a time.
     */
    override fun showLoading() {
        pb_map_screen_loading.visibility = View.VISIBLE
        cl_map_screen_container.visibility = View.GONE
    }

    override fun hideLoading() {
        pb_map_screen_loading.visibility = View.GONE
        cl_map_screen_container.visibility = View.VISIBLE
    }

    /**
     * Marker icons must be bitmaps, so the drawable is drawn at its intrinsic size onto an
     * ARGB_8888 bitmap; this throws if the resource cannot be loaded.
     */
    private fun getBitmap(context: Context, vectorId: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, vectorId)
        drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    override fun initMap(cameraPosition: CameraPosition?) {
        // Does nothing until the map is ready.
        map?.let { map ->
            map.uiSettings.isMapToolbarEnabled = false
            map.uiSettings.isCompassEnabled = false

            // With no telematics loaded, no marker is drawn; a zIndex of 1000 keeps the car above
            // markers with a lower zIndex.
            if(presenter.telematics != null) {
                map.addMarker(MarkerOptions()
                    .position(LatLng(presenter.telematics!!.latitude, presenter.telematics!!.longitude))
                    .icon(getBitmap(context!!, R.drawable.ic_car_location_pointer))
                    .zIndex(1000f))
            }

            // Each camera move reports the current zoom to the presenter.
            map.setOnCameraMoveListener {
                presenter.mapScaleIsChanged(map.cameraPosition.zoom)
            }

            // A null position leaves the map at its default camera.
            if(cameraPosition != null) {
                map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
            }

            iv_gps_btn.setOnClickListener {
                if(presenter.telematics != null) {
                    // Re-centres on the car at the presenter's current zoom instead of a fixed
                    // zoom.
                    val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        LatLng(presenter.telematics!!.latitude, presenter.telematics!!.longitude),
                        presenter.currentMapZoom
                    )
                    this.map?.animateCamera(cameraUpdate)
                }
            }
            iv_plus_btn.setOnClickListener {
                this.map?.animateCamera(CameraUpdateFactory.zoomIn())
            }
            iv_minus_btn.setOnClickListener {
                this.map?.animateCamera(CameraUpdateFactory.zoomOut())
            }
        }
    }

    private fun initToolbar() {
        tv_toolbar_title.text = getString(R.string.telemetrics_location_auto)
        tb_car_location.setOnClickListener {
            // The keyboard is hidden before going back, so it does not stay open over the previous
            // screen.
            hideKeyboard(it)
            activity?.onBackPressed()
        }
    }

    companion object {
        /**
         * Bundle key for the camera written in onSaveInstanceState and read in prepareMap.
         */
        private const val KEY_CAMERA_POSITION = "camera_position"
    }
}
