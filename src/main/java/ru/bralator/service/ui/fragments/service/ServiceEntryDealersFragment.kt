/*
 * Runs the dealer-selection step of a service booking. onCreate reads the car, service type,
 * mileage and the partly filled request from the arguments. A dealer request is then sent, either
 * with the device location once a permission result allows it, or without it. The presenter calls
 * back to supply dealers, city lists and filters; the fragment draws city tags in up to two rows
 * and filters the dealer list by the selected cities and the search text. selectedCityList is
 * shared state: tag clicks, the search box and presenter callbacks all change it. The adapter is
 * lateinit, so showDealers must run before any filtering call reaches filterAdapter.
 */
package ru.bralator.service.ui.fragments.service

import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import io.sentry.Sentry

import kotlinx.android.synthetic.main.fragment_service_entry_dealers.*

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.domain.models.service.ServiceEntryDealersListModel
import ru.bralator.service.domain.models.service.ServiceEntryDealersRequestModel
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.domain.models.service.TypeEnum
import ru.bralator.service.presentation.presenters.service.ServiceEntryDealerPresenter
import ru.bralator.service.presentation.views.service.ServiceEntryDealerView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.ServiceDealersAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.utils.AnalyticsHelper

/**
 * Also acts as the row-click listener for ServiceDealersAdapter, so a tapped dealer goes to
 * onItemClick.
 */
