/*
 * Shows a paged news list with four filters (date, vehicle category, car model and news type) and
 * asks NewsPresenter for news whenever a filter changes. Every selection is kept in the fragment's
 * arguments Bundle: chip indices go under the CHIP_*_POSITION keys, and the picked date is stored
 * as timestamp, year, month name and month number. createFilter turns those values into a
 * NewsFilter each time one is needed. The presenter answers through the NewsView callbacks. The
 * type and model chips are enabled only when their lists arrive, and the recycler is hidden on
 * each filter change until showNewsUpdated delivers data. Changing the vehicle category resets the
 * model chip, because model indices refer to a list filtered by category.
 */
package ru.bralator.service.ui.fragments.news

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.chip.Chip
import kotlinx.android.synthetic.main.fragment_news.view.*
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.news.NewsItem
import ru.bralator.service.domain.models.news.filters.NewsCarModelFilter
import ru.bralator.service.domain.models.news.filters.NewsFilter
import ru.bralator.service.domain.models.news.filters.NewsTypeFilter
import ru.bralator.service.presentation.presenters.news.NewsPresenter
import ru.bralator.service.presentation.views.news.NewsView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.news.NewsRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.misc.DatePickerFragment
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.DateFormatHelper

/**
 * Silences deprecation warnings such as the one for String.capitalize in onDateSelected.
 */
@Suppress("DEPRECATION")
class NewsFragment : BaseToolbarFragment(), NewsView, DatePickerFragment.Callback {

    /**
     * Names of the news types in the order received, so a stored CHIP_TYPE_POSITION index maps to
     * an entry here and then, by name, to its NewsTypeFilter in createFilter; cleared and refilled
     * on each showNewsTypesUpdated.
     */
    private val newsTypeNamedList = arrayListOf<String>()
    /**
     * Names of the car models matching the selected vehicle category; CHIP_MODEL_POSITION indexes
     * this list, not carModelList, and it is rebuilt whenever models arrive or the category
     * changes.
     */
    private lateinit var filteredCarModelsList: ArrayList<String>
    /**
     * Set in showNewsTypesUpdated; it must be filled before createFilter runs with a non-default
     * type index.
     */
    private lateinit var newsTypeFilterList: Array<NewsTypeFilter>
    /**
     * Full model list set in showCarModelsUpdated; getCarModelsByCategory and createFilter read
     * it, so it must be filled before either runs.
     */
    private lateinit var carModelList: Array<NewsCarModelFilter>
    /**
     * Labels for the vehicle category dialog; their order has to match the category indices
     * handled in createFilter and getCarModelsByCategory, and the list is empty if there is no
     * context at first access.
     */
    private val carsTypeList by lazy {
        context?.let {
            arrayListOf("", "").apply {
                set(0, getString(R.string.news_chip_type_auto_commerce))
                set(1, getString(R.string.news_chip_type_auto_passenger))
            }
        } ?: arrayListOf()
    }

    /**
     * The first lambda opens the details screen for a tapped item. The second asks for the next
     * page with isFilterChanged = false, keeping the same filter.
     */
    private val newsRecyclerAdapter: NewsRecyclerAdapter = NewsRecyclerAdapter(
        arrayListOf(),
        { news ->
            AnalyticsHelper.sendAnalyticsEventWithParams(
                EVENT_SELECT_NEWS,
                PARAM_NAME,
                news.title
            )

            (activity as MainActivity).addFragmentOnTop(
                NewsDetailsFragment.Factory(
                    newsId = news.id.toString(),
                    newsImagePreview = news.imagePreview,
                    newsPictureUrls = news.pictureUrl,
                    date = news.date,
                    title = news.title,
                    description = news.description
                )
            )
        },
        { presenter.getNews(newsFilter = createFilter(), isFilterChanged = false) }
    )

    /**
     * Filled by the MVP library through the presenters binder, which calls providePresenter to
     * create the instance.
     */
    @InjectPresenter
    lateinit var presenter: NewsPresenter

