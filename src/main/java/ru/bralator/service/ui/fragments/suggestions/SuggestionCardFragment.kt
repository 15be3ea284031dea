/*
 * Shows one suggestion as a screen and lets the user accept or reject it with a comment. The
 * screen covers the header, prices, labor and spare-part lists, a media pager and any packets. The
 * presenter is built through a screen-scoped component, gets the suggestion id from the fragment
 * arguments in onCreate, and then drives the view callbacks such as showSuggestion, setUserData
 * and the loading methods. Sending goes through a LoadingDialogFragment kept in the child fragment
 * manager under a fixed tag, which the success and failure callbacks look up again. When that
 * dialog closes and the presenter holds an order id, the back stack is trimmed and the order card
 * is opened.
 */
package ru.bralator.service.ui.fragments.suggestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import io.sentry.Sentry

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_suggestion_card.*

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.domain.models.suggestions.Suggestion
import ru.bralator.service.domain.models.suggestions.SuggestionMedia
import ru.bralator.service.domain.models.suggestions.SuggestionMediaType
import ru.bralator.service.domain.models.suggestions.SuggestionPacket
import ru.bralator.service.domain.models.suggestions.SuggestionStatus
import ru.bralator.service.presentation.presenters.suggestions.SuggestionCardPresenter
import ru.bralator.service.presentation.views.suggestions.SuggestionCardView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.suggestions.SuggestionLaborsListRecyclerAdapter
import ru.bralator.service.ui.adapters.suggestions.SuggestionMediaViewPagerAdapter
import ru.bralator.service.ui.adapters.suggestions.SuggestionSparePartsRecyclerAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.misc.LoadingDialogFragment
import ru.bralator.service.ui.fragments.orders.OrderCardFragment
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.DateFormatHelper
import ru.bralator.service.utils.formatPrice

/**
 * Фрагмент карточки предложения.
 */
