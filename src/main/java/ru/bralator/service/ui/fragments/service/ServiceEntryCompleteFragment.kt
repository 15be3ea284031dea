/*
 * Shows the last step of a service booking and, if the booking switched dealer, offers to make the
 * new dealer the favourite. Factory puts the booking request and a type string in the argument
 * bundle, and onCreate reads both back. onViewCreated hides the activity's custom view, wires the
 * buttons and picks one of two layouts by data.isDealerChanged. Saving the favourite goes through
 * the presenter, which reports back through showLoading, hideLoading, showMessage or
 * showErrorMessage. A successful save and the paths that change nothing all end by selecting the
 * home item in MainActivity's bottom navigation.
 */
package ru.bralator.service.ui.fragments.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.service.ServiceEntryRequestModel
import ru.bralator.service.domain.models.service.ServiceFavoriteDealerModel
import ru.bralator.service.presentation.presenters.service.ServiceEntryCompletePresenter
import ru.bralator.service.presentation.views.service.ServiceEntryCompleteView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.utils.AnalyticsHelper

class ServiceEntryCompleteFragment : BaseFragment(), ServiceEntryCompleteView {

    private var typeEnum: String = ""
    /**
     * Booking request from the arguments. Its isDealerChanged flag decides both the layout in
     * whatAScreen and what the click handlers in intiButton do.
     */
    private lateinit var data: ServiceEntryRequestModel

    @InjectPresenter
    lateinit var presenter: ServiceEntryCompletePresenter

    /**
     * Called by the MVP library to create the presenter. A new subcomponent is built from the app
     * component and passed to the presenter so it can keep that scope. This throws if
     * Injector.appComponent has not been set yet.
     */
    @ProvidePresenter
    fun providePresenter(): ServiceEntryCompletePresenter =
        Injector.appComponent!!.plusServiceEntryCompleteComponent().run {
            getPresenter().apply { setComponent(this@run) }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both reads use !!, so a missing bundle or key makes the fragment fail at creation
        // instead of later.
        typeEnum = arguments?.getString(ENUM_TYPE)!!
        data = arguments?.getParcelable<ServiceEntryRequestModel>(DATA_FOR_REQUEST)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_service_entry_complete, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setVisibility()
        intiButton()

        whatAScreen()
    }

    /**
     * Runs each time the fragment becomes visible, so the activity's service-entry container is
     * shown again when the user returns to this screen.
     */
    override fun onStart() {
        super.onStart()
        (activity as? MainActivity)?.visibleServiceEntryContainer()
    }

    /**
     * If the dealer changed, the main button offers the change, a second button lets the user keep
     * the old favourite, and a text names the new dealer through data.dealerName. Otherwise the
     * text is INVISIBLE, so it still takes up its space, the extra button is GONE, and the main
     * button simply continues.
     */
    private fun whatAScreen() {
        if (data.isDealerChanged) {
            requireView().findViewById<Button>(R.id.buttonNext).text = getString(R.string.service_entry_dealer_change)
            requireView().findViewById<Button>(R.id.buttonNoChange).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textViewDealerText).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.textViewDealerText).text =
                getString(R.string.service_entry_dealer_text, data.dealerName)
        } else {
            requireView().findViewById<TextView>(R.id.textViewDealerText).visibility = View.INVISIBLE
            requireView().findViewById<Button>(R.id.buttonNext).text = getString(R.string.service_entry_continue)
            requireView().findViewById<Button>(R.id.buttonNoChange).visibility = View.GONE
        }
    }

    private fun setVisibility() {
        (activity as? MainActivity)?.setVisibleCustomView(false)
    }

    /**
     * The buttonNext click does different work by case. With a changed dealer it logs an event and
     * asks the presenter to save data.dealerCode as the favourite for data.carId; the result comes
     * back through the view callbacks. Without a change it logs an event and goes straight home.
     */
    private fun intiButton() {
        requireView().findViewById<Button>(R.id.buttonNext).setOnClickListener {
            if (data.isDealerChanged) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_change_lovedc")
                presenter.setFavoriteDealer(
                    data.carId,
                    ServiceFavoriteDealerModel(data.dealerCode)
                )
            } else {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_next_succespage")
                (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_home)
            }
        }
        // This button is visible only when the dealer changed. It skips saving and goes home.
        requireView().findViewById<Button>(R.id.buttonNoChange).setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_serviceForm_donotchange_lovedc")
            (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_home)
        }
    }

    /**
     * Navigation home runs whether the dialog is closed with OK or dismissed in another way, so
     * the user always leaves this screen after a successful save.
     */
    private fun showMessageOk() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.service_entry_favorite_dealer)
            .setPositiveButton(
                R.string.ok
            ) { _, _ ->
                (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_home)
            }
            .setOnDismissListener {
                (activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_home)
            }
            .create().show()
    }

    /**
     * On failure the dialog only closes and the user stays on this screen with both buttons still
     * available.
     */
    private fun showError() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.service_entry_favorite_dealer_fail)
            .setPositiveButton(
                R.string.ok
            ) { dialog, _ ->
                dialog.cancel()
            }
            .setOnDismissListener { dialog -> dialog.cancel() }
            .create().show()
    }

    /**
     * Replaces the content container with the progress layout while the favourite-dealer request
     * runs; hideLoading undoes this.
     */
    override fun showLoading() {
        requireView().findViewById<LinearLayout>(R.id.layoutProgressComplete).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.completeContainer).visibility = View.GONE
    }

    override fun showMessage() {
        showMessageOk()
    }

    override fun showErrorMessage() {
        showError()
    }

    override fun hideLoading() {
        requireView().findViewById<LinearLayout>(R.id.layoutProgressComplete).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.completeContainer).visibility = View.VISIBLE
    }

    /**
     * type can be left out. Both values go into the argument bundle that onCreate reads back.
     */
    class Factory(private val type: String = "", private var dataRequest: ServiceEntryRequestModel) :
        FragmentFactory {
        override fun newInstance() =
            ServiceEntryCompleteFragment().apply { arguments = Bundle().apply {
                putString(ENUM_TYPE, type)
                putParcelable(DATA_FOR_REQUEST, dataRequest)
            } }

        override fun getTag(): String = ServiceEntryCompleteFragment::class.java.name

    }

    /**
     * Bundle keys shared by Factory and onCreate.
     */
    companion object {
        private const val DATA_FOR_REQUEST = "DATA_FOR_REQUEST"
        private const val ENUM_TYPE = "ENUM_TYPE"
    }
}
