/*
 * Shows the indicators of one category as a five-column grid, with a category title and a progress
 * bar, all driven by ContentIndicatorsPresenter through the ContentIndicatorsView callbacks.
 * newInstance stores the category id in the arguments, onCreate hands it to the presenter, and
 * onViewCreated builds the grid and its adapter. Because the adapter only exists after
 * onViewCreated, showIndicators must not arrive before the view is created. Tapping an indicator
 * logs an analytics event and opens IndicatorCardActivity for a result, and the returned code
 * decides which screen MainActivity pushes on top.
 */
package ru.bralator.service.ui.fragments.indicators

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.indicators.Indicator
import ru.bralator.service.extensions.logE
import ru.bralator.service.presentation.presenters.indicators.ContentIndicatorsPresenter
import ru.bralator.service.presentation.views.indicators.ContentIndicatorsView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.activities.indicators.IndicatorCardActivity
import ru.bralator.service.ui.adapters.indicators.IndicatorsRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.dealers.map.DealersMapFragment
import ru.bralator.service.ui.fragments.roadhelp.RoadHelpFragment
import ru.bralator.service.utils.AnalyticsHelper

/**
 * Экран со списком индикаторов выбранной категории
 */
class ViewPagerContentIndicatorsFragment : BaseFragment(), ContentIndicatorsView {

    /**
     * Assigned by the presenter binder's bind method with the instance from providePresenter, so
     * it can be used from onCreate on.
     */
    @InjectPresenter
    lateinit var presenter: ContentIndicatorsPresenter

    /**
     * Created in onViewCreated. showIndicators uses it, so calling that earlier throws because the
     * lateinit is not yet initialised.
     */
    private lateinit var indicatorsRecyclerAdapter: IndicatorsRecyclerAdapter

    /**
     * Builds a screen subcomponent from the app component and gives the presenter that same
     * component. Every step is a safe call, so a null Injector.appComponent makes this return
     * null.
     */
    @ProvidePresenter
    fun providePresenter(): ContentIndicatorsPresenter? {
        val component = Injector.appComponent
            ?.plusContentIndicatorsScreenComponent()

        return (component?.getContentIndicatorsPresenter())
            .apply { this?.setComponent(component) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle the presenter receives null. With a bundle that lacks the key,
        // getLong yields 0.
        presenter.setIndicatorCategory(arguments?.getLong(INDICATOR_CATEGORY_ID_BUNDLE))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_view_pager_content_indicators,
        container,
        false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The grid shows INDICATOR_LIST_SPAN_COUNT (5) items per row.
        requireView().findViewById<RecyclerView>(R.id.indicatorsRecycleView)
            .apply {
                layoutManager = GridLayoutManager(
                    this@ViewPagerContentIndicatorsFragment.context,
                    INDICATOR_LIST_SPAN_COUNT
                )
            }

        // On a tap the indicator's title goes to analytics, then the indicator is opened in
        // IndicatorCardActivity under the request code that onActivityResult checks.
        indicatorsRecyclerAdapter = IndicatorsRecyclerAdapter(
            listener = { indicator ->
                AnalyticsHelper.sendAnalyticsEventWithParams(
                    "app_indicator_select_indicator",
                    "name",
                    indicator.title
                )
                startActivityForResult(
                    Intent(context, IndicatorCardActivity::class.java)
                        .putExtras(
                            Bundle().apply {
                                // The whole Indicator is passed as a Parcelable under
                                // INDICATOR_BUNDLE.
                                putParcelable(INDICATOR_BUNDLE, indicator)
                            }
                        ),
                    INDICATOR_CARD_ACTIVITY_REQUEST_CODE
                )
            }
        )

        // The adapter is attached only after it is built, and the layout manager was set first.
        requireView().findViewById<RecyclerView>(R.id.indicatorsRecycleView)
            .apply { adapter = indicatorsRecyclerAdapter }
    }

    override fun showIndicators(indicators: ArrayList<Indicator>) {
        indicatorsRecyclerAdapter.showIndicators(indicators)
    }

    override fun showCategoryName(name: String) {
        requireView().findViewById<TextView>(R.id.categoryName)
            .text = name
    }

    /**
     * The grid is GONE, not just hidden, while loading; hideLoading reverses both views.
     */
    override fun showLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.indicatorsRecycleView).visibility = View.GONE
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.indicatorsRecycleView).visibility =
            View.VISIBLE
    }

    /**
     * Only results of the indicator card request are handled here; results for other request codes
     * are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes other than 1000 and 2000, including a plain cancel (RESULT_CANCELED, 0), are only
        // logged. A cast that fails because the host is not MainActivity does nothing.
        if (requestCode == INDICATOR_CARD_ACTIVITY_REQUEST_CODE) {
            when (resultCode) {
                // Find a dealer to repair
                1000 -> {
                    (activity as? MainActivity)?.addFragmentOnTop(DealersMapFragment.Factory())
                }

                // Repair on the road
                2000 -> {
                    (activity as? MainActivity)?.addFragmentOnTop(RoadHelpFragment.Factory())
                }

                else -> logE(
                    "NavigationServicesDialog",
                    "Unknown indicator card activity result code: $resultCode",
                    null
                )
            }
        }
    }

    companion object {

        /**
         * Public key under which the tapped indicator is put into the card activity's extras.
         */
        const val INDICATOR_BUNDLE = "indicator_bundle"

        /**
         * Request code matched in onActivityResult.
         */
        private const val INDICATOR_CARD_ACTIVITY_REQUEST_CODE = 100

        private const val INDICATOR_CATEGORY_ID_BUNDLE = "indicator_category_id"

        private const val INDICATOR_LIST_SPAN_COUNT = 5

        /**
         * page is stored as the category id that onCreate passes to the presenter.
         */
        fun newInstance(page: Long): ViewPagerContentIndicatorsFragment {
            return ViewPagerContentIndicatorsFragment().apply {
                arguments = Bundle().apply {
                    putLong(INDICATOR_CATEGORY_ID_BUNDLE, page)
                }
            }
        }
    }
}
