/*
 * Shows the cost step of a service booking. When the view is created, the fragment asks its
 * presenter for a calculation. The result comes back through the view callbacks, and the fragment
 * then draws the dealer, the main works with their materials, and any optional additional works.
 * Main totals are added up while the rows are drawn. Additional totals are replaced each time the
 * presenter reports a new ticked selection. The ServiceEntryRequestModel from the arguments is
 * filled with dealer details, the chosen ids and the formatted total, then passed to the date and
 * time step.
 */
package ru.bralator.service.ui.fragments.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.garage.GarageInfoType
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.service.ServiceEntryCalculationRequestModel
import ru.bralator.service.domain.models.service.ServiceEntryCategoriesModel
import ru.bralator.service.domain.models.service.ServiceEntryCategoryWorksModel
import ru.bralator.service.domain.models.service.ServiceEntryDataModel
import ru.bralator.service.domain.models.service.ServiceEntryDealerModel
import ru.bralator.service.domain.models.service.ServiceEntryMaterialsModel
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.domain.models.service.ServiceEntryWorksModel
import ru.bralator.service.presentation.presenters.service.ServiceEntryWorkCostPresenter
import ru.bralator.service.presentation.views.service.ServiceEntryWorkCostView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.profile.GarageInfoFragment
import ru.bralator.service.utils.AnalyticsHelper

class ServiceEntryWorkCostFragment : BaseFragment(), ServiceEntryWorkCostView {

    @InjectPresenter
    lateinit var presenter: ServiceEntryWorkCostPresenter

    /**
     * Car, type, mileage and request model are read from the arguments in onCreate and passed on
     * unchanged to the next fragments, except the request model, which this fragment fills in.
     */
    private lateinit var userCars: GarageUserCars
    private var typeEnum = ""
    private var mileage = ""
    private lateinit var data: ServiceEntryRequestModel
    /**
     * Summed row by row in showMainWorks and showMaterialsTechWorks; zeroed by initSummary before
     * each redraw.
     */
    private var sumWorks = 0.0
    private var sumMaterials = 0.0
    private var mainSum = 0.0
    /**
     * The three additional values are never summed here; they are overwritten with the presenter's
     * figures in showAdditionalCost.
     */
    private var sumAdditionalWorks = 0.0
    private var sumAdditionalMaterials = 0.0
    private var additionalSum = 0.0
    /**
     * Grand total (mainSum plus additionalSum), written to the request as its cost string when the
     * user continues.
     */
    private var commonSumCalc = 0.0
    /**
     * Holds all main work ids first, then the material ids of each work in the order the works
     * arrive.
     */
    private var mainIdList: MutableList<Int> = mutableListOf()
    private var additionalIdList: MutableList<Int> = mutableListOf()

    @ProvidePresenter
    fun providePresenter(): ServiceEntryWorkCostPresenter {
        // Injector.appComponent must already be set, or the !! throws; the object built by the
        // component receives that same component through setComponent before it is returned as the
        // presenter.
        val component = Injector.appComponent!!.plusServiceEntryWorkCostComponent()
        val fragment = component.getServiceEntryWorkCostFragment()
        fragment.setComponent(component)
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All four arguments are put in by Factory.newInstance; a fragment built any other way has
        // no arguments, and each !! here throws.
        typeEnum = arguments?.getString(ENUM_TYPE)!!
        userCars = arguments?.getParcelable(USER_CAR_DATA)!!
        mileage = arguments?.getString(MILEAGE)!!
        data = arguments?.getParcelable(DATA_FOR_REQUEST)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_service_entry_work_cost, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.setProgressForStepLine(STEP)
        // mileage must hold plain integer text, since toInt throws NumberFormatException
        // otherwise, e.g. "15000" passes and "15 000" does not.
        presenter.getCost(
            ServiceEntryCalculationRequestModel(
                userCars.carModelKitCode,
                userCars.dealerCode,
                mileage.toInt(),
                userCars.carModelPurchaseDate
            )
        )
        // Listeners are set here rather than in onCreate because requireView needs the inflated
        // view.
        initButtons()
    }

    override fun onStart() {
        super.onStart()
        (activity as? MainActivity)?.visibleServiceEntryContainer()
    }

