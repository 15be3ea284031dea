/*
 * Hosts the main screen. A bottom navigation bar swaps root screens in one fragment container, and
 * a second service-entry container has its own toolbar, step line and car header. On a fresh
 * start, onCreate picks onboarding or home as the root. It then sends launch data (URI query
 * parameters or intent extras) through navigationWithType, which may open a screen on top, switch
 * tabs or start another activity. Both containers share one back stack. Roots go on it as named
 * entries, and each new root first pops back through the last entry of its name. Only one
 * container is shown at a time, and any visible BaseFragment can veto the back action.
 */
package ru.bralator.service.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.squareup.picasso.Callback
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import io.sentry.Sentry

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.di.component.MainActivityScreenComponent
import ru.bralator.service.domain.models.ExternalLaunchType
import ru.bralator.service.presentation.presenters.main.MainActivityPresenter
import ru.bralator.service.presentation.views.main.MainActivityView
import ru.bralator.service.ui.activities.chat.ChatActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.catalog.CatalogFragment
import ru.bralator.service.ui.fragments.dealers.map.DealersMapFragment
import ru.bralator.service.ui.fragments.home.HomeFragment
import ru.bralator.service.ui.fragments.indicators.IndicatorsFragment
import ru.bralator.service.ui.fragments.information.FeedBackFragment
import ru.bralator.service.ui.fragments.information.InformationFragment
import ru.bralator.service.ui.fragments.news.NewsFragment
import ru.bralator.service.ui.fragments.onboarding.OnBoardingFragment
import ru.bralator.service.ui.fragments.orders.OrderCardFragment
import ru.bralator.service.ui.fragments.profile.CarFragment
import ru.bralator.service.ui.fragments.profile.ProfileFragment
import ru.bralator.service.ui.fragments.roadhelp.RoadHelpFragment
import ru.bralator.service.ui.fragments.service.ServiceSelectTypeFragment
import ru.bralator.service.ui.fragments.suggestions.SuggestionCardFragment
import ru.bralator.service.ui.fragments.verification.VerificationFragment
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.StepLine

class MainActivity : BaseActivity(), MainActivityView {

    companion object {

        private const val MAIN_IMAGE_REQUEST_TAG = 1
        /**
         * initCarInfo needs at least this many number parts before it shows the number. It
         * displays the first and last parts.
         */
        private const val LIST_CAR_NUMBER_MODEL_SIZE = 2
        /**
         * Used both as the fragment tag and as the back-stack entry name of the main root, so
         * popBackStack can find it by name.
         */
        private const val BACK_STACK_ROOT_TAG = "root"
        private const val BACK_STACK_ROOT_TAG_SERVICE = "root_service"

        /**
         * Request code given to a target fragment when addFragmentOnTop gets a target but no code.
         */
        const val DEFAULT_TARGET_FRAGMENT_REQUEST_CODE = 9999
        const val DEFAULT_TARGET_FRAGMENT_REQUEST_CODE_SERVICE = 8888
    }

    @InjectPresenter
    lateinit var presenter: MainActivityPresenter

