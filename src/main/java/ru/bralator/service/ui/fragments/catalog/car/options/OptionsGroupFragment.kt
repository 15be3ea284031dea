/*
 * Shows one list of option categories in a vertical scrolling list. The Factory stores the
 * categories in the arguments Bundle, and once the view exists initRecycler reads them back and
 * hands them to OptionCategoriesRecyclerAdapter.
 */
package ru.bralator.service.ui.fragments.catalog.car.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import kotlinx.android.synthetic.main.fragment_catalog_car_options_group.*

import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.car.CatalogCarOptionsCategory
import ru.bralator.service.ui.adapters.catalog.car.options.OptionCategoriesRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory

private const val BUNDLE_KEY_CATALOG_CAR_OPTION_CATEGORIES = "BUNDLE_KEY_CATALOG_CAR_OPTION_CATEGORIES"

class OptionsGroupFragment : BaseFragment() {

    /**
     * Passes the categories through arguments rather than a constructor; the list is copied into
     * an ArrayList, the only type putParcelableArrayList accepts.
     */
    class Factory(
        private val catalogCarOptionCategories: List<CatalogCarOptionsCategory>
    ) : FragmentFactory {
        override fun getTag(): String =
            OptionsGroupFragment::class.java.name

        override fun newInstance(): OptionsGroupFragment {
            return OptionsGroupFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(BUNDLE_KEY_CATALOG_CAR_OPTION_CATEGORIES, ArrayList(catalogCarOptionCategories))
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_catalog_car_options_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecycler()
    }

    private fun initRecycler() {
        optionsGroupRecycler.adapter =
            OptionCategoriesRecyclerAdapter(arguments!!.getParcelableArrayList(BUNDLE_KEY_CATALOG_CAR_OPTION_CATEGORIES)!!)
        // Vertical and not reversed, so categories appear top to bottom in list order.
        optionsGroupRecycler.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }
}