    /**
     * Builds a news-screen subcomponent from the app component and hands that subcomponent to the
     * presenter it produced; inside run, this@run is the subcomponent, not the presenter.
     */
    @ProvidePresenter
    fun providePresenter(): NewsPresenter =
        Injector.appComponent!!.plusNewsScreenComponent().run {
            getNewsPresenter().apply {
                setComponent(this@run)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_news,
        container,
        false
    )

    /**
     * initView restores the chip look from the arguments, so selections made before the view was
     * recreated show again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initRecycler()
        initView()
    }

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view; detaching it here keeps it from
        // holding on to the destroyed RecyclerView.
        view?.newsRecycler?.adapter = null
        super.onDestroyView()
    }

    private fun initToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).title =
            getString(R.string.news_toolbar_title)
    }

    private fun initRecycler() {
        requireView().newsRecycler.adapter = newsRecyclerAdapter
        requireView().newsRecycler.layoutManager = LinearLayoutManager(requireContext())
    }

    /**
     * Only the date and vehicle category chips are set up here; the type and model chips wait for
     * their lists in showNewsTypesUpdated and showCarModelsUpdated.
     */
    private fun initView() {
        initDateChip()

        initChip(
            carsTypeList,
            CHIP_AUTO_POSITION,
            requireView().chipAuto,
            getString(R.string.news_chip_auto),
            getString(R.string.news_chip_type_auto),
        )
    }

    private fun initDateChip() {
        initChipSelectedState()

        requireView().chipDate.setOnClickListener {
            hideKeyboard(it)

            // Prevent opening of the second date picker fragment
            if (isDatePickerShowing()) return@setOnClickListener

            // A stored timestamp of 0 means no date, also when the key was never written, since
            // getLong then returns 0; the picker then opens with no initial date.
            requireArguments().getLong(CHOSEN_DATE_TIMESTAMP)
                .run {
                    val chosenDate = if (isDateNotChosen(this)) null else this
                    showDatePickerFragment(chosenDate)
                }
        }

        // Handler of the date chip close button clicking.
        requireView().chipDate.setOnCloseIconClickListener {
            setChipSelected(false, getString(R.string.news_chip_date), requireView().chipDate)

            // The timestamp goes back to 0 and year and month number to null, so createFilter
            // sends no date; the month name is left, since the chip text is rebuilt only from a
            // non-zero timestamp.
            requireArguments().run {
                this.putLong(CHOSEN_DATE_TIMESTAMP, 0)
                this.putString(CHOSEN_YEAR_STRING, null)
                this.putString(CHOSEN_MONTH_NUMBER, null)
            }

            // Hiding the list until showNewsUpdated shows it again keeps old results out of view
            // under the new filter, and the scroll starts the new list at its first item.
            requireView().newsRecycler.apply {
                visibility = View.GONE
                scrollToPosition(0)
            }

            // chosenMonth is cleared before getNews, so the request is made with the presenter's
            // month already reset.
            presenter.run {
                this.chosenMonth = null
                this.getNews(newsFilter = createFilter(), isFilterChanged = true)
            }
        }
    }

    /**
     * Looks up the picker in the child fragment manager by tag; true only while its dialog is
     * showing, false when there is no such fragment or no dialog.
     */
    private fun isDatePickerShowing(): Boolean =
        (childFragmentManager.findFragmentByTag(DATE_PICKER_TAG) as? DialogFragment)
            ?.dialog?.isShowing ?: false

    private fun initChipSelectedState() {
        // Set chip selected conditionally depending on is date selected
        requireArguments().getLong(CHOSEN_DATE_TIMESTAMP).run {
            if (isDateNotChosen(this)) {
                setChipSelected(false, getString(R.string.news_chip_date), requireView().chipDate)
            } else {
                setChipSelected(true, composeDateString(), requireView().chipDate)
            }
        }
    }

    /**
     * The picker uses spinner mode with the day hidden and is bounded by the presenter's min and
     * max dates; showing it under DATE_PICKER_TAG lets isDatePickerShowing find it.
     */
    private fun showDatePickerFragment(initDate: Long?) {
        DatePickerFragment
            .getInstance(
                title = getString(R.string.news_chip_date),
                initDate = initDate,
                minDate = presenter.minDateForDatePicker,
                maxDate = presenter.maxDateForDatePicker,
                spinnerMode = true,
                visibleDay = false
            )
            .show(childFragmentManager, DATE_PICKER_TAG)
    }

    /**
     * Stores the picked date in four forms: the raw timestamp for reopening the picker and
     * restoring the chip, year and month number for createFilter, and the capitalised month name
     * for the chip text. It then requests the first page with isFilterChanged = true and hides the
     * list until results arrive.
     */
    override fun onDateSelected(pickerDate: Long, tag: String?) {
        arguments?.apply {
            putLong(CHOSEN_DATE_TIMESTAMP, pickerDate)
            putString(CHOSEN_YEAR_STRING, DateFormatHelper.convertToYear(pickerDate))
            putString(
                CHOSEN_MONTH_STRING,
                DateFormatHelper.convertTimestampToDateString(pickerDate, MONTH_FORMAT).capitalize()
            )
            putString(
                CHOSEN_MONTH_NUMBER,
                DateFormatHelper.convertTimestampToDateString(pickerDate, MONTH_NUMBER)
            )
        }

        presenter.run {
            this.chosenMonth =
                DateFormatHelper.convertTimestampToDateString(pickerDate, MONTH_NUMBER)
            this.getNews(newsFilter = createFilter(), isFilterChanged = true)
        }

        requireView().newsRecycler.apply {
            visibility = View.GONE
            scrollToPosition(0)
        }

        // Runs after the arguments are written, so composeDateString sees the new month and year.
        setChipSelected(true, composeDateString(), requireView().chipDate)
    }

    /**
     * Returns the month name, a space and the year, or an empty string if either part is missing.
     */
    private fun composeDateString(): String {
        val month: String? = arguments?.getString(CHOSEN_MONTH_STRING)
        val year: String? = arguments?.getString(CHOSEN_YEAR_STRING)

        return month?.let {
            year?.let {
                "${month} ${year}"
            } ?: ""
        } ?: ""
    }

    /**
     * Shared setup for the category, model and type chips. chipType is the arguments key holding
     * the selected index into dataList. The chip shows as selected if an index is stored, opens a
     * single-choice dialog on click and clears the selection on the close icon. Calling this again
     * replaces both listeners, which is how the model chip picks up a new dataList.
     */
    private fun initChip(
        dataList: List<String>,
        chipType: String,
        chip: Chip,
        chipDefaultText: String,
        alertDialogTitle: String
    ) {
        // A stored non-default index must be valid for dataList, or this lookup throws.
        if (requireArguments().getInt(chipType) != CHIP_DEFAULT_POSITION) {
            setChipSelected(true, dataList[requireArguments().getInt(chipType)], chip)
        }

        chip.setOnClickListener {
            // The dialog preselects the stored index; nothing is saved until OK is pressed, and
            // Cancel leaves the arguments untouched.
            AlertDialog.Builder(context)
                .setTitle(
                    alertDialogTitle
                ).setSingleChoiceItems(
                    dataList.toTypedArray(),
                    requireArguments().getInt(chipType),
                    null
                ).setNegativeButton(
                    getString(R.string.cancel),
                    null
                ).setPositiveButton(
                    getString(R.string.ok)
                ) { di, i ->
                    val checkedPosition = (di as AlertDialog).listView.checkedItemPosition
                    // Stored first, because the chip text below reads the index back from the
                    // arguments.
                    arguments?.putInt(chipType, checkedPosition)
                    // checkedItemPosition is -1 when no item is checked; then only the index is
                    // stored and no request is made.
                    if (checkedPosition != -1) {
                        setChipSelected(
                            true,
                            dataList[requireArguments().getInt(chipType)],
                            chip
                        )
                        // A new category makes the model index point into the old filtered list,
                        // so the model chip is reset. chipModel is enabled in
                        // showCarModelsUpdated, where carModelList is filled.
                        if (chipType == CHIP_AUTO_POSITION && requireView().chipModel.isEnabled) {
                            // set default state car model chip
                            setDefaultStateModelChip()
                        }

                        requireView().newsRecycler.apply {
                            this.visibility = View.GONE
                            // The model reset above runs first, so this filter no longer carries
                            // the old model.
                            presenter.getNews(newsFilter = createFilter(), isFilterChanged = true)
                            this.scrollToPosition(0)
                        }
                    }
                    di.dismiss()
                }
                .create()
                .show()
        }

        chip.setOnCloseIconClickListener {
            setChipSelected(false, chipDefaultText, chip)
            requireView().newsRecycler.visibility = View.GONE
            // Reset to the default before createFilter below, so the cleared chip is left out of
            // the request.
            arguments?.putInt(chipType, CHIP_DEFAULT_POSITION)

            if (chipType == CHIP_AUTO_POSITION && requireView().chipModel.isEnabled) {
                setDefaultStateModelChip()
            }

            presenter.getNews(newsFilter = createFilter(), isFilterChanged = true)
            requireView().newsRecycler.scrollToPosition(0)
        }
    }

    /**
     * Keeps the full model list and offers only the names for the current category; with the
     * commercial category selected, only models whose type equals TYPE_COMMERCE appear.
     */
    override fun showCarModelsUpdated(carModels: List<NewsCarModelFilter>) {
        carModelList = carModels.toTypedArray()
        requireView().chipModel.apply {
            this.isEnabled = true
            this.visibility = View.VISIBLE
        }

        filteredCarModelsList =
            getCarModelsByCategory(requireArguments().getInt(CHIP_AUTO_POSITION))

        initChip(
            filteredCarModelsList,
            CHIP_MODEL_POSITION,
            requireView().chipModel,
            getString(R.string.news_chip_model),
            getString(R.string.news_chip_models),
        )
    }

    /**
     * Rebuilds newsTypeNamedList in the received order so the dialog's indices line up with it.
     */
    override fun showNewsTypesUpdated(newsTypeFilters: List<NewsTypeFilter>) {
        newsTypeFilterList = newsTypeFilters.toTypedArray()
        requireView().chipType.apply {
            this.isEnabled = true
            this.visibility = View.VISIBLE
        }

        newsTypeNamedList.clear()
        newsTypeFilterList.forEach {
            newsTypeNamedList.add(it.name)
        }

        initChip(
            newsTypeNamedList,
            CHIP_TYPE_POSITION,
            requireView().chipType,
            getString(R.string.news_chip_type),
            getString(R.string.news_chip_type_full)
        )
    }

    /**
     * Stays visible until showLoading hides it again.
     */
    override fun showEmptyNewsList() {
        requireView().noNews.visibility = View.VISIBLE
    }

    /**
     * Only the type and model chips are hidden; date and category filtering stay available.
     */
    override fun filtersNotLoaded() {
        requireView().chipModel.visibility = View.GONE
        requireView().chipType.visibility = View.GONE
    }

    override fun showLoading() {
        requireView().noNews.visibility = View.GONE
        requireView().loader.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().loader.visibility = View.GONE
    }

    /**
     * Makes the list visible again after a filter change hid it; how new items combine with
     * existing ones is left to updateAdapterList.
     */
    override fun showNewsUpdated(newsList: List<NewsItem>) {
        requireView().newsRecycler.visibility = View.VISIBLE
        newsRecyclerAdapter.updateAdapterList(newsList)
    }

    // Category -1 means all models, 0 commercial, 1 passenger
    private fun getCarModelsByCategory(category: Int): ArrayList<String> {
        val carModels = arrayListOf<String>()

        // Any other category value gives an empty list.
        when (category) {
            CHIP_DEFAULT_POSITION -> carModelList.forEach {
                carModels.add(it.name)
            }
            COMMERCE_INDEX_IN_ARRAY -> carModelList.forEach {
                if (TYPE_COMMERCE == it.type) carModels.add(it.name)
            }
            PASSENGER_INDEX_IN_ARRAY -> carModelList.forEach {
                if (TYPE_PASSENGER == it.type) carModels.add(it.name)
            }
        }
        return carModels
    }

    /**
     * Each stored index is turned back into a value. Type and model indices are looked up by name
     * to get the id as a string, and the category index becomes TYPE_COMMERCE or TYPE_PASSENGER. A
     * default index gives null, leaving that filter out. Year and month come straight from the
     * arguments and are null when no date is chosen.
     */
    private fun createFilter(): NewsFilter {
        return NewsFilter(
            year = requireArguments().getString(CHOSEN_YEAR_STRING),
            month = requireArguments().getString(CHOSEN_MONTH_NUMBER),
            type = if (requireArguments().getInt(CHIP_TYPE_POSITION) != CHIP_DEFAULT_POSITION) {
                newsTypeFilterList.find {
                    it.name == newsTypeNamedList[requireArguments().getInt(
                        CHIP_TYPE_POSITION
                    )]
                }?.id.toString()
            } else null,
            typeCategory = if (requireArguments().getInt(CHIP_AUTO_POSITION) != CHIP_DEFAULT_POSITION) {
                when (requireArguments().getInt(CHIP_AUTO_POSITION)) {
                    COMMERCE_INDEX_IN_ARRAY -> TYPE_COMMERCE
                    PASSENGER_INDEX_IN_ARRAY -> TYPE_PASSENGER
                    else -> null
                }
            } else null,
            carModel = if (requireArguments().getInt(CHIP_MODEL_POSITION) != CHIP_DEFAULT_POSITION) {
                // The model index refers to filteredCarModelsList, so the name is taken from there
                // and searched for in the full carModelList to get its id.
                carModelList.find {
                    it.name == filteredCarModelsList[requireArguments().getInt(
                        CHIP_MODEL_POSITION
                    )]
                }?.id.toString()
            } else null
        )
    }

    /**
     * Selected chips show the close icon and filled colours, and unselected ones hide it on a
     * transparent background; only the look changes, never the arguments.
     */
    private fun setChipSelected(isChecked: Boolean, chipText: String, chip: Chip) {
        chip.text = chipText

        with(chip) {
            if (isChecked) {
                isCloseIconVisible = true
                setTextColor(ContextCompat.getColor(context, R.color.c_ffffff))
                setChipBackgroundColorResource(R.color.c_0099da)
                setChipStrokeColorResource(R.color.c_0099da)
            } else {
                isCloseIconVisible = false
                setTextColor(ContextCompat.getColor(context, R.color.c_2f3538))
                setChipBackgroundColorResource(R.color.transparent)
                setChipStrokeColorResource(R.color.c_dee1e3)
            }
        }
    }

    /**
     * Clears the model selection and rebuilds the model list for the current category, then
     * rebinds the chip so its dialog offers the new list.
     */
    private fun setDefaultStateModelChip() {
        setChipSelected(false, getString(R.string.news_chip_model), requireView().chipModel)
        arguments?.putInt(CHIP_MODEL_POSITION, CHIP_DEFAULT_POSITION)
        filteredCarModelsList =
            getCarModelsByCategory(requireArguments().getInt(CHIP_AUTO_POSITION))
        initChip(
            filteredCarModelsList,
            CHIP_MODEL_POSITION,
            requireView().chipModel,
            getString(R.string.news_chip_model),
            getString(R.string.news_chip_models),
        )
    }

    /**
     * 0 is the no-date marker, written when the date is cleared and returned by getLong for a
     * missing key.
     */
    private fun isDateNotChosen(dateTimestamp: Long) = dateTimestamp == 0L

    class Factory : FragmentFactory {
        override fun getTag(): String = NewsFragment::class.java.name

        /**
         * Every chip starts at the default index; the date keys are not written, so the date
         * counts as unchosen and year and month read as null.
         */
        override fun newInstance(): NewsFragment = NewsFragment().apply {
            this.arguments = Bundle().apply {
                this.putInt(CHIP_YEAR_POSITION, CHIP_DEFAULT_POSITION)
                this.putInt(CHIP_TYPE_POSITION, CHIP_DEFAULT_POSITION)
                this.putInt(CHIP_AUTO_POSITION, CHIP_DEFAULT_POSITION)
                this.putInt(CHIP_MODEL_POSITION, CHIP_DEFAULT_POSITION)
            }
        }
    }
}

/**
 * Analytics event and parameter name, sent with the tapped news title.
 */
private const val EVENT_SELECT_NEWS = "app_news_select_news"
private const val PARAM_NAME = "name"

private const val CHIP_YEAR_POSITION = "CHIP_YEAR_POSITION"
private const val CHIP_TYPE_POSITION = "CHIP_TYPE_POSITION"
private const val CHIP_AUTO_POSITION = "CHIP_AUTO_POSITION"
private const val CHIP_MODEL_POSITION = "CHIP_MODEL_POSITION"

private const val CHOSEN_DATE_TIMESTAMP = "CHOSEN_DATE_TIMESTAMP"
private const val CHOSEN_YEAR_STRING = "CHOSEN_YEAR_STRING"
private const val CHOSEN_MONTH_STRING = "CHOSEN_MONTH_STRING"
private const val CHOSEN_MONTH_NUMBER = "CHOSEN_MONTH_NUMBER"

private const val DATE_PICKER_TAG = "DATE_PICKER_TAG"

/**
 * Date pattern letters: LLLL gives the full standalone month name and MM the two-digit month
 * number, e.g. "03" for the third month.
 */
private const val MONTH_FORMAT = "LLLL"
private const val MONTH_NUMBER = "MM"

/**
 * Category values sent as NewsFilter.typeCategory and compared with NewsCarModelFilter.type.
 */
private const val TYPE_COMMERCE = "nfz"
private const val TYPE_PASSENGER = "pkw"
