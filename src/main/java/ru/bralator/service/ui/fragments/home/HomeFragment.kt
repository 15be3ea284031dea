/*
 * Home screen fragment: it shows the activity's bottom navigation and loads a background image
 * through Picasso. It also wires the top shortcut views and a horizontal tab row so each opens
 * another screen through MainActivity.addFragmentOnTop. When the presenter calls the HomeView
 * methods, it renders an order banner, a service badge or a Firebase Remote Config maintenance
 * notice. HomePresenter comes from a new home-screen DI subcomponent, and onViewCreated asks it
 * for the banner and badge only when the user is authorized. The background image is first shown
 * from cache and then refreshed from the network under Picasso tag 1. onDestroyView cancels that
 * tag and clears the refresh callback's ImageView so no destroyed view is updated.
 */
package ru.bralator.service.ui.fragments.home

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import io.sentry.Sentry
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.remote_config.RemoteConfigEnum
import ru.bralator.service.presentation.presenters.home.HomePresenter
import ru.bralator.service.presentation.views.home.HomeView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.HomeRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.catalog.CatalogFragment
import ru.bralator.service.ui.fragments.dealers.map.DealersMapFragment
import ru.bralator.service.ui.fragments.indicators.IndicatorsFragment
import ru.bralator.service.ui.fragments.misc.RecyclerItemDecoration
import ru.bralator.service.ui.fragments.news.NewsFragment
import ru.bralator.service.ui.fragments.roadhelp.RoadHelpFragment
import ru.bralator.service.ui.fragments.service.ServiceSelectTypeFragment
import ru.bralator.service.ui.fragments.verification.VerificationFragment
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.dpToPx

class HomeFragment : BaseFragment(), HomeView {

    companion object {
        /**
         * Position of actionBarSize in the one-element attribute array passed to
         * obtainStyledAttributes in showBottomNavigation.
         */
        private const val INDEX_OF_ATTR_ACTION_BAR_SIZE = 0
    }

    /**
     * Gives navigation code a new instance and a tag equal to this class's fully qualified name.
     */
    class Factory : FragmentFactory {
        override fun getTag() = HomeFragment::class.java.name

        override fun newInstance() = HomeFragment()
    }

    /**
     * One entry of the tab row; label is also compared with string resources in initRecycler and
     * tabAnalytics, so it must equal the matching resource text.
     */
    class HomeTab(
        val label: String,
        @DrawableRes val imgResource: Int,
        val targetFragmentFactory: FragmentFactory
    )

    @InjectPresenter
    lateinit var presenter: HomePresenter
    /**
     * Builds the presenter from a fresh home-screen subcomponent and hands that component to it;
     * throws if Injector.appComponent is still null.
     */
    @ProvidePresenter
    fun providePresenter(): HomePresenter {
        return Injector.appComponent!!.plusHomeScreenComponent().run {
            getHomePresenter().apply {
                setComponent(this@run)
            }
        }
    }

    /**
     * Null until the cached background loads; kept so onDestroyView can detach the ImageView from
     * a network refresh still in flight.
     */
    private var homeImageRefreshedCallback : HomeImageRefreshedCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Shows the bottom navigation and gives the fragment container a bottom margin equal to the
     * theme's actionBarSize, so content ends above the bar; if the attribute is missing the margin
     * is the -1 default.
     */
    private fun showBottomNavigation() {
        (activity as? MainActivity)?.findViewById<BottomNavigationView>(R.id.bottomNavigation)?.apply {
            visibility = View.VISIBLE
        }
        var actionBarSize = 0
        requireContext().obtainStyledAttributes(
            TypedValue().data,
            intArrayOf(R.attr.actionBarSize)
        ).apply {
            actionBarSize = getDimensionPixelSize(INDEX_OF_ATTR_ACTION_BAR_SIZE, -1)
            // A TypedArray must be recycled after use, so the value is copied into actionBarSize
            // first.
            recycle()
        }
        (activity as? MainActivity)?.findViewById<FrameLayout>(R.id.fragmentContainer)?.apply {
            // New layout params replace the container's old ones, so any other margins or sizes it
            // had are dropped.
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                setMargins(0, 0, 0, actionBarSize)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBottomNavigation()

        // Needs the view to exist, since the image target is looked up with requireView.
        initBackgroundImage()

        // Each shortcut logs its analytics events first and then asks MainActivity to add the
        // target fragment on top.
        requireView().findViewById<TextView>(R.id.indicatorsView).setOnClickListener {
                      AnalyticsHelper.sendAnalyticsEventWithoutParams("app_topIcons_indicator_click")
                      AnalyticsHelper.sendAnalyticsEventWithoutParams("app_indicator_click")
            (activity as? MainActivity)?.addFragmentOnTop(IndicatorsFragment.Factory())
        }
        requireView().findViewById<TextView>(R.id.roadHelpView).setOnClickListener {
                      AnalyticsHelper.sendAnalyticsEventWithoutParams("app_topIcons_roadHelp_click")
            (activity as? MainActivity)?.addFragmentOnTop(RoadHelpFragment.Factory())
        }
        requireView().findViewById<TextView>(R.id.techServiceView).setOnClickListener {
                      AnalyticsHelper.sendAnalyticsEventWithoutParams("app_testedGenuine_click")

            (activity as MainActivity).addFragmentOnTop(VerificationFragment.Factory())
        }

        requireView().findViewById<CardView>(R.id.orderBannerLayout).setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_main_click_openZN")
            // Navigation needs both type and id from the presenter; if either is null or empty,
            // the tap is only logged.
            if (!presenter.type.isNullOrEmpty() && !presenter.id.isNullOrEmpty()) {
                (activity as? MainActivity)?.navigationWithType(presenter.type!!, presenter.id!!)
            }
        }

        // For guests neither the banner nor the badge request is made here.
        if (presenter.isUserAuthorized()) {
            presenter.getOrderBanner()
            presenter.getServiceBadgeNumber()
        }
        initRecycler()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancels the tag 1 requests from initBackgroundImage and drops the view from the refresh
        // callback, so a late result cannot touch the destroyed view.
        Picasso.get().cancelTag(1)
        homeImageRefreshedCallback?.imageView = null
    }

