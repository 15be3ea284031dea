/*
 * Shows two cars side by side, taken from a comparison list: two vertical pagers choose the left
 * and right car, and a recycler lists rows for that pair. The chosen car ids are kept in the
 * fragment arguments. Each time a list arrives, setCompareCarList drops ids that are no longer in
 * it, fills in missing ones and rebuilds both pagers. Each pager holds every car except the one
 * shown on the other side, and onCarToCompareChanged swaps cars between the two pager lists when a
 * page is selected. The delete buttons, the clear menu item and the differences switch call the
 * presenter, and setCompareCarList and showOnlyDifferences redraw from the lists passed to them.
 */
package ru.bralator.service.ui.fragments.catalog.car

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.fragment_catalog_compare_cars.*
import ru.bralator.service.Constants
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.di.component.CatalogCompareCarsComponent
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.catalog.compare.CarToCompare
import ru.bralator.service.domain.models.dealer.Dealer
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.presentation.presenters.catalog.car.CatalogCompareCarsPresenter
import ru.bralator.service.presentation.views.catalog.car.CatalogCompareCarsView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.catalog.car.CatalogCompareCarVerticalViewPagerAdapter
import ru.bralator.service.ui.adapters.catalog.car.CatalogCompareCarsRecyclerAdapter
import ru.bralator.service.ui.adapters.catalog.car.VerticalViewPager
import ru.bralator.service.ui.adapters.catalog.car.WhichAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.dealers.DealerFragment

class CatalogCompareCarsFragment : BaseFragment(), CatalogCompareCarsView {

    /**
     * Stored in the arguments bundle rather than in a field, so the selection stays with the
     * fragment's arguments when the fragment is recreated. The setter force-unwraps arguments, so
     * Factory.newInstance (or something like it) must have set them first.
     */
    private var leftCarId: String?
        get() {
            return arguments?.getString(LEFT_CAR_TO_COMPARE)
        }
        set(value) {
            arguments!!.putString(LEFT_CAR_TO_COMPARE, value)
        }

    /**
     * Uses the same arguments-backed storage as leftCarId, under its own key.
     */
    private var rightCarId: String?
        get() {
            return arguments?.getString(RIGHT_CAR_TO_COMPARE)
        }
        set(value) {
            arguments!!.putString(RIGHT_CAR_TO_COMPARE, value)
        }

    @InjectPresenter
    lateinit var presenter: CatalogCompareCarsPresenter

    /**
     * The pagers and their adapters are assigned in initViewPagers, which onViewCreated calls. The
     * delete handlers, the page listeners and setCompareCarList all read these lateinit fields, so
     * they rely on that call having already run.
     */
    lateinit var leftVerticalViewPager: VerticalViewPager

    lateinit var rightVerticalViewPager: VerticalViewPager

    lateinit var verticalLeftPagerAdapter: CatalogCompareCarVerticalViewPagerAdapter

    lateinit var verticalRightPagerAdapter: CatalogCompareCarVerticalViewPagerAdapter

    private lateinit var catalogCompareCarsRecyclerAdapter: CatalogCompareCarsRecyclerAdapter

