/*
 * Shows one dealer's name, address, site, email and phone, plus a button that opens a route dialog
 * for the dealer's coordinates. Factory.newInstance stores the Dealer as a parcelable under
 * ARG_DEALER, and onCreate reads it back into the dealer field, which every later method reads; so
 * the fragment must be built with that argument. onViewCreated fills the views first, then sends
 * both the toolbar's navigation button and the hardware back key through the same back analytics
 * event and the activity's back handling. Touches on the site, email and phone fields and clicks
 * on the route button each send an analytics event carrying the dealer's name.
 */
package ru.bralator.service.ui.fragments.dealers

import android.os.Bundle
import android.text.util.Linkify
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import ru.bralator.service.R
import ru.bralator.service.domain.models.dealer.Dealer
import ru.bralator.service.presentation.views.dealers.DealerView
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.utils.catalog.DealerPhoneNumberFormatterUtil
import ru.bralator.service.utils.AnalyticsHelper

/**
 * The bundle key written by Factory and read in onCreate; both must use the same value.
 */
private const val ARG_DEALER = "dealer"

class DealerFragment : BaseFragment(), DealerView {
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dealer: Dealer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both !! throw if the fragment has no arguments or the bundle holds no dealer under
        // ARG_DEALER.
        dealer = arguments!!.getParcelable(ARG_DEALER)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dealer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initViews()
        // This is the same toolbar initToolbar titled; here it only gets the navigation click
        // handler.
        val toolbar = requireView().findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setNavigationOnClickListener { v: View ->
            pressBackAnalytics()
            hideKeyboard(v)
            activity?.onBackPressed()
        }

        // The root view has to be focusable in touch mode and hold focus, or the key listener
        // below never receives the back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()
        // The back key is consumed on both down and up so default handling does not also run.
        // Analytics and back navigation happen only on ACTION_UP, giving one of each per press. A
        // null event is still consumed but does nothing.
        view.setOnKeyListener { v1: View?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event?.action == KeyEvent.ACTION_UP) {
                    pressBackAnalytics()
                    activity?.onBackPressed()
                }
                return@setOnKeyListener true
            }

            return@setOnKeyListener false
        }
    }

    /**
     * Sent from both the toolbar and the hardware back path, with the dealer's name under the
     * "dealer" parameter.
     */
    private fun pressBackAnalytics() {
        AnalyticsHelper.sendAnalyticsEventWithParams("app_dealer_back", "dealer", dealer.name)
    }

    private fun initToolbar() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.dealer_title)
    }

    private fun initViews() {
        val name = requireView().findViewById<TextView>(R.id.name)
        name.text = dealer.name
        val address = requireView().findViewById<TextView>(R.id.address)
        address.text = dealer.address
        val site = requireView().findViewById<TextView>(R.id.link)
        site.text = dealer.siteUrl
        site.gravity = Gravity.CENTER_VERTICAL
        // Linkify makes URL text in the field clickable.
        Linkify.addLinks(site, Linkify.WEB_URLS)
        // Returning false leaves the touch unconsumed, so the link still opens after the event is
        // sent.
        site.setOnTouchListener { _: View?, _: MotionEvent? ->
            AnalyticsHelper.sendAnalyticsEventWithParams("app_dealer_click_site", "dealer", dealer.name)
            false
        }
        val email = requireView().findViewById<TextView>(R.id.email)
        email.text = dealer.email
        email.gravity = Gravity.CENTER_VERTICAL
        Linkify.addLinks(email, Linkify.EMAIL_ADDRESSES)
        email.setOnTouchListener { _: View?, _: MotionEvent? ->
            AnalyticsHelper.sendAnalyticsEventWithParams("app_dealer_click_email", "dealer", dealer.name)
            false
        }
        val phone = requireView().findViewById<TextView>(R.id.phone)
        // The raw number is formatted with the application context; activity!! throws if the
        // fragment is detached.
        phone.text = DealerPhoneNumberFormatterUtil.formatDealerNumber(dealer.phoneNumber, activity!!.applicationContext)
        phone.gravity = Gravity.CENTER_VERTICAL
        // Only text that Linkify recognises as a phone number becomes a clickable link.
        Linkify.addLinks(phone, Linkify.PHONE_NUMBERS)
        phone.setOnTouchListener { _: View?, _: MotionEvent? ->
            AnalyticsHelper.sendAnalyticsEventWithParams("app_dealer_click_phone", "dealer", dealer.name)
            false
        }
        val buildPath = requireView().findViewById<Button>(R.id.buildPathButton)
        buildPath.setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithParams("app_dealer_route_button", "dealer", dealer.name)
            // When the fragment has no context, the route dialog is skipped, but the analytics
            // event has already been sent.
            context?.let { dialogContext ->
                NavigationServicesDialog().showDialog(dialogContext, dealer.latitude, dealer.longitude)
            }
        }
    }

    /**
     * Carries the Dealer that newInstance places in the new fragment's arguments.
     */
    class Factory(private val dealerArg: Dealer) : FragmentFactory {
        override fun getTag(): String {
            // Uses the fully qualified class name, so every dealer screen gets the same tag.
            return DealerFragment::class.java.name
        }

        /**
         * Each call builds a new fragment with its own arguments bundle holding the same Dealer.
         */
        override fun newInstance(): DealerFragment {
            val dealerFragment = DealerFragment()

            val argument = Bundle()
            argument.putParcelable(ARG_DEALER, dealerArg)
            dealerFragment.arguments = argument

            return dealerFragment
        }
    }
}