class ServiceEntryDealersFragment : BaseFragment(), ServiceEntryDealerView,
    ServiceDealersAdapter.OnItemClickListener {
    @InjectPresenter
    lateinit var presenter: ServiceEntryDealerPresenter
    @ProvidePresenter
    fun providePresenter(): ServiceEntryDealerPresenter {
        // The !! throws if the app component has not been created yet. Each presenter gets a fresh
        // subcomponent and keeps a reference to it through setComponent.
        val component = Injector.appComponent!!.plusServiceEntryDealerComponent()
        return component.getServiceEntryDealersFragment().also {
            it.setComponent(component)
        }
    }

    private lateinit var userCars: GarageUserCars
    /**
     * Compared with TypeEnum.DIAGNOSTICS.typeName to choose which save method the continue button
     * calls.
     */
    private var typeEnum: String = ""
    /**
     * Kept as the raw argument string; it is parsed to an Int only when a dealer request is built.
     */
    private var mileage: String = ""
    /**
     * The partly filled booking request. On continue, the chosen dealer code is written into it
     * before it is passed to the work-cost step.
     */
    private var data: ServiceEntryRequestModel? = null
    /**
     * May be the same list instance that the presenter passed to setCityList. Tag clicks add and
     * remove items in place, so that list has to be mutable.
     */
    private var selectedCityList: MutableList<String> = mutableListOf()
    /**
     * The city source for tags while the search text is not blank.
     */
    private var cityListFull: List<String> = emptyList()
    /**
     * The city source for tags when the search box is empty or blank. Search results do not
     * overwrite it.
     */
    private var nearestCities: MutableList<String> = mutableListOf()
    private var isDealerCodeNotExistCheck = false
    private var isNeedUpdate = true
    private lateinit var adapter : ServiceDealersAdapter
    /**
     * Holds the last dealer that the presenter confirmed through dealerSelected. It stays null
     * until then, and the continue button shows a toast instead of saving.
     */
    private var dealer: ServiceEntryDealersListModel? = null

    companion object {
        private const val ENUM_TYPE = "ENUM_TYPE"
        private const val USER_CAR_DATA = "USER_CAR_DATA"
        /**
         * This flag lives in the arguments bundle, not in a field. onCreate sets it to true, so
         * each creation allows one location-driven dealer request.
         */
        private const val UPDATE_NEED = "UPDATE_NEED"
        private const val MILEAGE = "MILEAGE"
        private const val IS_DEALER_CODE_EXIST_DEALER = "IS_DEALER_CODE_EXIST_DEALER"
        private const val DATA_FOR_REQUEST_DEALER = "DATA_FOR_REQUEST_DEALER"
        /**
         * The step number shown on the activity's progress line when the dealer-code branch is
         * active.
         */
        private const val STEP = 2
        /**
         * onRequestPermissionsResult checks this code before it starts listening for location.
         */
        private const val PERMISSION_REQUEST_ID = 1000
    }

    /**
     * Packs the step's inputs into the fragment's arguments. dataRequest may be null, and
     * isDealerCodeNotExist defaults to false.
     */
    class Factory(
        private val type: String,
        private val mileageCar: String,
        private val cars: GarageUserCars,
        private val isDealerCodeNotExist: Boolean = false,
        private var dataRequest: ServiceEntryRequestModel? = null
    ) : FragmentFactory {
        override fun newInstance(): ServiceEntryDealersFragment {
            return ServiceEntryDealersFragment().apply {
                arguments = Bundle().apply {
                    putString(ENUM_TYPE, type)
                    putParcelable(USER_CAR_DATA, cars)
                    putString(MILEAGE, mileageCar)
                    putBoolean(IS_DEALER_CODE_EXIST_DEALER, isDealerCodeNotExist)
                    putParcelable(DATA_FOR_REQUEST_DEALER, dataRequest)
                }
            }
        }

        override fun getTag(): String {
            return ServiceEntryDealersFragment::class.java.name
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! here and on the next two lines throws if the fragment was built without these
        // arguments. Only Factory sets them.
        typeEnum = arguments?.getString(ENUM_TYPE)!!
        userCars = arguments?.getParcelable<GarageUserCars>(USER_CAR_DATA)!!
        mileage = arguments?.getString(MILEAGE)!!
        arguments?.putBoolean(UPDATE_NEED, true)
        isDealerCodeNotExistCheck = arguments?.getBoolean(IS_DEALER_CODE_EXIST_DEALER) ?: false
        try {
            // If reading the parcelable throws, the error is reported to Sentry and data stays
            // null.
            data = arguments?.getParcelable(DATA_FOR_REQUEST_DEALER)
        }catch (e: Exception){
            Sentry.captureException(e)
            print(e)
        }
        // Called in onCreate, before the view exists.
        presenter.setListenFlow(typeEnum)
    }

    override fun onStart() {
        super.onStart()
        (activity as? MainActivity)?.visibleServiceEntryContainer()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_service_entry_dealers, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initButton()
        checkDealer()

    }

    override fun showLoading() {
        layoutProgressDealer.isVisible = true
        layoutTextDealers.isVisible = false
    }

    override fun hideLoading() {
        layoutProgressDealer.isVisible = false
        layoutTextDealers.isVisible = true
    }

    /**
     * Each call builds a new adapter and attaches it again. initSearch then replaces the earlier
     * query listener, so listeners do not pile up.
     */
    override fun showDealers(dealers: List<ServiceEntryDealersListModel>) {
        adapter = ServiceDealersAdapter(dealers, this)

        initRecycler()

        initSearch()
    }

    override fun setCityFullList(list: List<String>) {
        cityListFull = list
    }

    override fun showNearestCities(dealers: List<String>) {
        // A mutable copy is kept so that clearing the search text can bring back these default
        // tags.
        nearestCities = dealers.toMutableList()
        setLayoutDealerCity(dealers)
    }

    override fun showNearestCitiesSearch(dealers: List<String>) {
        setLayoutDealerCity(dealers)
    }

    override fun askForPermissions(permissions: Array<String>) {
        requestPermissions(permissions, PERMISSION_REQUEST_ID)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Location is used only when the first result is granted for this request code. A denial,
        // an empty result array or another code falls back to a request without location.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == PERMISSION_REQUEST_ID){
            presenter.listenCurrentLocation()
        }else{
            sendRequestDealers()
        }
    }

    override fun updateLocation(location: Location?) {
        // Example: the first update finds the flag true, so it sends a request and sets the flag
        // false. Later updates during the same fragment instance are ignored.
        isNeedUpdate = arguments?.getBoolean(UPDATE_NEED) ?: true
        if (isNeedUpdate) {
            sendRequestDealers(location)
            arguments?.putBoolean(UPDATE_NEED, false)
        }
    }

    override fun setCityList(list: List<String>) {
        // This cast does not copy the list. If the list cannot be changed, later add or remove
        // calls from tag clicks throw UnsupportedOperationException.
        selectedCityList = list as MutableList<String>
    }

    override fun setFilter(selectedCities: List<String>, text: String) {
        filterAdapter(selectedCities, text)
    }

    override fun dealerSaved() {
        // In the dealer-code branch the flow moves on to the work-cost step and carries data
        // forward. Otherwise it returns to the previous screen.
        if (isDealerCodeNotExistCheck){
            (activity as? MainActivity)?.addFragmentOnTopService(ServiceEntryWorkCostFragment.Factory(typeEnum, userCars, mileage, data!!))
        }else{
            (activity as? MainActivity)?.onBackPressed()
        }
    }

    override fun errorSaveDealer() {
        Toast.makeText(context, getString(R.string.service_entry_error_save_dealer), Toast.LENGTH_LONG).show()
    }

    override fun errorGetDealers() {
        Toast.makeText(context, getString(R.string.service_entry_error_get_dealers), Toast.LENGTH_LONG).show()
    }

    override fun dealerSelected(dealer: ServiceEntryDealersListModel) {
        // Called back by the presenter after onItemClick, so the stored dealer is the one the
        // presenter accepted.
        this.dealer = dealer
    }

    override fun onItemClick(dealer: ServiceEntryDealersListModel) {
        AnalyticsHelper.sendAnalyticsEventWithParams("app_serviceForm_select_dealer", "dealer", dealer.name)
        presenter.dealerSelected(dealer)
    }

    private fun checkDealer(){
        if (isDealerCodeNotExistCheck){
            (activity as? MainActivity)?.setProgressForStepLine(STEP)
        }
    }

    private fun sendRequestDealers(location: Location? = null){
        // The request is built from the car's kit code, purchase date and mileage. Latitude and
        // longitude are added only when a location is given.
        val car = userCars.carModelKitCode
        val mileageCar = try {
            // Mileage that is not a plain integer, such as "12 000", throws NumberFormatException;
            // it is reported and sent as 0.
            mileage.toInt()
        }catch (e: Exception){
            Sentry.captureException(e)
            0
        }
        val date = userCars.carModelPurchaseDate
        val data = ServiceEntryDealersRequestModel(car, mileageCar, date)
        location?.let {
            data.latitude = it.latitude
            data.longitude = it.longitude
        }
        presenter.getDealers(data, typeEnum)
    }

    private fun initSearch(){
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                var cityList = cityListFull
                // Blank text resets the state: tags come from nearestCities and the city selection
                // is cleared. Any other text builds tags from cityListFull.
                if (newText.isNullOrEmpty() || newText.isBlank()){
                    cityList = nearestCities
                    selectedCityList = mutableListOf()
                }
                // The trimmed text is passed to the presenter, so "  Kazan " filters the same as
                // "Kazan".
                presenter.filterAdapter(selectedCityList, newText?.trim() ?: "")
                presenter.setTags(cityList, newText?.trim() ?: "")
                return true
            }

        })
        // Sends a city-search analytics event when the search box loses focus with non-empty text.
        searchView.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus){
                val textTmp = (v as SearchView).findViewById<TextView>(R.id.text).text.toString()
                if (textTmp.isNotEmpty()){
                    val text = v.findViewById<TextView>(R.id.text).text.toString()
                    AnalyticsHelper.sendAnalyticsEventWithParams("app_serviceForm_select_city", "city", text)
                }
            }
        }
    }

    private fun initButton(){
        buttonContinueDealer.setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_next_main_choice_dc")
            // With no dealer confirmed yet, the toast after ?: is shown instead.
            dealer?.let { dealer ->
                if (isDealerCodeNotExistCheck){
                    // The !! throws if the chosen dealer has no code. If data is null, the
                    // assignment is skipped.
                    data?.dealerCode = dealer.code!!
                }
                // Diagnostics bookings use the short save. Every other type uses the full save.
                // The outcome comes back as dealerSaved or errorSaveDealer.
                if (typeEnum == TypeEnum.DIAGNOSTICS.typeName) {
                    presenter.saveShortSelectedDealer(dealer)
                }else{
                    presenter.saveSelectedDealer(dealer)
                }
            } ?: Toast.makeText(context, R.string.service_entry_need_select_dealer, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setLayoutDealerCity(dealers: List<String>) {
        // Old tags are removed first, so each call redraws the whole tag block.
        layoutCitiesContainer.removeAllViews()
        val layoutDealerCity = layoutInflater.inflate(
            R.layout.layout_service_dealer_city_container,
            layoutCitiesContainer,
            false
        ) as GridLayout
        // The first row holds at most three cities and the second holds the rest. For example, 5
        // cities become rows of 3 and 2, and 7 cities become rows of 3 and 4.
        if (dealers.size > 3) {
            val rowFirstSublist = dealers.subList(0, 3)
            val rowSecondSublist = dealers.subList(3, dealers.size)
            showDealerRowTag(layoutDealerCity, rowFirstSublist)
            showDealerRowTag(layoutDealerCity, rowSecondSublist)
        } else {
            showDealerRowTag(layoutDealerCity, dealers)
        }
        layoutCitiesContainer.addView(layoutDealerCity)
        val textTmp = if (searchView.query != null) {
            searchView.query.toString()
        } else {
            ""
        }
        // The current filter is applied again with the existing selection and query text, so the
        // dealer list matches the redrawn tags.
        presenter.filterAdapter(selectedCityList, textTmp)
    }

    private fun showDealerRowTag(
        layoutDealerCity: GridLayout,
        dealers: List<String>
    ) {
        // Shared by every city tag of this row
        var isTouched = false
        val layoutDealerRowCities = layoutInflater.inflate(
            R.layout.layout_service_entry_city_dealer,
            layoutDealerCity.findViewById<GridLayout>(R.id.layoutCityContainer),
            false
        ) as LinearLayout
        for (city in dealers) {
            val layoutDealerTag = layoutInflater.inflate(
                R.layout.layout_service_entry_city_tag,
                layoutDealerRowCities.findViewById<LinearLayout>(R.id.layoutCityDealer),
                false
            )
            layoutDealerTag.findViewById<TextView>(R.id.cityTagTextView).text = city
            // Cities that are already selected are drawn highlighted, so the selection stays
            // visible after tags are rebuilt.
            if (selectedCityList.isNotEmpty()) {
                if (selectedCityList.contains(city)) {
                    isTouched = true
                    setDealerCitySelect(
                        layoutDealerTag.findViewById<TextView>(R.id.cityTagTextView),
                        R.drawable.blue_background_round_corners,
                        R.color.c_ffffff
                    )
                }
            }
            layoutDealerTag.setOnClickListener { view ->
                if (selectedCityList.contains(city)) {
                    isTouched = false
                    selectedCityList.remove(city)
                    presenter.setSelectedListCities(selectedCityList)
                    setDealerCitySelect(
                        view.findViewById<TextView>(R.id.cityTagTextView),
                        R.drawable.gray_background_round_corners,
                        R.color.c_1d1f20
                    )
                } else {
                    isTouched = true
                    selectedCityList.add(city)
                    presenter.setSelectedListCities(selectedCityList)
                    setDealerCitySelect(
                        view.findViewById<TextView>(R.id.cityTagTextView),
                        R.drawable.blue_background_round_corners,
                        R.color.c_ffffff
                    )
                    // Selecting a city also puts its name in the search box without submitting it.
                    searchView.setQuery(city, false)
                }
                val textTmp = if (searchView.query != null) {
                    searchView.query.toString()
                } else {
                    ""
                }
                // The filter is applied again after every toggle, using the selection and the
                // query text as they now stand.
                presenter.filterAdapter(selectedCityList, textTmp)
            }
            layoutDealerRowCities.findViewById<LinearLayout>(R.id.layoutCityDealer).addView(layoutDealerTag)
        }
        layoutDealerCity.findViewById<GridLayout>(R.id.layoutCityContainer).addView(layoutDealerRowCities)
    }

    private fun filterAdapter(selectedCities: List<String>, text: String){
        // Requires the adapter from showDealers; before that, this throws
        // UninitializedPropertyAccessException.
        adapter.filter(text, selectedCities)
        showOrHideDealersList()
    }
    private fun setDealerCitySelect(textView: TextView, drawable: Int, color: Int) {
        textView.setBackgroundResource(drawable)
        textView.setTextColor(ContextCompat.getColor(requireContext(), color))
    }
    private fun showOrHideDealersList(){
        // Visibility depends only on whether any city is selected, not on the search text or on
        // how many dealers match.
        if (selectedCityList.isNotEmpty()) {
            showDealersList()
        } else {
            hideDealersList()
        }
    }
    private fun showDealersList(){
        layoutTextDealers.isVisible = false
        textViewDealersCenter.isVisible = true
        layoutButtonContinue.isVisible = true
        serviceDealersRecycler.isVisible = true
    }

    private fun hideDealersList(){
        layoutTextDealers.isVisible = true
        textViewDealersCenter.isVisible = false
        layoutButtonContinue.isVisible = false
        serviceDealersRecycler.isVisible = false
    }

    private fun initRecycler() {
        serviceDealersRecycler.adapter = adapter
        serviceDealersRecycler.layoutManager = LinearLayoutManager(requireContext())
        // This check stops extra dividers from being stacked each time showDealers runs again on
        // the same RecyclerView.
        if (serviceDealersRecycler.itemDecorationCount == 0) {
            serviceDealersRecycler.addItemDecoration(
            DividerItemDecoration(
                serviceDealersRecycler.context,
                DividerItemDecoration.VERTICAL
            )
            )
        }
    }
}