    /**
     * Builds a new screen subcomponent from the app component and hands it to the presenter
     * through setComponent. The binder calls this. It throws if Injector.appComponent has not been
     * set.
     */
    @ProvidePresenter
    fun providePresenter(): MainActivityPresenter {
        val component: MainActivityScreenComponent = Injector.appComponent!!.plusMainActivityScreenComponent()
        return component.getMainActivityPresenterPresenter().apply { setComponent(component) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layoutInflater.inflate(R.layout.activity_main, null).apply {
            setContentView(this)
            setupViewToHideKeyboard(this)
        }

        // Must run before any selectBottomNavigationItem call below, because tab routing relies on
        // this listener to swap the root fragment.
        initBottomNavigation()

        // Only on a fresh start. After recreation the FragmentManager restores the fragments
        // itself, and adding a root again would duplicate it.
        if (savedInstanceState == null) {
            // The first launch shows onboarding without the bottom bar and clears the flag, so the
            // next fresh start goes to home.
            if (presenter.isFirstLaunch) {
                addRootFragment(OnBoardingFragment.Factory())
                presenter.setFirstLaunch()
                hideBottomNavigation()
            } else {
                addRootFragment(HomeFragment.Factory())
            }
        }

        // Launch data is handled once. Without this return, recreation (for example on rotation)
        // would replay the same navigation.
        if (savedInstanceState != null) return

        val data: Uri? = intent.data
        // Runs before type routing. If the intent also carries a type, the routing below runs
        // afterwards and can change the tab again.
        onProfileDeeplink(intent)

        if (data != null) {
            // An empty or missing type query parameter is ignored. A missing id becomes an empty
            // string, which blocks the types that need an id.
            data.getQueryParameter("type")?.let {
                if (it.isNotEmpty()) {
                    val id = data.getQueryParameter("id") ?: ""
                    navigationWithType(it, id)
                }
            }
        }

        // Extras are routed separately from the URI, so an intent carrying both a URI type and an
        // extra type navigates twice.
        if (!intent.getStringExtra("type").isNullOrEmpty()) {
            getIntentParameter(intent)
        }
    }

    private fun getIntentParameter(intent: Intent) {
        // Missing extras become empty strings, so navigationWithType never receives null.
        val type = intent.getStringExtra("type") ?: ""
        val id = intent.getStringExtra("id") ?: ""
        val carId = intent.getStringExtra("carId") ?: ""

        navigationWithType(type, id,carId)
    }

    /**
     * First moves to the home tab if another tab is current. Through the nav listener this
     * replaces the root with HomeFragment, so the target screen lands on top of home. The
     * conditions are checked in order and the first match wins. SUGGESTION, ORDER, CHAT and URL
     * need a non-blank id and an authorized user. SERVICE and ADD_AUTO need only authorization.
     * The rest work for anyone. Anything unmatched goes to the profile tab. For example, ORDER
     * with a blank id fails its own branch and every later one, so the profile tab opens.
     */
    fun navigationWithType(type: String, id: String, carId: String = "") {
        val currentItem = findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId
        if (currentItem != R.id.bottom_home) {
            selectBottomNavigationItem(R.id.bottom_home)
        }

        when {
            type == ExternalLaunchType.SUGGESTION.type && id.isNotBlank() && presenter.isUserAuthorized() -> addFragmentOnTop(
                SuggestionCardFragment.Factory(id)
            )
            type == ExternalLaunchType.ORDER.type && id.isNotBlank() && presenter.isUserAuthorized() -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "order")
                addFragmentOnTop(OrderCardFragment.Factory(id))
            }
            // Chat opens as a separate activity, with the id passed under "chat_id_bundle", rather
            // than as a fragment.
            type == ExternalLaunchType.CHAT.type && id.isNotBlank() && presenter.isUserAuthorized() -> {
                Intent(this, ChatActivity::class.java).run {
                    putExtra("chat_id_bundle", id)
                    startActivity(this)
                }
            }
            type == ExternalLaunchType.URL.type && id.isNotBlank() && presenter.isUserAuthorized() -> {
                // Once this branch matches, a non-web URI opens nothing and does not fall through
                // to the profile tab.
                val uri = Uri.parse(id)
                if (isWebUri(uri)) {
                    startActivity(
                        Intent(Intent.ACTION_VIEW, uri).addCategory(Intent.CATEGORY_BROWSABLE)
                    )
                }
            }
            type == ExternalLaunchType.SERVICE.type && presenter.isUserAuthorized() -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "service")
                addFragmentOnTop(ServiceSelectTypeFragment.Factory())
            }
            type == ExternalLaunchType.ADD_AUTO.type && presenter.isUserAuthorized() -> addFragmentOnTop(
                CarFragment.Factory(null)
            )
            type == ExternalLaunchType.HOME.type -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "home")
                selectBottomNavigationItem(R.id.bottom_home)
            }
            type == ExternalLaunchType.PROFILE.type -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "profile")
                selectBottomNavigationItem(R.id.bottom_profile)
            }
            type == ExternalLaunchType.INFO.type -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "info")
                selectBottomNavigationItem(R.id.bottom_systemInfo)
            }
            type == ExternalLaunchType.ABH.type -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "avn")
                addFragmentOnTop(CatalogFragment.Factory())
            }
            type == ExternalLaunchType.NEWS.type -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "news")
                addFragmentOnTop(NewsFragment.Factory())
            }
            type == ExternalLaunchType.DEALERS.type -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "dealers")
                addFragmentOnTop(DealersMapFragment.Factory())
            }
            type == ExternalLaunchType.VERIFICATION.type -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "labelVerification")
                addFragmentOnTop(VerificationFragment.Factory())
            }
            type == ExternalLaunchType.ROAD_HELP.type -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "emergency")
                addFragmentOnTop(RoadHelpFragment.Factory())
            }
            type == ExternalLaunchType.INDICATORS.type -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "indicators")
                addFragmentOnTop(IndicatorsFragment.Factory())
            }
            type == ExternalLaunchType.FEEDBACK.type -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "feedback")
                addFragmentOnTop(FeedBackFragment.Factory())
            }
            // Opens ProfileFragment on top of home instead of switching to the profile tab.
            type == ExternalLaunchType.YANDEX.type -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "yandex")
                addFragmentOnTop(ProfileFragment.Factory())
            }
            type == ExternalLaunchType.RECALL.type -> {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_push_click_push", "type", "recall")
                // The only branch that uses carId. Routed from a URI, carId is always empty.
                addFragmentOnTop(ServiceSelectTypeFragment.Factory(id,carId))
            }
            else -> selectBottomNavigationItem(R.id.bottom_profile)
        }
    }

    private fun isWebUri(uri: Uri): Boolean {
        val scheme = uri.scheme?.lowercase() ?: return false
        return (scheme == "http" || scheme == "https") && !uri.host.isNullOrEmpty()
    }

    /**
     * Removes the bar and gives the container new full-size layout params with zero margins. This
     * lets onboarding fill the space the bar used. Any params set in the layout are replaced.
     */
    private fun hideBottomNavigation() {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).visibility = View.GONE
        val layout =
            findViewById<FrameLayout>(R.id.fragmentContainer)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        params.setMargins(0, 0, 0, 0)
        layout.layoutParams = params
    }

    /**
     * popBackStack is queued before the commit, so it runs first. It pops back through the last
     * "root" entry, which also drops screens and service entries pushed on top of it. The new root
     * is then added under the same name.
     */
    fun addRootFragment(fragmentFactory: FragmentFactory) {
        visibleMainContainer()
        supportFragmentManager.popBackStack(BACK_STACK_ROOT_TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val fragment = fragmentFactory.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, BACK_STACK_ROOT_TAG)
            .addToBackStack(BACK_STACK_ROOT_TAG)
            .commit()
    }

    fun setProgressForStepLine(progress: Int) {
        findViewById<StepLine>(R.id.stepView).setCurrentProgress(progress)
    }

    fun setMaxProgress(progress: Int) {
        findViewById<StepLine>(R.id.stepView).setMaxProgress(progress)
    }

    /**
     * Replaces the main container's content and pushes an unnamed back-stack entry, so back
     * restores the previous fragment. A target fragment without a code gets 9999.
     */
    fun addFragmentOnTop(
        fragmentFactory: FragmentFactory,
        targetFragment: Fragment? = null,
        targetFragmentRequestCode: Int? = null
    ) {
        visibleMainContainer()
        val fragment = fragmentFactory.newInstance()
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, targetFragmentRequestCode ?: DEFAULT_TARGET_FRAGMENT_REQUEST_CODE)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, fragmentFactory.getTag())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Same as addFragmentOnTop, but for the service-entry container, and the default request code
     * is 8888.
     */
    fun addFragmentOnTopService(
        fragmentFactory: FragmentFactory,
        targetFragment: Fragment? = null,
        targetFragmentRequestCode: Int? = null
    ) {
        visibleServiceEntryContainer()
        val fragment = fragmentFactory.newInstance()
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, targetFragmentRequestCode
                ?: DEFAULT_TARGET_FRAGMENT_REQUEST_CODE_SERVICE)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.layoutContainerServiceEntry, fragment, fragmentFactory.getTag())
            .addToBackStack(null)
            .commit()
    }

    /**
     * Pops back through the last "root_service" entry before adding the new service root. Because
     * the back stack is shared, main-container entries above that entry are popped too.
     */
    fun addRootFragmentService(fragmentFactory: FragmentFactory) {
        visibleServiceEntryContainer()
        supportFragmentManager.popBackStack(BACK_STACK_ROOT_TAG_SERVICE, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val fragment = fragmentFactory.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.layoutContainerServiceEntry, fragment, BACK_STACK_ROOT_TAG_SERVICE)
            .addToBackStack(BACK_STACK_ROOT_TAG_SERVICE)
            .commit()
    }

    /**
     * Selecting an item runs the listener from initBottomNavigation, which replaces the main root.
     */
    fun selectBottomNavigationItem(selectedItemId: Int) {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = selectedItemId
    }

    /**
     * The two containers are mutually exclusive: showing one hides the other.
     */
    fun visibleMainContainer() {
        findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.VISIBLE
        findViewById<View>(R.id.layoutServiceEntry).visibility = View.GONE
    }

    fun visibleServiceEntryContainer() {
        // Resets the toolbar to the default title each time. Callers that want another title must
        // call initToolbar after this.
        initToolbar()
        findViewById<FrameLayout>(R.id.fragmentContainer).visibility = View.GONE
        findViewById<View>(R.id.layoutServiceEntry).visibility = View.VISIBLE
    }

    fun setVisibleCustomView(isVisible: Boolean) {
        findViewById<StepLine>(R.id.stepView).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun initToolbar(title: Int = R.string.service_entry_tittle) {
        findViewById<Toolbar>(R.id.toolbar).title = getString(title)
        // The navigation button hides the keyboard and then goes through onBackPressed, so
        // fragment vetoes apply to it as well.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { view ->
            CommonUtils.hideKeyboard(applicationContext, view)
            onBackPressed()
        }
    }

    /**
     * The name and number are shown only with a non-empty model name and at least two parts. For
     * ["A123BC", "77"] the first and last parts are shown. For ["x", "y", "z"] only x and z
     * appear. A single part hides both views.
     */
    fun initCarInfo(list: List<String> = listOf(), carModelName: String = "") {
        if (list.isNotEmpty() && list.size >= LIST_CAR_NUMBER_MODEL_SIZE && carModelName.isNotEmpty()) {
            findViewById<TextView>(R.id.textViewCarNameInfo).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layoutNumber).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textViewCarNameInfo).text = carModelName
            findViewById<TextView>(R.id.textViewFirstPartNumber).text = list.first()
            findViewById<TextView>(R.id.textViewLastPartNumber).text = list.last()
        } else {
            findViewById<TextView>(R.id.textViewCarNameInfo).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutNumber).visibility = View.GONE
        }
    }

    /**
     * A non-empty image is treated as a path or URL and loaded without reading the cache. An empty
     * one loads the bundled default. Asynchronous load errors are only printed. An exception
     * thrown while the request is built, such as for a blank path like "  ", goes to Sentry and
     * the default image is loaded.
     */
    fun initBackgroundImage(image: String = "") {
        try {
            if (image.isNotEmpty()) {
                Picasso
                    .get()
                    .load(image)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(findViewById<ImageView>(R.id.carModelImage), object : Callback {
                        override fun onSuccess() { }

                        override fun onError(e: Exception?) {
                            print(e?.localizedMessage ?: "")
                        }

                    })
            } else {
                Picasso
                    .get()
                    .load(R.drawable.default_car_image)
                    .into(findViewById<ImageView>(R.id.carModelImage), object : Callback {
                        override fun onSuccess() { }

                        override fun onError(e: Exception?) {
                            print(e?.localizedMessage ?: "")
                        }
                    })
            }
        } catch (e: Exception) {
            Sentry.captureException(e)
            print(e.localizedMessage)
            Picasso
                .get()
                .load(R.drawable.default_car_image)
                .into(findViewById<ImageView>(R.id.carModelImage), object : Callback {
                    override fun onSuccess() { }

                    override fun onError(e: Exception?) {
                        print(e?.localizedMessage ?: "")
                    }
                })
        }
    }

    /**
     * Each known tab replaces the main root. Returning true marks the item as selected. Unknown
     * ids return false, so the selection stays unchanged. Only the info tab sends an analytics
     * event.
     */
    private fun initBottomNavigation() {
        findViewById<BottomNavigationView>(R.id.bottomNavigation).setOnNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.bottom_home -> {
                    visibleMainContainer()
                    addRootFragment(HomeFragment.Factory())
                }
                R.id.bottom_profile -> {
                    visibleMainContainer()
                    addRootFragment(ProfileFragment.Factory())
                }
                R.id.bottom_systemInfo -> {
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_info_click")
                    visibleMainContainer()
                    addRootFragment(InformationFragment.Factory())
                }
                else -> return@setOnNavigationItemSelectedListener false
            }
            return@setOnNavigationItemSelectedListener true
        }
    }

    /**
     * Only BaseFragment instances can block back; other fragments never do. After the checks, a
     * stack with a single entry finishes the activity instead of popping to an empty container.
     * For example, with only the home root the count is 1, so the screen closes.
     */
    override fun onBackPressed() {
        // A visible fragment may block the back action
        for (fragment in supportFragmentManager.fragments) {
            if (fragment.isVisible) {
                if ((fragment as? BaseFragment)?.isBackButtonEnabled == false) {
                    return
                }
            }
        }

        if (supportFragmentManager.backStackEntryCount > 1) {
            super.onBackPressed()
        } else {
            supportFinishAfterTransition()
        }
    }

    /**
     * Only the "type", "id" and "carId" extras and the "p" profile link are handled here. Unlike
     * onCreate, the URI's type query parameter is not routed.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null){
            if (!intent.getStringExtra("type").isNullOrEmpty()){
                getIntentParameter(intent)
            }
        }
        onProfileDeeplink(intent)
    }

    /**
     * Acts only on ACTION_VIEW intents. A non-empty "p" query parameter opens the profile tab. Any
     * other view intent is only logged as "main".
     */
    private fun onProfileDeeplink(intent: Intent?) {
        val profileLink = intent?.data?.getQueryParameter("p") ?: ""
        if (intent?.action == Intent.ACTION_VIEW) {
            if (profileLink.isNotEmpty()) {
                selectBottomNavigationItem(R.id.bottom_profile)
                AnalyticsHelper.sendAnalyticsEventWithParams("app_deeplink_click_deeplink", "type", "profile")
            } else {
                AnalyticsHelper.sendAnalyticsEventWithParams("app_deeplink_click_deeplink", "type", "main")
            }
        }
    }

    /**
     * Returns true without adding items.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }
}
