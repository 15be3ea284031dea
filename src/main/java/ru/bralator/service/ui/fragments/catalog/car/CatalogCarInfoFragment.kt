/*
 * Shows the detail screen for one catalog car. providePresenter builds the presenter from a
 * screen-scoped DI component, and onCreate passes it the car id and dealer category taken from the
 * fragment arguments. The presenter then calls back through the CatalogCarInfoView methods to show
 * loading, failure, the car itself, and the favourite and compare icon states. onViewCreated sets
 * up the toolbar menu and both horizontal recyclers before any data arrives, so setCatalogCar can
 * push tabs and guarantees into adapters that already exist. setCatalogCar also stores the car in
 * catalogCar, which later menu and tab clicks read; while it is null those clicks do nothing.
 */
package ru.bralator.service.ui.fragments.catalog.car

import android.app.AlertDialog
import android.graphics.Paint
import android.os.Bundle
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso

import kotlinx.android.synthetic.main.catalog_modelinfo_feature_item.view.*
import kotlinx.android.synthetic.main.fragment_catalog_car_info.*

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.di.component.CatalogCarInfoScreenComponent
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.domain.models.catalog.car.CatalogCarFeature
import ru.bralator.service.domain.models.catalog.car.CatalogCarOptionsGroup
import ru.bralator.service.domain.models.dealer.Dealer
import ru.bralator.service.domain.models.dealer.DealerCategory
import ru.bralator.service.presentation.presenters.catalog.car.CatalogCarInfoPresenter
import ru.bralator.service.presentation.views.catalog.car.CatalogCarInfoView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.activities.PhotoGalleryActivity
import ru.bralator.service.ui.adapters.catalog.car.GuaranteeRecyclerAdapter
import ru.bralator.service.ui.adapters.catalog.car.OptionsRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.catalog.car.features.FeatureInfoFragment
import ru.bralator.service.ui.fragments.catalog.car.features.FeaturesFragment
import ru.bralator.service.ui.fragments.catalog.car.options.OptionsFragment
import ru.bralator.service.ui.fragments.catalog.car.order.CatalogCarOrderNoPayFragment
import ru.bralator.service.ui.fragments.catalog.car.order.CatalogCarOrderPayFragment
import ru.bralator.service.ui.fragments.dealers.DealerFragment
import ru.bralator.service.ui.fragments.misc.RecyclerItemDecoration
import ru.bralator.service.ui.utils.catalog.DealerPhoneNumberFormatterUtil
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.formatPriceWithCurrency

import ru.bralator.service.utils.dpToPx

/**
 * Factory.newInstance writes these argument keys and onCreate and initToolbar read them, so both
 * sides must use the same constants.
 */
private const val BUNDLE_KEY_CATALOG_CAR_ID = "BUNDLE_KEY_CATALOG_CAR_ID"
private const val BUNDLE_KEY_CATALOG_CAR_NAME = "BUNDLE_KEY_CATALOG_CAR_NAME"
private const val BUNDLE_KEY_CATALOG_CATEGORY = "BUNDLE_KEY_CATALOG_CATEGORY"
/**
 * Short category codes stored in the arguments. onCreate maps them back to DealerCategory, and any
 * other value, or a missing one, becomes PERSONAL.
 */
private const val CATALOG_CATEGORY_PARAM_PERSONAL = "pkw"
private const val CATALOG_CATEGORY_PARAM_COMMERCIAL = "nfz"

class CatalogCarInfoFragment : BaseToolbarFragment(), CatalogCarInfoView {

    @InjectPresenter
    lateinit var presenter: CatalogCarInfoPresenter

    /**
     * Null until the presenter calls setCatalogCar. The favourite menu handler and the option tab
     * click callback check it and ignore the tap while it is null.
     */
    private var catalogCar: CatalogCar? = null

    private lateinit var optionsRecyclerAdapter: OptionsRecyclerAdapter
    private lateinit var guaranteeRecyclerAdapter: GuaranteeRecyclerAdapter

