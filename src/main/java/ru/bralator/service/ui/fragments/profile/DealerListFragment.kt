/*
 * Shows a list of dealers for a guarantee request, lets the user pick one, then sends that dealer
 * an e-mail. The Factory packs the user, VIN, model name and favorite dealer id into the fragment
 * arguments. onCreateView hands the favorite id to the presenter, and a list click stores the
 * chosen dealer on the presenter. The next button reads the remaining arguments to build the
 * message. The presenter pushes dealer lists and loading state back through the DealersView
 * methods.
 */
package ru.bralator.service.ui.fragments.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import kotlinx.android.synthetic.main.fragment_dealer_list.*

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.dealer.Dealer
import ru.bralator.service.domain.models.profile.User
import ru.bralator.service.presentation.presenters.dealers.DealersPresenter
import ru.bralator.service.presentation.views.dealers.DealersView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.DealersGuaranteeAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory

class DealerListFragment : BaseFragment(), DealersView {

    /**
     * Keys shared by Factory.newInstance, which writes the arguments, and by the fragment, which
     * reads them; renaming a key on one side only yields null or 0 on the other.
     */
    companion object {
        private const val ARG_DEALERS_USER = "ARG_DEALERS_USER"
        private const val ARG_DEALERS_CAR_VIN = "ARG_DEALERS_CAR_VIN"
        private const val ARG_DEALERS_MODEL_NAME = "ARG_DEALERS_MODEL_NAME"
        private const val ARG_FAVORITE_DEALER = "ARG_FAVORITE_DEALER"
    }

    /**
     * Assigned by the presenter binder from providePresenter, not set directly in this class.
     */
    @InjectPresenter
    lateinit var presenter: DealersPresenter

    @ProvidePresenter
    fun providePresenter(): DealersPresenter {
        // The !! throws if the app component has not been built; the component that produced the
        // presenter is also stored on it through setComponent.
        val component = Injector.appComponent!!.plusDealersScreenComponent()
        return component.getDealersPresenter().apply {
            setComponent(component)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Bundle.getLong returns 0 when the key is absent, and the elvis covers missing arguments,
        // so a fragment created without the Factory gets favoriteDealerId 0.
        presenter.favoriteDealerId = arguments?.getLong(ARG_FAVORITE_DEALER) ?: 0L
        return inflater.inflate(R.layout.fragment_dealer_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rv_dealers_list.apply {
            // The lambda runs on a click, after the adapter is assigned, so `adapter` inside it
            // reads the RecyclerView's current adapter; the presenter keeps the dealer for the
            // next button, while the adapter only receives the position.
            adapter = DealersGuaranteeAdapter { dealer, position ->
                presenter.chosenDealer = dealer
                (adapter as DealersGuaranteeAdapter).updateChosenDealer(position)
            }
            layoutManager = LinearLayoutManager(context)
        }
        toolbar.apply {
            title = getString(R.string.service_guarantee)
            setNavigationOnClickListener {
                (activity as? MainActivity)?.onBackPressed()
            }
        }
        // Opens an e-mail chooser with a guarantee request addressed to the chosen dealer
        btn_next.setOnClickListener {
            // Arguments are read on each click rather than cached; a missing user leaves its
            // fields null in the message.
            val user = arguments?.getParcelable<User>(ARG_DEALERS_USER)
            val carVin = arguments?.getString(ARG_DEALERS_CAR_VIN)
            val autoName = arguments?.getString(ARG_DEALERS_MODEL_NAME)

            // With no dealer chosen the click does nothing.
            if (presenter.chosenDealer != null) {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                // EXTRA_EMAIL takes an array of addresses, so the single dealer address is wrapped
                // in a one-element array.
                intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(presenter.chosenDealer?.emailAdditionalGuarantee))
                intent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(R.string.garage_additional_guarantee_request_subject)
                )
                // Format arguments fill the text resource in this order: trimmed model name, VIN,
                // first and last name joined by a space, phone, e-mail.
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(
                        R.string.garage_additional_guarantee_request_text,
                        autoName?.trim(),
                        carVin,
                        "${user?.firstName} ${user?.lastName}",
                        user?.phone,
                        user?.email
                    )
                )
                // Wrapping in a chooser lets the user pick the mail app for each send.
                startActivity(Intent.createChooser(intent, getString(R.string.send_email)))
            }
        }
    }

    /**
     * Requires onViewCreated to have run, since the adapter is read back from the RecyclerView by
     * cast.
     */
    override fun showDealers(dealers: List<Dealer>, shouldCheckFavorite: Boolean) {
        (rv_dealers_list.adapter as DealersGuaranteeAdapter).updateList(dealers, shouldCheckFavorite)
    }

    override fun showLoading() {
        pb_loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        pb_loading.visibility = View.GONE
    }

    /**
     * The constructor values are kept only until newInstance copies them into a Bundle, so they
     * live on as fragment arguments when the fragment is recreated.
     */
    class Factory(
        private val user: User,
        private val carVin: String,
        private val modelName: String,
        private val favoriteDealer: Long
    ) : FragmentFactory {
        /**
         * The tag is the class name, so every instance of this screen uses the same tag.
         */
        override fun getTag(): String = DealerListFragment::class.java.name

        override fun newInstance(): DealerListFragment {
            return DealerListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_DEALERS_USER, user)
                    putString(ARG_DEALERS_CAR_VIN, carVin)
                    putString(ARG_DEALERS_MODEL_NAME, modelName)
                    putLong(ARG_FAVORITE_DEALER, favoriteDealer)
                }
            }
        }
    }
}
