/*
 * Lists the suggestions tied to one order and opens a suggestion card when a row is tapped. In
 * onCreate the order id is read from the arguments into the presenter, and the adapter is created
 * there too, so both outlive a recreated view. onViewCreated sets up the list with a divider and
 * then asks the presenter for suggestions. Suggestions come back through showSuggestions, together
 * with the loading and updating states.
 */
package ru.bralator.service.ui.fragments.suggestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_suggestions.*

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.suggestions.SuggestionShort
import ru.bralator.service.presentation.presenters.suggestions.SuggestionsPresenter
import ru.bralator.service.presentation.views.suggestions.SuggestionsView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.suggestions.SuggestionsListRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory

/**
 * Key shared by Factory.newInstance and onCreate. The value is null when the fragment is built
 * without Factory.
 */
private const val SUGGESTION_ORDER_ID_BUNDLE = "order_id_bundle"

class SuggestionsFragment : BaseToolbarFragment(), SuggestionsView {

    @InjectPresenter
    lateinit var presenter: SuggestionsPresenter

    @ProvidePresenter
    fun providePresenter(): SuggestionsPresenter {
        val component = Injector.appComponent!!.plusSuggestionsScreenComponent()
        return component
            .getSuggestionsPresenter()
            .apply { setComponent(component) }
    }

    private lateinit var suggestionsListRecyclerAdapter: SuggestionsListRecyclerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the key is missing, and the presenter receives that null as is.
        presenter.suggestionOrderId = arguments?.getString(SUGGESTION_ORDER_ID_BUNDLE)
        // The click lambda pushes a SuggestionCardFragment built from the row's suggestionId. It
        // does nothing when the host is not MainActivity.
        suggestionsListRecyclerAdapter = SuggestionsListRecyclerAdapter { suggestionShort ->
            (activity as? MainActivity)?.addFragmentOnTop(
                SuggestionCardFragment.Factory(suggestionShort.suggestionId)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_suggestions, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.suggestions_title)
        suggestionsRecyclerView.layoutManager = LinearLayoutManager(context)
        suggestionsRecyclerView.adapter = suggestionsListRecyclerAdapter
        // The default divider is kept when there is no context or the drawable can't be loaded.
        val des = DividerItemDecoration(context, RecyclerView.VERTICAL)
        context?.let {
            ContextCompat.getDrawable(it, R.drawable.item_divider)?.let { drawable ->
                des.setDrawable(drawable)
            }
        }
        suggestionsRecyclerView.addItemDecoration(des)

        // Requested after the adapter is attached, so results land in a list that is already on
        // screen.
        presenter.requestSuggestions()
    }

    override fun onDestroyView() {
        // The adapter lives as long as the fragment, but the RecyclerView only as long as its
        // view. Detaching the adapter lets the old view be collected.
        suggestionsRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun showSuggestions(suggestionsShort: ArrayList<SuggestionShort>) {
        suggestionsListRecyclerAdapter.showSuggestions(suggestionsShort)
    }

    /**
     * Initial loading hides the whole list container. Updating below only toggles its own
     * indicator and keeps the list visible.
     */
    override fun showLoading() {
        loading.visibility = View.VISIBLE
        suggestionsContainer.visibility = View.GONE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
        suggestionsContainer.visibility = View.VISIBLE
    }

    override fun showUpdating() {
        updating.visibility = View.VISIBLE
    }

    override fun hideUpdating() {
        updating.visibility = View.GONE
    }

    /**
     * The tag is the class name, so it is the same for every order id.
     */
    class Factory(private val orderId: String) : FragmentFactory {
        override fun getTag(): String {
            return SuggestionsFragment::class.java.name
        }

        override fun newInstance(): BaseFragment {
            return SuggestionsFragment().apply {
                val bundle = Bundle()
                bundle.putString(SUGGESTION_ORDER_ID_BUNDLE, orderId)
                arguments = bundle
            }
        }
    }
}