    /**
     * The same card is the click target that opens the order by the presenter's type and id.
     */
    override fun showOrderBanner(orderBannerText: String) {
        requireView().findViewById<CardView>(R.id.orderBannerLayout).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.orderStatus).text = orderBannerText
    }

    override fun hideOrderBanner() {
        requireView().findViewById<CardView>(R.id.orderBannerLayout).visibility = View.GONE
    }

    override fun successResetOrder() {
        val message = getString(R.string.test_reset_orders_success_message)
        showMessage(message)
    }

    override fun showRatingMessage() {
        showRatingDialog()
    }

    /**
     * If the Remote Config flag is true, shows the maintenance card with its title, opens a dialog
     * with the notice text and title at once, and opens it again on each card tap. Any exception
     * while reading config or views goes to Sentry and leaves the card unchanged.
     */
    override fun showServicesNotAvailable(config: FirebaseRemoteConfig) {

        try {
            val isNeedShow = config[RemoteConfigEnum.IS_NEED_TOP_LAYOUT_MESSAGE_SHOW.key].asBoolean()

            if (isNeedShow) {
                requireView().findViewById<CardView>(R.id.cv_tech_works).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_status_tech).text = config[RemoteConfigEnum.TOP_LAYOUT_MESSAGE_TEXT_TITLE.key].asString()
                showErrorFromBackendInAlertDialog( config[RemoteConfigEnum.TOP_LAYOUT_MESSAGE_TEXT_SHOW.key].asString(),  config[RemoteConfigEnum.TOP_LAYOUT_MESSAGE_TEXT_TITLE.key].asString())

                // Values are read from the config object again at each tap, not captured when the
                // listener is set.
                requireView().findViewById<CardView>(R.id.cv_tech_works).setOnClickListener {
                    showErrorFromBackendInAlertDialog( config[RemoteConfigEnum.TOP_LAYOUT_MESSAGE_TEXT_SHOW.key].asString(),  config[RemoteConfigEnum.TOP_LAYOUT_MESSAGE_TEXT_TITLE.key].asString())
                }
            }

        }catch (
            ex: Exception
        ){
            Sentry.captureException(ex)
            print(ex)
        }




    }

    /**
     * Relies on the HomeRecyclerAdapter set in initRecycler; calling it before initRecycler or
     * after the view is destroyed throws.
     */
    override fun showServiceBadge(number: Int) {
        (requireView().findViewById<RecyclerView>(R.id.homeRecycler).adapter as HomeRecyclerAdapter)
            .setBadgeNumber(number)
    }

    /**
     * OK and any dismissal both select the profile tab; tapping OK also dismisses the dialog, so
     * the selection runs twice in that case.
     */
    private fun showAuthError(@StringRes message: Int) {
        requireContext().run {
            AlertDialog
                .Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_profile)
                }
                .setOnDismissListener {
                    (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_profile)
                }
                .create()
                .show()
        }
    }

    /**
     * Lazy because getString needs an attached fragment; first built in initRecycler and passed to
     * the adapter in this order.
     */
    private val tabList by lazy {
        listOf(
            HomeTab(
                getString(R.string.home_tab_service),
                R.drawable.tab_service,
                ServiceSelectTypeFragment.Factory()
            ),
            HomeTab(
                getString(R.string.home_tab_auto_value),
                R.drawable.tab_labeling,
                CatalogFragment.Factory()
            ),
            HomeTab(
                getString(R.string.home_tab_news),
                R.drawable.tab_home_news,
                NewsFragment.Factory()
            ),
            HomeTab(
                getString(R.string.home_tab_dealers),
                R.drawable.tab_dealers,
                DealersMapFragment.Factory()
            )
        )
    }

    /**
     * Tab clicks open the target directly, except the service tab, which opens only for authorized
     * users and shows the auth dialog otherwise. Tabs are told apart by comparing labels with
     * string resources.
     */
    private fun initRecycler() {

        this.requireView().findViewById<RecyclerView>(R.id.homeRecycler).apply {
            adapter = HomeRecyclerAdapter(requireContext(), tabList) { tab ->
              tabAnalytics(tab.label)
                if (tab.label == getString(R.string.home_tab_service)) {
                    if (presenter.isUserAuthorized()) {
                        (activity as? MainActivity)?.addFragmentOnTop(tab.targetFragmentFactory)
                    } else {
                        showAuthError(R.string.service_entry_authorized_error)
                    }
                }
                else{
                    (activity as? MainActivity)?.addFragmentOnTop(tab.targetFragmentFactory)
                }
            }
            layoutManager =
                LinearLayoutManager(
                    this@HomeFragment.requireContext(),
                    RecyclerView.HORIZONTAL,
                    false
                )
            // Spacing between tabs and at the row's ends comes from the two dp fields, converted
            // to pixels by dpToPx.
            addItemDecoration(
                RecyclerItemDecoration(
                    this@HomeFragment.requireContext().dpToPx(tabsInnerOffsetDp),
                    this@HomeFragment.requireContext().dpToPx(tabsSideOffsetDp)
                )
            )
        }
    }

    /**
     * Two-stage load: first show the image from cache only (NetworkPolicy.OFFLINE). On success,
     * fetch it again from the network without the memory cache and let HomeImageRefreshedCallback
     * redisplay it. On a cache miss, do a normal load with a placeholder.
     */
    private fun initBackgroundImage() {
        Picasso.get()
            .load("https://cdn.carservice.example/static/95ec93f1-b2c1-11e9-ba31-ace2d34ce106-homepage")
            .networkPolicy(NetworkPolicy.OFFLINE)
            .into(requireView().findViewById<ImageView>(R.id.backgroundImage), object : Callback {
                override fun onSuccess() {
                    // view is null if the fragment's view was destroyed before this callback ran;
                    // the refresh then has no target to update.
                    homeImageRefreshedCallback = HomeImageRefreshedCallback(view?.findViewById<ImageView>(R.id.backgroundImage))

                    // Tag 1 lets onDestroyView cancel this fetch, and NO_CACHE skips reading and
                    // writing the memory cache so the network copy is used.
                    Picasso.get()
                        .load("https://cdn.carservice.example/static/95ec93f1-b2c1-11e9-ba31-ace2d34ce106-homepage")
                        .tag(1)
                        .memoryPolicy(MemoryPolicy.NO_CACHE)
                        .fetch(homeImageRefreshedCallback!!)
                }

                override fun onError(e: java.lang.Exception?) {
                    // Checks that the view still exists before the fallback load, since this
                    // callback can arrive after onDestroyView.
                    val imageView = view?.findViewById<ImageView>(R.id.backgroundImage)
                    if (imageView != null) {
                        Picasso.get()
                            .load("https://cdn.carservice.example/static/95ec93f1-b2c1-11e9-ba31-ace2d34ce106-homepage")
                            .tag(1)
                            .placeholder(R.drawable.backgroud_image)
                            .into(requireView().findViewById<ImageView>(R.id.backgroundImage))
                    }
                }
            })
    }

    /**
     * Sends an event only for the dealers, news and auto-value tabs; the service tab sends none
     * here.
     */
    private fun tabAnalytics(tabLabel: String) {
        if (tabLabel == getString(R.string.home_tab_dealers)) {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_dealer_click")
        } else if (tabLabel == getString(R.string.home_tab_news)) {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_news_click")
        } else if (tabLabel == getString(R.string.home_tab_auto_value)) {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click")
        }
    }

    /**
     * A nested, not inner, class, so it holds no reference to the fragment, only a view that
     * onDestroyView can null out. After a successful network fetch it redisplays the image from
     * cache only.
     */
    class HomeImageRefreshedCallback (
        var imageView: ImageView?
    ): Callback{
        override fun onSuccess() {
            imageView?.let {
                Picasso.get()
                    .load("https://cdn.carservice.example/static/95ec93f1-b2c1-11e9-ba31-ace2d34ce106-homepage")
                    .networkPolicy(NetworkPolicy.OFFLINE)
                    .into(it)
            }

        }

        /**
         * A failed refresh leaves the cached image that is already on screen.
         */
        override fun onError(e: Exception?) {

        }
    }

    /**
     * Read only in initRecycler, after construction, so the values are already set although they
     * are declared last.
     */
    private val tabsInnerOffsetDp = 12
    private val tabsSideOffsetDp = 12
}