    /**
     * Moxy calls this through the generated binder. It needs Injector.appComponent to be non-null,
     * creates a new compare-cars subcomponent, takes the presenter from it and hands the same
     * component back to that presenter.
     */
    @ProvidePresenter fun providePresenter(): CatalogCompareCarsPresenter {
        val component: CatalogCompareCarsComponent =
            Injector.appComponent!!.plusCatalogCompareCarsComponent()
        val presenter: CatalogCompareCarsPresenter = component.getCatalogCompareCarsPresenter()
        presenter.setComponent(component)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the argument is missing or is not a DealerCategory, the safe cast yields null and the
        // category falls back to PERSONAL.
        presenter.dealerCategory = (
            arguments?.getSerializable(CATEGORY) as? DealerCategory ?: DealerCategory.PERSONAL
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_catalog_compare_cars, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initShowDifferenceToggle()
        initDeleteCarButtons()
        setAppBarDragging(false)
        initRecyclerView()
        initViewPagers()
    }

    private fun initToolbar() {
        includeToolbar.setNavigationOnClickListener {
            hideKeyboard(it)
            activity?.onBackPressed()
        }
        // The clear item asks the presenter to drop every car. carsToCompareCleared then closes
        // the screen.
        includeToolbar.inflateMenu(R.menu.toolbar_clear_button)
        includeToolbar.menu.findItem(R.id.toolbarCloseIcon)
            .setOnMenuItemClickListener {
                presenter.clearAllCarsToCompare()
                true
            }
        // The empty-state toolbar, which setEmptyState shows when the list is empty, gets the same
        // hide-keyboard-and-back action as the main toolbar.
        requireView().findViewById<Toolbar>(R.id.emptyStateToolbar).setNavigationOnClickListener {
            hideKeyboard(it)
            activity?.onBackPressed()
        }
    }

    private fun initShowDifferenceToggle() {
        switchButton.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                presenter.showOnlyDifference(true)
            } else {
                presenter.showOnlyDifference(false)
            }
        }
    }

    private fun initDeleteCarButtons() {
        requireView().findViewById<TextView>(R.id.leftDelete).setOnClickListener {
            // Page listeners are removed before anything else, even when there is no id to delete.
            // Later they are re-added only at the end of the two-car branch of setCompareCarList.
            removePageChangeListeners()
            // A null or blank id sends nothing to the presenter. After a deletion the id is set to
            // null, so the next setCompareCarList lets setCarIds pick a replacement car for this
            // side.
            if (!leftCarId.isNullOrBlank()) {
                presenter.clearCarToCompare(leftCarId!!)
                leftCarId = null
            }
        }
        requireView().findViewById<TextView>(R.id.rightDelete).setOnClickListener {
            removePageChangeListeners()
            if (!rightCarId.isNullOrBlank()) {
                presenter.clearCarToCompare(rightCarId!!)
                rightCarId = null
            }
        }
    }

    /**
     * Replaces the app bar's CoordinatorLayout behavior with a new one whose drag callback always
     * returns newValue. onViewCreated passes false, so the bar cannot be dragged by touching it
     * directly.
     */
    private fun setAppBarDragging(newValue: Boolean) {
        val params =
            appbar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = AppBarLayout.Behavior()
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return newValue
            }
        })
        params.behavior = behavior
    }

    private fun initRecyclerView() {
        val context = requireContext()
        catalogCompareCarsRecyclerAdapter =
            CatalogCompareCarsRecyclerAdapter(
                context,
                {
                    // The adapter reports a count here. Any non-zero value shows the recycler, and
                    // zero shows the empty-state text instead.
                    setCompareRecyclerVisibilityState(
                        it != 0
                    )
                },
                {
                    // Converts the tapped catalog dealer into a Dealer for DealerFragment. Address
                    // is "city, address" from composeDealerAddress, and the first phone and first
                    // email are used, or an empty string when the list is null or empty. Fields
                    // the catalog dealer lacks are passed as zeros, empty strings and false.
                    val dealer =
                        with(it) {
                            Dealer(
                                0,
                                "",
                                it.name,
                                composeDealerAddress(this),
                                0.0,
                                0.0,
                                url,
                                if (phones.isNullOrEmpty()) "" else phones.first(),
                                if (emails.isNullOrEmpty()) "" else emails.first(),
                                false
                            )
                        }

                    (activity as? MainActivity)?.addFragmentOnTop(
                        DealerFragment.Factory(
                            dealer
                        )
                    )
                }
            )
        compareRecycler.adapter = catalogCompareCarsRecyclerAdapter
        compareRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    private fun setCompareRecyclerVisibilityState(isVisible: Boolean) {
        if (isVisible) {
            compareRecycler.visibility = RecyclerView.VISIBLE
            requireView().findViewById<TextView>(R.id.compareRecyclerEmptyStateText).visibility =
                View.GONE
        } else {
            compareRecycler.visibility = RecyclerView.GONE
            requireView().findViewById<TextView>(R.id.compareRecyclerEmptyStateText).visibility =
                View.VISIBLE
        }
    }

    /**
     * Each listener reports the car that was on its side, looked up by the current id, and the car
     * at the newly selected position, so onCarToCompareChanged can swap them into the other
     * pager's list.
     */
    private fun setPageChangeListeners() {
        leftVerticalViewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // first() requires leftCarId to be present in the left adapter's list, which
                // setCompareCarList sets up before attaching the listener.
                override fun onPageSelected(position: Int) {
                    val adapter = verticalLeftPagerAdapter
                    val carsList = adapter.carsToCompare
                    onCarToCompareChanged(
                        carsList.first { it.carId == leftCarId },
                        carsList[position],
                        WhichAdapter.LEFT
                    )
                }
            }
        )

        rightVerticalViewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    val adapter = verticalRightPagerAdapter
                    val carsList = adapter.carsToCompare
                    onCarToCompareChanged(
                        carsList.first { it.carId == rightCarId },
                        carsList[position],
                        WhichAdapter.RIGHT
                    )
                }
            }
        )
    }

    private fun removePageChangeListeners() {
        leftVerticalViewPager.clearOnPageChangeListeners()
        rightVerticalViewPager.clearOnPageChangeListeners()
    }

    /**
     * Tapping a left-pager page opens the car info screen for leftCarId, using the model name
     * currently shown in leftCarModel and the presenter's category. Nothing opens while the id is
     * null.
     */
    private fun initViewPagers() {
        verticalLeftPagerAdapter =
            CatalogCompareCarVerticalViewPagerAdapter {
                if (leftCarId != null) {
                    (activity as? MainActivity)?.addFragmentOnTop(
                        CatalogCarInfoFragment.Factory(
                            leftCarId!!,
                            requireView().findViewById<TextView>(R.id.leftCarModel).text.toString(),
                            presenter.dealerCategory
                        )
                    )
                }
            }

        leftVerticalViewPager =
            requireView().findViewById(R.id.leftCarVerticalViewPager)
        leftVerticalViewPager.adapter = verticalLeftPagerAdapter

        // Works like the left adapter, but uses rightCarId and the rightCarModel text.
        verticalRightPagerAdapter =
            CatalogCompareCarVerticalViewPagerAdapter {
                if (rightCarId != null) {
                    (activity as? MainActivity)?.addFragmentOnTop(
                        CatalogCarInfoFragment.Factory(
                            rightCarId!!,
                            requireView().findViewById<TextView>(R.id.rightCarModel).text.toString(),
                            presenter.dealerCategory
                        )
                    )
                }
            }

        rightVerticalViewPager =
            requireView().findViewById(R.id.rightCarVerticalViewPager)
        rightVerticalViewPager.adapter = verticalRightPagerAdapter
    }

    private fun setCarsToCompareCount(count: Int) {
        // The count is both the plural selector and the format argument. For example, 3 picks the
        // plural form for 3 and puts "3" into it. The text is null if context is gone.
        requireView().findViewById<TextView>(R.id.numberOfCars).text =
            context?.resources?.getQuantityString(R.plurals.catalog_compare_cars_count, count, count)
    }

    /**
     * Fills in only the side ids that are null. Both null takes entries 0 and 1. One null takes
     * the first car whose id differs from the other side's, so the two sides never show the same
     * car. Lists shorter than the minimum leave the ids unchanged.
     */
    private fun setCarIds(compareCarList: List<CarToCompare>) {
        if (compareCarList.size < Constants.MINIMAL_CARS_TO_COMPARE_COUNT) {
            return
        }

        if (leftCarId == null && rightCarId == null) {
            leftCarId = compareCarList[0].carId
            rightCarId = compareCarList[1].carId
        } else if (leftCarId == null) {
            leftCarId = compareCarList.first { it.carId != rightCarId }.carId
        } else if (rightCarId == null) {
            rightCarId = compareCarList.first { it.carId != leftCarId }.carId
        }
    }

    /**
     * City C and address A give "C, A". A null or blank city gives just the address.
     */
    private fun composeDealerAddress(catalogDealer: CatalogDealer): String {
        return if (!catalogDealer.city.isNullOrBlank())
            catalogDealer.city + ", " + catalogDealer.address
        else
            catalogDealer.address
    }

    private fun isListNotContainLeftIdCar(compareCarList: List<CarToCompare>): Boolean {
        return compareCarList.none { it.carId == leftCarId }
    }

    private fun isListNotContainRightIdCar(compareCarList: List<CarToCompare>): Boolean {
        return compareCarList.none { it.carId == rightCarId }
    }

    /**
     * Clears any saved id whose car has left the list, so setCarIds can then choose a substitute.
     * An id that is already null clears to null again, unless the list holds a car with a null id.
     */
    private fun checkSavedCarsIds(compareCarList: List<CarToCompare>) {
        if (isListNotContainLeftIdCar(compareCarList)) {
            leftCarId = null
        }
        if (isListNotContainRightIdCar(compareCarList)) {
            rightCarId = null
        }
    }

    /**
     * Gives the adapter the new list and then notifies it, so the pager rebuilds its pages.
     */
    private fun updateLeftCompareList(leftCompareCarList: List<CarToCompare>) {
        verticalLeftPagerAdapter.updateCarsToCompare(leftCompareCarList)
        verticalLeftPagerAdapter.notifyDataSetChanged()
    }

    private fun updateRightCompareList(rightCompareCarList: List<CarToCompare>) {
        verticalRightPagerAdapter.updateCarsToCompare(rightCompareCarList)
        verticalRightPagerAdapter.notifyDataSetChanged()
    }

    /**
     * An empty list hides the app bar and recycler, and shows the empty text and its own toolbar.
     * A non-empty list does the reverse.
     */
    private fun setEmptyState(isCompareListEmpty: Boolean) {
        if (isCompareListEmpty) {
            appbar.visibility = View.GONE
            compareRecycler.visibility = View.GONE
            emptyStateText.visibility = View.VISIBLE
            emptyStateToolbar.visibility = View.VISIBLE
        } else {
            appbar.visibility = View.VISIBLE
            compareRecycler.visibility = View.VISIBLE
            emptyStateText.visibility = View.GONE
            emptyStateToolbar.visibility = View.GONE
        }
    }

    override fun showLoading() {
        // TODO: need implementation
    }

    override fun hideLoading() {
        // TODO: need implementation
    }

    override fun showLoadingFailed() {
        // TODO: need implementation
    }

    /**
     * The count is set before the empty check, so it also updates when the list is empty.
     */
    override fun setCompareCarList(compareCarList: List<CarToCompare>) {
        setCarsToCompareCount(compareCarList.size)
        if (compareCarList.isEmpty()) {
            setEmptyState(true)
            return
        }
        setEmptyState(false)
        when {
            compareCarList.size >= Constants.MINIMAL_CARS_TO_COMPARE_COUNT -> {
                // The order matters: stale ids are cleared first and then refilled. After that,
                // both first() lookups below are expected to find a car.
                checkSavedCarsIds(compareCarList)

                setCarIds(compareCarList)

                val leftCar = compareCarList.first { it.carId == leftCarId }
                val rightCar = compareCarList.first { it.carId == rightCarId }

                requireView().findViewById<TextView>(R.id.leftCarModel).text = leftCar.carName
                requireView().findViewById<TextView>(R.id.rightCarModel).text = rightCar.carName

                catalogCompareCarsRecyclerAdapter.updateList(
                    leftCar,
                    rightCar,
                    presenter.isOnlyDifferencesShown
                )

                // Each pager lists every car except the one shown on the other side. For example,
                // with [A, B, C], left A and right B, the left pager gets [A, C] at index 0 and
                // the right pager gets [B, C] at index 0.
                val leftCompareCarList =
                    compareCarList.minus(rightCar)

                updateLeftCompareList(leftCompareCarList)
                leftVerticalViewPager.setCurrentItem(
                    leftCompareCarList.indexOf(leftCar),
                    true
                )

                updateRightCompareList(compareCarList.minus(leftCar))
                rightVerticalViewPager.setCurrentItem(
                    compareCarList.minus(leftCar).indexOf(rightCar),
                    true
                )

                // Listeners are attached only after both pagers have been positioned.
                setPageChangeListeners()
            }
            // With a single car, it goes on the left side, the right-side name, delete button,
            // pager and arrows are hidden, and the rows are built with no right car and
            // differences off.
            compareCarList.size == 1 -> {
                leftCarId = compareCarList[0].carId
                val leftCar = compareCarList[0]
                requireView().findViewById<TextView>(R.id.leftCarModel).text = leftCar.carName
                requireView().findViewById<TextView>(R.id.rightCarModel).visibility =
                    View.INVISIBLE
                requireView().findViewById<TextView>(R.id.rightDelete).visibility =
                    View.INVISIBLE
                requireView().findViewById<VerticalViewPager>(R.id.rightCarVerticalViewPager).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.arrowUpRight).visibility =
                    View.INVISIBLE
                requireView().findViewById<ImageView>(R.id.arrowDownRight).visibility =
                    View.INVISIBLE

                catalogCompareCarsRecyclerAdapter.updateList(leftCar, null, false)

                updateLeftCompareList(compareCarList)
            }
        }
    }

    /**
     * Rebuilds the rows for the current pair using the presenter's isOnlyDifferencesShown flag.
     * Below the minimum count nothing is redrawn.
     */
    override fun showOnlyDifferences(compareCarList: List<CarToCompare>, needToShow: Boolean) {
        when {
            compareCarList.size >= Constants.MINIMAL_CARS_TO_COMPARE_COUNT -> {
                val leftCar = compareCarList.first { it.carId == leftCarId }
                val rightCar = compareCarList.first { it.carId == rightCarId }

                catalogCompareCarsRecyclerAdapter.updateList(
                    leftCar,
                    rightCar,
                    presenter.isOnlyDifferencesShown
                )
            }
        }
    }

    override fun carsToCompareCleared() {
        (activity as? MainActivity)?.onBackPressed()
    }

    /**
     * Keeps the rule that each pager excludes the car on the other side. The newly selected car is
     * found in the opposite list by indexOf, which relies on CarToCompare equality, and replaced
     * there by the old car. For example, with left [A, C], right [B, C], moving left from A to C
     * turns the right list into [B, A]. Then the id is updated and the rows and name are redrawn.
     */
    fun onCarToCompareChanged(
        oldCarToCompare: CarToCompare,
        newCarToCompare: CarToCompare,
        changedFrom: WhichAdapter
    ) {
        when (changedFrom) {
            WhichAdapter.LEFT -> {
                verticalRightPagerAdapter.carsToCompare[verticalRightPagerAdapter.carsToCompare
                    .indexOf(
                        newCarToCompare
                    )] = oldCarToCompare
                leftCarId = newCarToCompare.carId
                verticalRightPagerAdapter.notifyDataSetChanged()
                val rightCar =
                    verticalRightPagerAdapter.carsToCompare
                        .first { it.carId == rightCarId }
                // The opposite side's car is looked up again by its id after the swap. That car
                // stays in the list, because the new car was never the opposite car.
                catalogCompareCarsRecyclerAdapter.updateList(
                    newCarToCompare,
                    rightCar,
                    presenter.isOnlyDifferencesShown
                )
                requireView().findViewById<TextView>(R.id.leftCarModel).text =
                    newCarToCompare.carName
            }
            // This is the mirror of the LEFT case: the left list gets the old right car in place
            // of the new one.
            WhichAdapter.RIGHT -> {
                verticalLeftPagerAdapter.carsToCompare[verticalLeftPagerAdapter.carsToCompare
                    .indexOf(
                        newCarToCompare
                    )] = oldCarToCompare
                rightCarId = newCarToCompare.carId
                verticalLeftPagerAdapter.notifyDataSetChanged()
                val leftCar =
                    verticalLeftPagerAdapter.carsToCompare.first { it.carId == leftCarId }
                catalogCompareCarsRecyclerAdapter.updateList(
                    leftCar,
                    newCarToCompare,
                    presenter.isOnlyDifferencesShown
                )
                requireView().findViewById<TextView>(R.id.rightCarModel).text =
                    newCarToCompare.carName
            }
        }
    }

    /**
     * The tag is the fragment's class name. newInstance always creates the arguments bundle, which
     * the id setters depend on.
     */
    class Factory(private val category: DealerCategory) : FragmentFactory {
        override fun getTag(): String {
            return CatalogCompareCarsFragment::class.java.name
        }

        override fun newInstance(): CatalogCompareCarsFragment {
            val fragment = CatalogCompareCarsFragment()

            val args = Bundle()
            // Both ids start as null, so the first list received lets setCarIds choose the first
            // two cars.
            args.putString(LEFT_CAR_TO_COMPARE, null)
            args.putString(RIGHT_CAR_TO_COMPARE, null)
            args.putSerializable(CATEGORY, category)
            fragment.arguments = args

            return fragment
        }
    }

    companion object {
        private const val LEFT_CAR_TO_COMPARE = "LEFT_CAR_TO_COMPARE"
        private const val RIGHT_CAR_TO_COMPARE = "RIGHT_CAR_TO_COMPARE"
        private const val CATEGORY = "category"
    }
}