    /**
     * The progress layout and the content layout are shown in turn, so only one of them is visible
     * at a time.
     */
    override fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.layoutProgress).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.layoutContent).visibility = View.GONE
    }

    override fun hideLoading() {
        requireView().findViewById<LinearLayout>(R.id.layoutProgress).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layoutContent).visibility = View.VISIBLE
    }

    override fun showCostData(data: ServiceEntryDataModel, isDealerChanged: Boolean) {
        // Sums and ids are reset before each redraw, so a repeated showCostData call does not add
        // onto the previous totals or list a work twice in the request.
        initSummary()
        requireView().findViewById<LinearLayout>(R.id.layoutContent).visibility = View.VISIBLE
        // Dealer text and request fields are set first; the works, materials and additional
        // sections follow, and showCommonSum comes last because it reads sumWorks and sumMaterials
        // that the two earlier calls build up.
        showDealer(data.dealer.name, isDealerChanged)
        addDataModel(data.dealer)
        showMainWorks(data.works)
        showMainMaterials(data.works)
        // A null or empty category list leaves the additional works section as it already was, so
        // it only becomes visible when categories exist.
        data.categories?.takeIf { it.isNotEmpty() }?.let {
            requireView().findViewById<LinearLayout>(R.id.layoutAdditionalWorks).visibility = View.VISIBLE
            showAdditionalWorks(it)
        }
        showCommonSum()
    }

    override fun showErrorCostMessage(message: Int) {
        requireView().findViewById<LinearLayout>(R.id.layoutContent).visibility = View.GONE
        // Content is hidden first, and dismissing the dialog then leaves the screen.
        showErrorMessage(message)
    }

    override fun showAdditionalWorksViews(list: List<ServiceEntryMaterialsModel>) {
        // An empty list hides both the container and its section; otherwise both are made visible
        // and the card is rebuilt from scratch.
        if (list.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.layoutContainerAdditionalMaterials).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layoutAdditionalMaterials).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutContainerAdditionalMaterials).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layoutAdditionalMaterials).visibility = View.VISIBLE
            showAdditionalMaterials(list)
        }
    }

    override fun showAdditionalCost(workCost: Double, materialCost: Double, commonCost: Double, ids: List<Int>) {
        // The presenter's figures replace the earlier additional state instead of adding to it, so
        // unticking a box lowers the totals. The id list is kept as given and later sent with the
        // request.
        this.additionalIdList = ids as MutableList<Int>
        sumAdditionalMaterials = materialCost
        sumAdditionalWorks = workCost
        additionalSum = commonCost
        requireView().findViewById<TextView>(R.id.additionalWorksSum).text = getStringFormatted(sumAdditionalWorks)
        requireView().findViewById<TextView>(R.id.additionalMaterialsSum).text = getStringFormatted(sumAdditionalMaterials)
        // Recomputes the grand total, e.g. main 1500.0 plus additional 300.0 shows 1800.00.
        showCommonSum()
    }

    private fun showAdditionalMaterials(materials: List<ServiceEntryMaterialsModel>) {
        // Clearing first means each call leaves exactly one additional materials card.
        requireView().findViewById<LinearLayout>(R.id.layoutContainerAdditionalMaterials).removeAllViews()
        val layout = layoutInflater.inflate(
            R.layout.layout_expandable_card_additional_materials, requireView().findViewById(R.id.layoutContainerAdditionalMaterials),
            false
        ) as LinearLayout
        // The card is freshly inflated, so this only drops any rows its own layout declares before
        // the materials are added.
        layout.findViewById<LinearLayout>(R.id.serviceContainer).removeAllViews()
        val serviceContainer = layout.findViewById<LinearLayout>(R.id.serviceContainer)
        showMaterialsAdd(materials, serviceContainer)
        requireView().findViewById<LinearLayout>(R.id.layoutContainerAdditionalMaterials).addView(layout)
    }

    private fun showMaterialsAdd(
        materials: List<ServiceEntryMaterialsModel>,
        materialsContainer: LinearLayout
    ) {
        // Rows here change no sum or id; the additional material cost comes from
        // showAdditionalCost.
        materials.map { materialClarifying ->
            val constraintInflater = layoutInflater.inflate(
                R.layout.service_entry_works_layout,
                materialsContainer,
                false
            ) as LinearLayout
            constraintInflater.findViewById<TextView>(R.id.textViewWorkType).text = materialClarifying.name
            constraintInflater.findViewById<TextView>(R.id.textViewSummary).text =
                getString(getTypeCount(materialClarifying.count), materialClarifying.count.toString())
            constraintInflater.findViewById<TextView>(R.id.textViewPrice).text =
                getStringFormatted(materialClarifying.sum)
            materialsContainer.addView(constraintInflater)
        }
    }

    private fun addDataModel(dealer: ServiceEntryDealerModel) {
        // Copies the dealer chosen by the calculation into the shared request model so the
        // following steps can use it.
        data.apply {
            dealerAddress = dealer.address
            dealerCity = dealer.city
            dealerName = dealer.name
            dealerCode = dealer.code.toString()
            // When the dealer has no phones, or the list is null, an empty string is stored;
            // otherwise only the first phone is kept.
            dealerPhone = if (dealer.phones.isNullOrEmpty()) "" else dealer.phones.first()
        }
    }

    private fun initButtons() {
        // Opens the dealer list on top of the service flow with type, mileage and car; note this
        // factory takes them in that order, unlike the others.
        requireView().findViewById<Button>(R.id.buttonChooseDealer).setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_select_other_dealer")
            (activity as? MainActivity)?.addFragmentOnTopService(
                ServiceEntryDealersFragment.Factory(typeEnum, mileage, userCars)
            )
        }
        requireView().findViewById<Button>(R.id.buttonEntryToDealer).setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_next_main_3")
            // Ids and total are copied into the request only at this moment, so the request
            // carries whatever selection is current when the button is pressed.
            data.main = mainIdList
            data.additional = additionalIdList
            // The cost is stored as the display string, e.g. 1800.0 becomes the rouble resource
            // wrapped around "1800.00".
            data.cost = getStringFormatted(commonSumCalc)
            (activity as? MainActivity)?.addFragmentOnTopService(
                ServiceDateAndTimeFragment.Factory(typeEnum, userCars, mileage, data)
            )
        }
        requireView().findViewById<ImageView>(R.id.iv_disclaimer_service_cost).setOnClickListener {
            // Needs the activity to be a MainActivity, otherwise the !! on its fragment manager
            // throws.
            GarageInfoFragment(GarageInfoType.DISCLAIMER_SERVICE_ENTRY)
                .show((activity as? MainActivity)?.supportFragmentManager!!,
                    GarageInfoFragment::class.java.toString())
        }
    }

    private fun showErrorMessage(message: Int) {
        // Pressing OK or dismissing the dialog any other way runs onBackPressed, so an error
        // always leaves this step.
        AlertDialog.Builder(context!!)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.dismiss()
            }
            .setOnDismissListener { (activity as? MainActivity)?.onBackPressed() }.create().show()
    }

    /**
     * Ids are reset to new lists so that nothing from a previous response stays in the request.
     */
    private fun initSummary() {
        sumWorks = 0.0
        sumMaterials = 0.0
        mainSum = 0.0
        sumAdditionalWorks = 0.0
        sumAdditionalMaterials = 0.0
        additionalSum = 0.0
        commonSumCalc = 0.0
        mainIdList = mutableListOf()
        additionalIdList = mutableListOf()
    }

    private fun showCommonSum() {
        // mainSum is derived here rather than while drawing, e.g. works 1000.0 plus materials
        // 500.0 gives 1500.0.
        mainSum = sumWorks + sumMaterials
        commonSumCalc = mainSum + additionalSum
        requireView().findViewById<TextView>(R.id.commonSum).text = getStringFormatted(commonSumCalc)
    }

    private fun showDealer(dealer: String, isDealerChanged: Boolean) {
        // An empty dealer name leaves both dealer texts untouched.
        if (dealer.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.textViewDealerName).text = dealer
            // A changed dealer is shown by plain name and flagged in the request; the flag is only
            // ever set to true here. An unchanged dealer is shown inside the service_entry_dealer
            // string with a leading space.
            if (isDealerChanged) {
                requireView().findViewById<TextView>(R.id.textViewFavoriteDealer).text = dealer
                data.isDealerChanged = isDealerChanged
            } else {
                requireView().findViewById<TextView>(R.id.textViewFavoriteDealer).text =
                    getString(R.string.service_entry_dealer, " $dealer")
            }
        }

    }

    private fun showMainWorks(works: List<ServiceEntryWorksModel>) {
        // The container is cleared and one card is rebuilt, so a redraw does not stack cards.
        requireView().findViewById<LinearLayout>(R.id.layoutContainerWorks).removeAllViews()
        val layoutWork = layoutInflater.inflate(
            R.layout.layout_expandable_card_works,
            requireView().findViewById(R.id.layoutContainerWorks),
            false
        ) as LinearLayout
        layoutWork.findViewById<LinearLayout>(R.id.serviceContainer).removeAllViews()
        works.map { data ->
            val constraintInflater = layoutInflater.inflate(
                R.layout.service_entry_works_layout,
                layoutWork.findViewById(R.id.serviceContainer),
                false
            ) as LinearLayout
            constraintInflater.findViewById<TextView>(R.id.textViewWorkType).text = data.name
            constraintInflater.findViewById<TextView>(R.id.textViewSummary).text =
                getString(R.string.service_entry_time_work, " ${data.time}")
            constraintInflater.findViewById<TextView>(R.id.textViewPrice).text =
                getStringFormatted(data.sum)
            // Every work adds both its sum and its id, so the works total equals the sum of the
            // rows shown, and each row's id goes to the request as main.
            sumWorks += data.sum
            layoutWork.findViewById<LinearLayout>(R.id.serviceContainer).addView(constraintInflater)
            mainIdList.add(data.id)
        }
        requireView().findViewById<LinearLayout>(R.id.layoutContainerWorks).addView(layoutWork)
        requireView().findViewById<TextView>(R.id.workSum).text = getStringFormatted(sumWorks)
    }

    private fun showMainMaterials(works: List<ServiceEntryWorksModel>) {
        requireView().findViewById<LinearLayout>(R.id.layoutContainerMaterialsDetails).removeAllViews()
        val layoutMaterial = layoutInflater.inflate(
            R.layout.layout_expandable_card_material, requireView().findViewById(R.id.layoutContainerMaterialsDetails),
            false
        ) as LinearLayout
        layoutMaterial.findViewById<LinearLayout>(R.id.serviceContainer).removeAllViews()
        // The materials of all works are gathered into one shared card; sumMaterials is filled by
        // showMaterialsTechWorks, which is why materialsCost is set only after the loop.
        works.map { serviceEntryWorksModel ->
            val materials = serviceEntryWorksModel.materials
            showMaterialsTechWorks(materials, layoutMaterial.findViewById(R.id.serviceContainer))
        }
        requireView().findViewById<TextView>(R.id.materialsCost).text = getStringFormatted(sumMaterials)
        requireView().findViewById<LinearLayout>(R.id.layoutContainerMaterialsDetails).addView(layoutMaterial)
    }

    private fun showMaterialsTechWorks(
        materials: List<ServiceEntryMaterialsModel>,
        materialsContainer: LinearLayout
    ) {
        materials.map { serviceEntryMaterialsModel ->
            val constraintInflater = layoutInflater.inflate(
                R.layout.service_entry_works_layout,
                materialsContainer,
                false
            ) as LinearLayout
            constraintInflater.findViewById<TextView>(R.id.textViewWorkType).text = serviceEntryMaterialsModel.name
            constraintInflater.findViewById<TextView>(R.id.textViewSummary).text =
                getString(
                    getTypeCount(serviceEntryMaterialsModel.count),
                    serviceEntryMaterialsModel.count.toString()
                )
            constraintInflater.findViewById<TextView>(R.id.textViewPrice).text = getStringFormatted(
                serviceEntryMaterialsModel.sum
            )
            materialsContainer.addView(constraintInflater)
            // Unlike additional materials, main materials count toward the total and go into the
            // main id list.
            sumMaterials += serviceEntryMaterialsModel.sum
            mainIdList.add(serviceEntryMaterialsModel.id)
        }
    }

    private fun showAdditionalWorks(categories: List<ServiceEntryCategoriesModel>) {
        // Works of every category are flattened into one card with no category headings.
        requireView().findViewById<LinearLayout>(R.id.layoutContainerAdditionalWorks).removeAllViews()
        val layoutWork = layoutInflater.inflate(
            R.layout.layout_expandable_card_additional_works, requireView().findViewById(R.id.layoutContainerAdditionalWorks),
            false
        ) as LinearLayout
        layoutWork.findViewById<LinearLayout>(R.id.serviceContainer).removeAllViews()
        categories.map { serviceEntryCategoriesModel ->
            val works = serviceEntryCategoriesModel.works
            showAdditional(works, layoutWork.findViewById(R.id.serviceContainer))
        }
        // Right after initSummary this is 0.00; the real value arrives later through
        // showAdditionalCost.
        requireView().findViewById<TextView>(R.id.additionalWorksSum).text = getStringFormatted(sumAdditionalWorks)
        requireView().findViewById<LinearLayout>(R.id.layoutContainerAdditionalWorks).addView(layoutWork)
    }

    private fun showAdditional(
        works: List<ServiceEntryCategoryWorksModel>,
        workContainer: LinearLayout
    ) {
        works.map { data ->
            val constraintInflater = layoutInflater.inflate(
                R.layout.service_entry_additional_works_layout,
                workContainer,
                false
            ) as LinearLayout
            constraintInflater.findViewById<TextView>(R.id.textViewWorkType).text = data.name
            constraintInflater.findViewById<TextView>(R.id.textViewSummary).text =
                getString(R.string.service_entry_time_work, " ${data.time}")
            constraintInflater.findViewById<TextView>(R.id.textViewPrice).text = getStringFormatted(data.sum)
            // No id is recorded when the row is drawn: its box starts clear, and showAdditionalCost
            // sets the list from the boxes the user ticks.
            constraintInflater.findViewById<AppCompatCheckBox>(R.id.checkBoxAdditional)
                .setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_add_more_work")
                        // The presenter is told about the work's materials and about the work
                        // itself, with the same flag, on each tick and untick.
                        presenter.additionalMaterials(data.materials, true)
                        presenter.calculateAdditional(data, true)
                    } else {
                        presenter.additionalMaterials(data.materials, false)
                        presenter.calculateAdditional(data, false)
                    }
                }
            workContainer.addView(constraintInflater)
        }
    }

    private fun getStringFormatted(sum: Double): String {
        // Formats to two decimals using the default locale, e.g. 1234.5 becomes "1234.50", then
        // wraps it in the rouble resource.
        return getString(R.string.service_entry_rouble, String.format(FORMATTER_TWO_NUM_AFTER_DOT, sum))
    }

    // Whole counts and fractional counts use different string resources
    private fun getTypeCount(count: Double): Int {
        // FORMATTER_DOT is split on as literal text, not a regex; e.g. 3.0 becomes ["3","0"], and
        // a zero after the dot selects the whole-count wording.
        val listString = count.toString().split(FORMATTER_DOT)
        if (listString.isEmpty()) {
            return R.string.service_entry_empty_string
        }
        return if (listString.last().toInt() == 0) R.string.service_entry_count_work else R.string.service_entry_value_work
    }

    class Factory(
        private val type: String,
        private val cars: GarageUserCars,
        private val mileageCar: String,
        private var dataRequest: ServiceEntryRequestModel
    ) : FragmentFactory {
        override fun getTag(): String {
            return ServiceEntryWorkCostFragment::class.java.name
        }

        override fun newInstance(): ServiceEntryWorkCostFragment {
            // Puts the values under the same keys that onCreate reads back, so every key read
            // there is present.
            return ServiceEntryWorkCostFragment().apply {
                arguments = Bundle().apply {
                    putString(ENUM_TYPE, type)
                    putParcelable(USER_CAR_DATA, cars)
                    putString(MILEAGE, mileageCar)
                    putParcelable(DATA_FOR_REQUEST, dataRequest)
                }
            }
        }
    }

    companion object {
        private const val ENUM_TYPE = "ENUM_TYPE"
        private const val USER_CAR_DATA = "USER_CAR_DATA"
        private const val MILEAGE = "MILEAGE"
        private const val DATA_FOR_REQUEST = "DATA_FOR_REQUEST"
        private const val FORMATTER_DOT = "."
        private const val FORMATTER_TWO_NUM_AFTER_DOT = "%.2f"
        /**
         * Step index passed to the activity's step line progress in onViewCreated.
         */
        private const val STEP = 2
    }
}