    /**
     * Order matters: createOptionGroupTabs picks an image by group index, so entry 0 goes with the
     * first option group, entry 1 with the second, and so on.
     */
    private val optionGroupImgResourceList = listOf(
            R.drawable.catalog_modelinfo_tech_characteristics_tab,
            R.drawable.catalog_modelinfo_exterior_tab,
            R.drawable.catalog_modelinfo_options_tab,
            R.drawable.catalog_modelinfo_features_tab)

    /**
     * Lazy because getString needs an attached context; the first read is in initOptions during
     * onViewCreated. These four placeholder tabs, with ids 0 to 3, are shown until the car
     * arrives.
     */
    private val optionGroupsInitialTabList by lazy {
        listOf(
                OptionGroupTab(0, getString(R.string.catalog_modelinfo_options_tech_characteristics_title), optionGroupImgResourceList[0]),
                OptionGroupTab(1, getString(R.string.catalog_modelinfo_options_exterior_title), optionGroupImgResourceList[1]),
                OptionGroupTab(2, getString(R.string.catalog_modelinfo_options_interior_title), optionGroupImgResourceList[2]),
                OptionGroupTab(3, getString(R.string.catalog_modelinfo_options_option_title), optionGroupImgResourceList[3]))
    }

    @ProvidePresenter
    fun providePresenter(): CatalogCarInfoPresenter {
        // Creates a child component for this screen and hands it to the presenter as well. The !!
        // throws if the application component has not been built yet.
        val component: CatalogCarInfoScreenComponent = Injector.appComponent!!.plusCatalogCarInfoScreenComponent()
        return component.getCatalogCarInfoPresenter().apply { setComponent(component) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! throw if the fragment was created without Factory's arguments or without a car
        // id.
        presenter.catalogCarId = arguments!!.getString(BUNDLE_KEY_CATALOG_CAR_ID)!!
        presenter.dealerCategory = when (arguments!!.getString(BUNDLE_KEY_CATALOG_CATEGORY)) {
            CATALOG_CATEGORY_PARAM_PERSONAL -> DealerCategory.PERSONAL
            CATALOG_CATEGORY_PARAM_COMMERCIAL -> DealerCategory.COMMERCIAL
            else -> DealerCategory.PERSONAL
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_catalog_car_info, container, false)
    }

    /**
     * Order matters: initOptions and initGuarantees assign the lateinit adapters that
     * setCatalogCar writes into, so setCatalogCar must not run before this.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initOptions()
        initGuarantees()
    }

    /**
     * Each optional section is shown or hidden from the car's data in both directions, so a second
     * call with another car resets visibility instead of keeping the earlier state.
     */
    override fun setCatalogCar(catalogCar: CatalogCar) {
        this.catalogCar = catalogCar
        modelInfoContainer.visibility = View.VISIBLE
        if (catalogCar.hasDiscount()) {
            discount.visibility = View.VISIBLE
        } else {
            discount.visibility = View.GONE
        }
        if (catalogCar.onlinePaymentAvailable) {
            onlinePayment.visibility = View.VISIBLE
        }else{
            onlinePayment.visibility = View.GONE
        }
        modelName.text = catalogCar.name
        // A blank image source loads a white colour resource instead of a URL. NO_STORE keeps the
        // downloaded image out of Picasso's disk cache.
        if (catalogCar.imageSrc.isBlank()) {
            Picasso.get()
                    .load(R.color.white)
                    .fit()
                    .centerInside()
                    .networkPolicy(NetworkPolicy.NO_STORE)
                    .into(modelImage)
        } else {
            Picasso.get()
                    .load(catalogCar.imageSrc)
                    .fit()
                    .centerInside()
                    .networkPolicy(NetworkPolicy.NO_STORE)
                    .into(modelImage)
        }
        if (catalogCar.gallery.isNotEmpty()) {
            galleryButton.visibility = View.VISIBLE
            galleryButton.setOnClickListener {
                // context is null once the fragment is detached; the tap is then ignored and no
                // analytics event is sent.
                context?.let {
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click_autopage_gallery")
                    startActivity(PhotoGalleryActivity.getIntent(catalogCar.gallery, it))
                }
            }
        } else {
            galleryButton.visibility = View.GONE
        }

        if (catalogCar.videoGallery.isNotEmpty()) {
            videoButton.visibility = View.VISIBLE
            videoButton.setOnClickListener {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click_autopage_video")
                (activity as? MainActivity)?.addFragmentOnTop(VideoGalleryFragment.Factory(catalogCar))
            }
        } else {
            videoButton.visibility = View.GONE
        }
        // The order screen is chosen by onlinePaymentAvailable, the same flag that sets the buy or
        // book label further down.
        buyButton.setOnClickListener {
            (activity as? MainActivity)?.addFragmentOnTop(
                if (catalogCar.onlinePaymentAvailable) CatalogCarOrderPayFragment.Factory(catalogCar)
                else CatalogCarOrderNoPayFragment.Factory(catalogCar))
        }
        priceHint.setOnClickListener {
            AlertDialog.Builder(context)
                    .setTitle(R.string.catalog_modelinfo_hint_title)
                    .setMessage(R.string.catalog_modelinfo_hint_text)
                    .create()
                    .show()
        }
        price.text = catalogCar.currentPrice.formatPriceWithCurrency()
        if (catalogCar.hasDiscount()) {
            oldPrice.visibility = View.VISIBLE
            oldPrice.text = catalogCar.originalPrice.formatPriceWithCurrency()
            // ORs in the strike-through flag so the paint flags already set on the view are kept.
            oldPrice.paintFlags = oldPrice.paintFlags.or(Paint.STRIKE_THRU_TEXT_FLAG)
        } else {
            oldPrice.visibility = View.GONE
        }

        if (catalogCar.onlinePaymentAvailable) {
            buyButton.text = getString(R.string.catalog_modelinfo_buy)
        } else {
            buyButton.text = getString(R.string.catalog_modelinfo_book)
        }

        // Only the first phone is shown. A null dealer, a null list or an empty list leaves
        // dealerPhone as it was. activity!! throws if the fragment is detached.
        catalogCar.dealer?.phones?.let{
            val phones: List<String> = it
            if (phones.isNotEmpty()) {
                dealerPhone.text = DealerPhoneNumberFormatterUtil.formatDealerNumber(phones.first(), activity!!.applicationContext)
                // Linkify makes the formatted number a tappable phone link; the click listener
                // added below only logs an analytics event.
                Linkify.addLinks(dealerPhone, Linkify.PHONE_NUMBERS)
                dealerPhone.setOnClickListener {
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click_autopage_phone")
                }
            }
        }
        // isNullOrEmpty on the nullable chain covers both a missing dealer and an empty name, so
        // the listener's !! calls rely on the dealer that passed this check.
        if (!catalogCar.dealer?.name.isNullOrEmpty()) {
            dealerName.text = catalogCar.dealer?.name
            // Dealer slots not filled from CatalogDealer are set to 0, "", 0.0 and false; a
            // missing phone or email is passed as "".
            dealerName.setOnClickListener {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click_autopage_dealer")
                (activity as? MainActivity)?.addFragmentOnTop(DealerFragment.Factory(Dealer(0, "", catalogCar.dealer!!.name, composeDealerAddress(catalogCar.dealer!!), 0.0, 0.0, catalogCar.dealer!!.url, catalogCar.dealer!!.phones.firstOrNull() ?: "", catalogCar.dealer!!.emails.firstOrNull() ?: "", false)))
            }
        }

        // The features, options and guarantee sections are hidden when their lists are empty.
        if (catalogCar.featuresList.isNotEmpty()) {
            featuresContainer.visibility = View.VISIBLE
            initFeatures(catalogCar.featuresList)
        } else {
            featuresContainer.visibility = View.GONE
        }

        if (catalogCar.catalogCarOptionGroups.isNotEmpty()) {
            optionsContainer.visibility = View.VISIBLE
            // Replaces the four placeholder tabs with one tab per real option group, in the car's
            // group order.
            optionsRecyclerAdapter.updateOptionTabs(createOptionGroupTabs(catalogCar.catalogCarOptionGroups))
        } else {
            optionsContainer.visibility = View.GONE
        }

        if (catalogCar.guaranteeList.isNotEmpty()) {
            guaranteeContainer.visibility = View.VISIBLE
            // sortedBy returns a new list in ascending sort order, so the car's own list is left
            // unchanged.
            guaranteeRecyclerAdapter.updateGuaranteeList(catalogCar.guaranteeList.sortedBy { it.sort })
        } else {
            guaranteeContainer.visibility = View.GONE
        }
    }

    /**
     * Example: city "Kazan" and address "Lenina 1" give "Kazan, Lenina 1"; a blank or
     * whitespace-only city gives just "Lenina 1".
     */
    private fun composeDealerAddress(catalogDealer: CatalogDealer): String {
        return if (catalogDealer.city.isNotBlank()) {
            catalogDealer.city + ", " + catalogDealer.address
        } else {
            catalogDealer.address
        }
    }

    /**
     * Hides the failure message, so a retry after showLoadingFailed does not show the message and
     * the loader together.
     */
    override fun showLoading() {
        loadingFailedMessage.visibility = View.GONE
        loader.visibility = View.VISIBLE
    }

    /**
     * Also shows the container, undoing the GONE that showLoadingFailed sets.
     */
    override fun hideLoading() {
        modelInfoContainer.visibility = View.VISIBLE
        loader.visibility = View.GONE
    }

    override fun showCarAddedToFavourite() {
        Toast.makeText(context, R.string.catalog_add_favourites, Toast.LENGTH_SHORT).show()
    }

    override fun showCarRemovedFromFavourite() {
        Toast.makeText(context, R.string.catalog_remove_favourites, Toast.LENGTH_SHORT).show()
    }

    override fun showCarAddedToCompare() {
        Toast.makeText(context, R.string.catalog_add_compare, Toast.LENGTH_SHORT).show()
    }

    override fun showCarRemovedFromCompare() {
        Toast.makeText(context, R.string.catalog_remove_compare, Toast.LENGTH_SHORT).show()
    }

    /**
     * Both branches enable the item, which initToolbar and showLoadingFailed disable; only the
     * icon differs, blue when the car is in the compare list and grey otherwise.
     */
    override fun setCompareButton(isCarInCompareList: Boolean) {
        loadingFailedMessage.visibility = View.GONE
        if (isCarInCompareList) {
            toolbar.menu.findItem(R.id.toolbarCompareIcon).apply {
                setIcon(R.drawable.ic_compare_blue)
                isEnabled = true
            }
        } else {
            toolbar.menu.findItem(R.id.toolbarCompareIcon).apply {
                setIcon(R.drawable.ic_compare_grey)
                isEnabled = true
            }
        }
    }

    /**
     * Same pattern as setCompareButton: the icon shows the favourite state, and the item is
     * enabled either way.
     */
    override fun setFavouriteButtonState(isFavourite: Boolean) {
        loadingFailedMessage.visibility = View.GONE
        if (isFavourite) {
            toolbar.menu.findItem(R.id.toolbarFavouriteIcon).apply {
                setIcon(R.drawable.ic_favorite_on_blue)
                isEnabled = true
            }
        } else {
            toolbar.menu.findItem(R.id.toolbarFavouriteIcon).apply {
                setIcon(R.drawable.ic_favorite_grey)
                isEnabled = true
            }
        }
    }

    /**
     * Disabling both menu items blocks compare and favourite taps until setCompareButton or
     * setFavouriteButtonState enables them again.
     */
    override fun showLoadingFailed() {
        modelInfoContainer.visibility = View.GONE
        loadingFailedMessage.visibility = View.VISIBLE
        toolbar.menu.findItem(R.id.toolbarCompareIcon).isEnabled = false
        toolbar.menu.findItem(R.id.toolbarFavouriteIcon).isEnabled = false
    }

    /**
     * Shows at most three features inline, in sort order. The "all" link, which opens the full
     * sorted list, appears only when there are more. Example: five features show the first three
     * plus the link; two show both and hide the link.
     */
    private fun initFeatures(featureList: List<CatalogCarFeature>) {
        val sortedFeatureList = featureList.sortedBy { it.sort }
        val maxCount = 3
        if (sortedFeatureList.size > maxCount) {
            featuresAll.visibility = View.VISIBLE
            featuresAll.setOnClickListener {
                (activity as? MainActivity)?.addFragmentOnTop(FeaturesFragment.Factory(sortedFeatureList, null, presenter.dealerCategory))
            }
        } else {
            featuresAll.visibility = View.GONE
        }
        // Clears earlier rows so that a repeated setCatalogCar does not append a second set.
        featuresListContainer.removeAllViews()
        val featuresCount = Math.min(maxCount, sortedFeatureList.size)
        for (i in 0 until featuresCount) {
            val itemView = layoutInflater.inflate(
                    R.layout.catalog_modelinfo_feature_item,
                    featuresListContainer,
                    false)
            // The icon URL is built from the feature id; if loading fails, the error placeholder
            // is shown.
            Picasso.get()
                    .load("https://cdn.example/avn/option_images/icons/s/${sortedFeatureList[i].id}.png")
                    .fit()
                    .centerInside()
                    .networkPolicy(NetworkPolicy.NO_STORE)
                    .error(R.drawable.catalog_feature_error_placeholder)
                    .into(itemView.featureImg)
            itemView.featureTitle.text = sortedFeatureList[i].fullName
            val featureDescriptionView = itemView.featureDescription
            // trim makes a whitespace-only description count as empty, so it is hidden and gets no
            // click handler.
            if (sortedFeatureList[i].description.trim().isEmpty()) {
                featureDescriptionView.visibility = View.GONE
            } else {
                featureDescriptionView.visibility = View.VISIBLE
                featureDescriptionView.setOnClickListener {
                    (activity as? MainActivity)?.addFragmentOnTop(FeatureInfoFragment.Factory(sortedFeatureList[i]))
                }
            }
            // The last shown item has no divider below it
            if (i == Math.min(maxCount, sortedFeatureList.size) - 1) {
                itemView.featureDividingLine.visibility = View.GONE
            }
            featuresListContainer.addView(itemView)
        }
    }

    private fun initToolbar() {
        // The title comes from the arguments, so it is visible before the car has loaded.
        toolbar.title = arguments!!.getString(BUNDLE_KEY_CATALOG_CAR_NAME)

        toolbar.inflateMenu(R.menu.toolbar_catalog_car_info)
        // Both items start disabled; the presenter enables them through setCompareButton and
        // setFavouriteButtonState.
        toolbar.menu.findItem(R.id.toolbarCompareIcon).isEnabled = false
        toolbar.menu.findItem(R.id.toolbarFavouriteIcon).isEnabled = false

        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.toolbarCompareIcon -> {
                    // The presenter's flag decides whether to add or remove; the icon changes only
                    // when the presenter later calls setCompareButton.
                    if (presenter.isCarInCompareList) {
                        presenter.deleteCarFromCompare()
                    } else {
                        presenter.addCarToCompare()
                    }
                    true
                }
                R.id.toolbarFavouriteIcon -> {
                    // Favourites need a loaded car with a dealer
                    val car = catalogCar ?: return@setOnMenuItemClickListener true
                    // The favourite is identified by the dealer's externalId together with the
                    // car's vin.
                    car.dealer ?: return@setOnMenuItemClickListener true
                    if (presenter.isCarFavourite) {
                        presenter.deleteCarFromFavourite(car.dealer!!.externalId, car.vin)
                    } else {
                        presenter.addCarToFavourite(car.dealer!!.externalId, car.vin)
                    }
                    true
                }
                else -> false
            }
        }
    }

    private fun initGuarantees() {
        // Tapping a guarantee opens its info screen on top of the current one.
        guaranteeRecyclerAdapter = GuaranteeRecyclerAdapter { guarantee ->
            (activity as? MainActivity)?.addFragmentOnTop(GuaranteeInfoFragment.Factory(guarantee))
        }
        guaranteeRecycler.adapter = guaranteeRecyclerAdapter
        // context!! throws if the fragment is not attached; it is attached here because this runs
        // from onViewCreated.
        guaranteeRecycler.layoutManager = LinearLayoutManager(context!!, RecyclerView.HORIZONTAL, false)
        // Spacing values of 12 and 20 dp, converted to pixels for this device.
        guaranteeRecycler.addItemDecoration(
                RecyclerItemDecoration(context!!.dpToPx(12), context!!.dpToPx(20)))
    }

    private fun initOptions() {
        // A tab tap opens the options screen at that tab's group id. Taps on the placeholder tabs
        // before the car loads are ignored, because catalogCar is still null.
        optionsRecyclerAdapter = OptionsRecyclerAdapter(optionGroupsInitialTabList, { optionGroupTab ->
            catalogCar?.let { catalogCar ->
                (activity as? MainActivity)?.addFragmentOnTop(
                        OptionsFragment.Factory(catalogCar.catalogCarOptionGroups, optionGroupTab.optionGroupId))
            }
        })
        optionsRecycler.adapter = optionsRecyclerAdapter
        optionsRecycler.layoutManager = LinearLayoutManager(context!!, RecyclerView.HORIZONTAL, false)
        optionsRecycler.addItemDecoration(
                RecyclerItemDecoration(context!!.dpToPx(12), context!!.dpToPx(20)))
    }

    /**
     * Tab ids are the group's position in the list. Example: with six groups, groups 0 to 3 get
     * their own images and groups 4 and 5 reuse image 0.
     */
    private fun createOptionGroupTabs(optionGroups: List<CatalogCarOptionsGroup>): List<OptionGroupTab> {
        val size = optionGroups.size
        val groupTabs = ArrayList<OptionGroupTab>(size)
        for (index in 0 until size) {
            val optionGroup = optionGroups[index]
            // Groups beyond the known images reuse the first image
            val imgRes= if (index < optionGroupImgResourceList.size) index else 0
            groupTabs.add(
                OptionGroupTab(
                    index,
                    optionGroup.title,
                    optionGroupImgResourceList[imgRes]
                )
            )
        }
        return groupTabs
    }

    /**
     * Builds the fragment and its arguments; getTag returns the class name for every instance.
     */
    class Factory(private val catalogCarId: String,
                  private val catalogCarFullName: String,
                  private val catalogCategory: DealerCategory) : FragmentFactory {

        override fun getTag() = CatalogCarInfoFragment::class.java.name

        override fun newInstance() = CatalogCarInfoFragment().apply {
            arguments = Bundle().apply {
                putString(BUNDLE_KEY_CATALOG_CAR_ID, catalogCarId)
                putString(BUNDLE_KEY_CATALOG_CAR_NAME, catalogCarFullName)
                // Stores the short code that onCreate maps back to the same DealerCategory.
                when (catalogCategory) {
                    DealerCategory.PERSONAL ->
                        putString(BUNDLE_KEY_CATALOG_CATEGORY, CATALOG_CATEGORY_PARAM_PERSONAL)
                    DealerCategory.COMMERCIAL ->
                        putString(BUNDLE_KEY_CATALOG_CATEGORY, CATALOG_CATEGORY_PARAM_COMMERCIAL)
                }
            }
        }
    }

    /**
     * Tab model shared by the placeholder list and createOptionGroupTabs; optionGroupId is the
     * group's list index that OptionsFragment receives.
     */
    class OptionGroupTab(
            val optionGroupId: Int,
            val optionGroupLabel: String,
            val optionGroupImgResource: Int)
}