class SuggestionCardFragment : BaseToolbarFragment(), SuggestionCardView,
    LoadingDialogFragment.Callback {

    /**
     * The two list adapters are created in onCreate, so they outlive view recreation and are
     * reattached in onViewCreated. The media adapter is created only when showSuggestion finds
     * media.
     */
    private lateinit var suggestionLaborsListRecyclerAdapter: SuggestionLaborsListRecyclerAdapter
    private lateinit var suggestionSparePartsRecyclerAdapter: SuggestionSparePartsRecyclerAdapter
    private lateinit var suggestionMediaViewPagerAdapter: SuggestionMediaViewPagerAdapter

    /**
     * Moxy assigns this field through the presenters binder, which calls providePresenter to
     * create the instance.
     */
    @InjectPresenter
    lateinit var presenter: SuggestionCardPresenter

    /**
     * Презентер отображения деталей предложения.
     */
    @ProvidePresenter
    fun providePresenter(): SuggestionCardPresenter = Injector.appComponent!!
        .plusSuggestionCardScreenComponent()
        .let { component ->
            component.getSuggestionsCardPresenter().apply { setComponent(component) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent on each onCreate of this fragment.
        AnalyticsHelper.sendAnalyticsEventWithoutParams("app_ZN_open_deal")
        // Null when the arguments lack the key, as when the fragment is not built through Factory.
        presenter.suggestionId = arguments?.getString(SUGGESTION_ID_BUNDLE_KEY)
        suggestionLaborsListRecyclerAdapter = SuggestionLaborsListRecyclerAdapter()
        suggestionSparePartsRecyclerAdapter = SuggestionSparePartsRecyclerAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_suggestion_card, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setTitle(R.string.suggestion_title)
        initSuggestionLaborsAndSparePartsRecyclerList()

        // Both handlers send the current comment text, which may be empty. They differ only in the
        // status value and the boolean flag, which is true for accept and false for decline.
        accept.setOnClickListener {
            presenter.postSuggestion(SuggestionStatus.ACCEPTED.status, commentEditText.text.toString(), true)
        }
        decline.setOnClickListener {
            presenter.postSuggestion(SuggestionStatus.REJECTED.status, commentEditText.text.toString(), false)
        }

        // Focus is cleared from the comment input and its layout and moved to the root view, so
        // the comment field does not start focused.
        with(commentLayout) {
            clearFocus()
        }
        with(commentEditText) {
            clearFocus()
        }
        with(parentView) {
            requestFocus()
        }
    }

    private fun initSuggestionLaborsAndSparePartsRecyclerList() {
        suggestionLaborsRecyclerView.layoutManager = LinearLayoutManager(context)
        suggestionSparePartsRecyclerView.layoutManager = LinearLayoutManager(context)

        suggestionLaborsRecyclerView.adapter = suggestionLaborsListRecyclerAdapter
        suggestionSparePartsRecyclerView.adapter = suggestionSparePartsRecyclerAdapter

        // One decoration instance is shared by both lists. The item_divider drawable replaces the
        // default divider only when a context exists and the drawable resolves.
        val itemDecorator = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        context?.let {
            ContextCompat.getDrawable(it, R.drawable.item_divider)
                ?.let { drawable -> itemDecorator.setDrawable(drawable) }
        }
        suggestionLaborsRecyclerView.addItemDecoration(itemDecorator)
        suggestionSparePartsRecyclerView.addItemDecoration(itemDecorator)
    }

    override fun setUserData(user: User) {
        // Joins first and last name with a single space, so an empty last name still leaves a
        // trailing space.
        userName.text =
            getString(R.string.suggestion_user_appeal, user.firstName + " " + user.lastName)
    }

    override fun showSuggestion(suggestion: Suggestion): Unit = with(suggestion) {
        val list = mutableListOf<SuggestionMedia>()

        // The suggestion's name, not its id, goes into the view named suggestionId.
        suggestionId.text = suggestion.name
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        // If the server date cannot be converted, the error is reported to Sentry and the fallback
        // converter is tried. An exception from that fallback is not caught and leaves this
        // method.
        try {
            suggestionDate.text = dateFormat.format(DateFormatHelper.convertServerDate(date))
        } catch (e : Exception) {
            Sentry.captureException(e)
            suggestionDate.text = dateFormat.format(DateFormatHelper.convertServerDateMock(date))
        }
        suggestionAmount.text = formatPrice(amount)
        // Only an exact zero hides the discount line; any other value, negative included, is shown
        // formatted.
        if (discount == 0f) {
            suggestionDiscount.visibility = View.GONE
        } else {
            suggestionDiscount.visibility = View.VISIBLE
            suggestionDiscount.text =
                getString(R.string.suggestion_discount, formatPrice(discount))
        }
        suggestionTotal.text = formatPrice(total)

        // An empty comment hides the whole container, label included, not just the text.
        if (comment.isEmpty()) {
            suggestionCommentContainer.visibility = View.GONE
        } else {
            suggestionComment.text = comment
        }

        // Null and empty are treated alike: both the list and its heading are hidden.
        if (labors.isNullOrEmpty()) {
            suggestionLaborsRecyclerView.visibility = View.GONE
            suggestionLaborsText.visibility = View.GONE
        } else {
            suggestionLaborsListRecyclerAdapter.showSuggestionLabors(labors)
        }

        if (spareParts.isNullOrEmpty()) {
            suggestionSparePartsRecyclerView.visibility = View.GONE
            suggestionSparePartsText.visibility = View.GONE
        } else {
            suggestionSparePartsRecyclerAdapter.showSuggestionSpareParts(spareParts)
        }

        // The defect label follows the same condition that decides below whether the pager gets
        // any items.
        if (!photos.isNullOrEmpty() || !videos.isNullOrEmpty()) {
            suggestionDefectLabel.visibility = View.VISIBLE
        } else {
            suggestionDefectLabel.visibility = View.GONE
        }

        // Photos are added before videos, so 2 photos and 1 video give pages 0 and 1 as photos and
        // page 2 as the video. Only video items carry a preview URL.
        if (!photos.isNullOrEmpty()) {
            photos.forEach {
                list.add(
                    SuggestionMedia(
                        fileId = it.fileId,
                        url = it.url,
                        type = SuggestionMediaType.PHOTO
                    )
                )
            }
        }
        if (!videos.isNullOrEmpty()) {
            videos.forEach {
                list.add(
                    SuggestionMedia(
                        fileId = it.fileId,
                        previewUrl = it.previewUrl,
                        url = it.url,
                        type = SuggestionMediaType.VIDEO
                    )
                )
            }
        }
        // A fresh pager adapter is built on each call with media. Without media, the pager and its
        // page indicator are both hidden.
        if (list.size != 0) {
            suggestionMediaViewPagerAdapter =
                SuggestionMediaViewPagerAdapter(context, list)
            suggestionMediaViewPager.adapter = suggestionMediaViewPagerAdapter
            suggestionImageIndicator.setViewPager(suggestionMediaViewPager)
        } else {
            suggestionMediaViewPager.visibility = View.GONE
            suggestionImageIndicator.visibility = View.GONE
        }
        // Any status other than NONE hides the buttons, the comment input and the info text. So
        // only NONE leaves the suggestion answerable from this screen.
        if (status != SuggestionStatus.NONE.status) {
            buttonContainer.visibility = View.GONE
            commentLayout.visibility = View.GONE
            suggestionInfoText.visibility = View.GONE
        }
        // Old packet views are removed first, so a repeated showSuggestion call does not stack
        // duplicates. A null packets list leaves the container empty.
        suggestionPacketsContainer.removeAllViews()
        packets?.forEach { suggestionPacket ->
            showSuggestionPacket(suggestionPacket)
        }
    }

    /**
     * Each packet row gets its own fresh adapters, so packets never share list state with one
     * another or with the top-level lists.
     */
    private fun showSuggestionPacket(suggestionPacket: SuggestionPacket) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the container only supplies layout params; the filled view is
        // added explicitly at the end.
        val layout = inflater.inflate(
            R.layout.order_packet_layout_item,
            suggestionPacketsContainer, false
        )
        val laborsRecyclerAdapter = SuggestionLaborsListRecyclerAdapter()
        val sparePartsRecyclerAdapter = SuggestionSparePartsRecyclerAdapter()

        layout.findViewById<TextView>(R.id.orderPacketInvoiceText).text =
            suggestionPacket.invoiceText
        layout.findViewById<TextView>(R.id.orderPacketsTotal).text =
            formatPrice(suggestionPacket.total)

        // The single divider is hidden when either list is empty. For example, labors present and
        // spare parts empty hide the divider and the spare-part list but keep the labor list.
        if (suggestionPacket.labors.isNullOrEmpty()) {
            layout.findViewById<RecyclerView>(R.id.orderPacketLaborsRecyclerView).visibility =
                View.GONE
            layout.findViewById<View>(R.id.divider).visibility =
                View.GONE
        } else {
            layout.findViewById<RecyclerView>(R.id.orderPacketLaborsRecyclerView).layoutManager =
                LinearLayoutManager(context)
            layout.findViewById<RecyclerView>(R.id.orderPacketLaborsRecyclerView).adapter =
                laborsRecyclerAdapter
            laborsRecyclerAdapter.showSuggestionLabors(suggestionPacket.labors)
        }

        if (suggestionPacket.spareParts.isNullOrEmpty()) {
            layout.findViewById<RecyclerView>(R.id.orderPacketSparePartsRecyclerView).visibility =
                View.GONE
            layout.findViewById<View>(R.id.divider).visibility =
                View.GONE
        } else {
            layout.findViewById<RecyclerView>(R.id.orderPacketSparePartsRecyclerView).layoutManager =
                LinearLayoutManager(context)
            layout.findViewById<RecyclerView>(R.id.orderPacketSparePartsRecyclerView).adapter =
                sparePartsRecyclerAdapter
            sparePartsRecyclerAdapter.showSuggestionSpareParts(suggestionPacket.spareParts)
        }
        suggestionPacketsContainer.addView(layout)
    }

    /**
     * The loadSucceeded flag is ignored; navigation happens only when the presenter holds an order
     * id. The !! throws if the activity is not a MainActivity.
     */
    override fun onLoadingDialogClosed(loadSucceeded: Boolean) {
        if (presenter.orderId != null) {
            // With 4 or 5 back-stack entries three pops are queued, so 5 leaves 2; any other count
            // pops one. popBackStack only enqueues the pops before the order card is added on top.
            when ((activity as? MainActivity)?.supportFragmentManager!!.backStackEntryCount) {
                5 -> backStacks(3)
                4 -> backStacks(3)
                else -> (activity as? MainActivity)?.supportFragmentManager?.popBackStack()
            }

            (activity as? MainActivity)?.addFragmentOnTop(
                OrderCardFragment.Factory(
                    orderId = presenter.orderId!!
                )
            )
        }
    }

    /**
     * Queues countSteps single-entry pops; nothing happens if the activity is not a MainActivity.
     */
    private fun backStacks(countSteps: Int) {
        repeat(countSteps) {
            (activity as? MainActivity)?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * The loading indicator and content are always swapped together, so exactly one of them is
     * visible.
     */
    override fun showLoading() {
        loading.visibility = View.VISIBLE
        content.visibility = View.GONE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
        content.visibility = View.VISIBLE
    }

    /**
     * Показывает окно прогресса отправки предложения.
     */
    override fun showSendingLoading() {
        // The tag lets showSendingSuccess and showSendingFailure find this same dialog later. The
        // three strings are its progress, success and failure texts.
        LoadingDialogFragment
            .getInstance(
                getString(R.string.request_progress),
                getString(R.string.request_success),
                getString(R.string.request_fail)
            )
            .show(childFragmentManager, SUGGESTION_CARD_LOADING_FRAGMENT_TAG)
    }

    /**
     * Показывает окно успешной отправки предложения.
     */
    override fun showSendingSuccess(isAccepted: Boolean) {
        val text = if (isAccepted) {
            getString(R.string.suggestion_sending_accepted)
        } else {
            getString(R.string.suggestion_sending_rejected)
        }
        // When a dialog with the tag exists, it shows the result itself; otherwise the text falls
        // back to showMessage.
        if (childFragmentManager
                .findFragmentByTag(SUGGESTION_CARD_LOADING_FRAGMENT_TAG)
                as? LoadingDialogFragment
                != null
        ) {
            (childFragmentManager
                .findFragmentByTag(SUGGESTION_CARD_LOADING_FRAGMENT_TAG)
                    as? LoadingDialogFragment)?.onLoadingFinished(
                    true,
                    text
                )
        } else {
            showMessage(text)
        }
    }

    override fun onDestroyView() {
        // The adapters are detached before the views are destroyed. The adapter objects stay in
        // their fields and are reattached if the view is created again.
        suggestionLaborsRecyclerView.adapter = null
        suggestionSparePartsRecyclerView.adapter = null
        super.onDestroyView()
        AnalyticsHelper.sendAnalyticsEventWithoutParams("app_ZN_back_deal")
    }

    /**
     * Passes cause and dismissDialog through to the dialog. The fallback ignores cause and shows
     * the generic failure text.
     */
    override fun showSendingFailure(cause: String?, dismissDialog: Boolean?) {
        if (childFragmentManager
                .findFragmentByTag(SUGGESTION_CARD_LOADING_FRAGMENT_TAG)
                as? LoadingDialogFragment != null
        ) {
            (childFragmentManager
                .findFragmentByTag(SUGGESTION_CARD_LOADING_FRAGMENT_TAG)
                    as? LoadingDialogFragment)?.onLoadingFinished(
                    false,
                    cause,
                    dismissDialog
                )
        } else {
            showMessage(getString(R.string.request_fail))
        }
    }

    /**
     * Фабрика для создания нового фрагмента.
     *
     * @param suggestionId идентификатор отображаемого предложения.
     */
    class Factory(private val suggestionId: String) : FragmentFactory {
        /**
         * The id is stored in arguments, which survive recreation, and onCreate reads it back
         * under the same key.
         */
        override fun newInstance(): BaseFragment =
            SuggestionCardFragment().apply {
                arguments = Bundle().apply {
                    putString(SUGGESTION_ID_BUNDLE_KEY, this@Factory.suggestionId)
                }
            }

        /**
         * The tag is the class name of SuggestionsFragment, not of this fragment.
         */
        override fun getTag(): String = SuggestionsFragment::class.java.name
    }

    companion object {
        /**
         * This key is written only by Factory and read only in onCreate.
         */
        private const val SUGGESTION_ID_BUNDLE_KEY = "suggestion_id_bundle"
        private const val SUGGESTION_CARD_LOADING_FRAGMENT_TAG = "SUGGESTION_CARD_LOADING_FRAGMENT_TAG"
    }

}
