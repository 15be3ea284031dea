/*
 * Builds the information screen: a collapsing toolbar, a horizontal list of tabs that each open a
 * fragment, a feedback button, expandable cards of social network links and a version line.
 * onViewCreated runs setup in a fixed order, and createMap must fill mapSocialNetworks before
 * showSocialNetworks reads it. Tapping a tab, a link or the feedback button first sends an
 * analytics event. A tab or the button then pushes a fragment through MainActivity, while a link
 * goes to linkLauncher, which reports failures to Sentry and shows a toast.
 */
package ru.bralator.service.ui.fragments.information

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import io.sentry.Sentry
import ru.bralator.service.R
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.adapters.information.InformationAdapter
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.WebViewFragment
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.ExpandableCardView

class InformationFragment : BaseFragment() {
    /**
     * Supplies new instances of this fragment; the tag is the fully qualified class name, so every
     * instance shares the same tag.
     */
    class Factory : FragmentFactory {
        override fun newInstance(): InformationFragment = InformationFragment()
        override fun getTag(): String = InformationFragment::class.java.name
    }

    /**
     * Link targets that createMap places into the per-network maps.
     */
    companion object {
        const val  INST_PASSENGER_TRANSPORT = "https://www.instagram.com/example.passenger/"
        const val  INST_COMMERCIAL_TRANSPORT = "https://www.instagram.com/p/CITV4fjiV0l/"
        const val  INST_SERVICE = "https://www.instagram.com/example.service/"
        const val  TELEGRAMM_LINK = "https://t.me/example_official"
        const val  VK_SERVICE = "https://vk.com/example_service"
        const val  VK_COMMERCIAL_TRANSPORT = "https://vk.com/example_commercial"
        const val  VK_PASSENGER_TRANSPORT = "https://vk.com/club22130230"
        const val  FACEBOOK_SERVICE = "https://www.facebook.com/example.service/"
        const val  FACEBOOK_COMMERCIAL_TRANSPORT = "https://www.facebook.com/example.commercial"
        const val  FACEBOOK_PASSENGER_TRANSPORT = "https://www.facebook.com/example.passenger/"
        const val  YOUTUBE_COMMERCIAL_TRANSPORT = "https://www.youtube.com/user/ExampleCommercial"
        const val  YOUTUBE_PASSENGER_TRANSPORT = "https://www.youtube.com/user/ExamplePassenger"
        const val  TWITTER_PASSENGER_TRANSPORT = "https://twitter.com/example_passenger"
        const val  OK_PASSENGER_TRANSPORT = "https://ok.ru/example.passenger"
    }

    /**
     * Network display name to (audience label to URL). It is set only by createMap, and reading it
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var mapSocialNetworks: Map<String, Map<String,String>>

    // This private variable will be initialized only when the fragment is created and somewhen used by access.
    private val tabInformationList: List<InformationTabs> by lazy {
        // Holds a single tab, so the recycler shows exactly one item.
        listOf(
            InformationTabs(
                getString(R.string.information_low),
                R.drawable.legal_information_image,
                WebViewFragment.Factory("https://static.example/data-consent/legal.html", true)
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_information, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createMap must come before showSocialNetworks, which iterates the map this call assigns.
        createMap()
        initToolbar()
        initRecycler()
        initButton()
        showSocialNetworks()
        requireView().findViewById<TextView>(R.id.tv_version_and_build_number).text = getString(
            R.string.version_and_build_number,
            "5.5.1",
            "50501"
        )
    }

    /**
     * Keys are localized string resources, so labels follow the device language; the outer map's
     * insertion order decides the card order on screen.
     */
    private fun createMap() {
        val snInstagramName = resources.getString(R.string.sn_instagram)
        val snVkName = resources.getString(R.string.sn_vk)
        val snFacebookName = resources.getString(R.string.sn_facebook)
        val snYoutubeName = resources.getString(R.string.sn_youtube)
        val snOkName = resources.getString(R.string.sn_ok)
        val snTelegramName = resources.getString(R.string.sn_telegram)

        val snPassengerName = resources.getString(R.string.sn_passenger_tr)
        val snCommercialName = resources.getString(R.string.sn_commercial_tr)
        val snServiceName = resources.getString(R.string.sn_service)


        val snInstagram: Map<String, String> = mapOf(
            snPassengerName to INST_PASSENGER_TRANSPORT,
            snCommercialName to INST_COMMERCIAL_TRANSPORT,
            snServiceName to INST_SERVICE
        )

        val snVk: Map<String, String> = mapOf(
            snPassengerName to VK_PASSENGER_TRANSPORT,
            snCommercialName to VK_COMMERCIAL_TRANSPORT,
            snServiceName to VK_SERVICE
        )

        val snFacebook: Map<String, String> = mapOf(
            snPassengerName to FACEBOOK_PASSENGER_TRANSPORT,
            snCommercialName to FACEBOOK_COMMERCIAL_TRANSPORT,
            snServiceName to FACEBOOK_SERVICE
        )

        val snYoutube: Map<String, String> = mapOf(
            snPassengerName to YOUTUBE_PASSENGER_TRANSPORT,
            snCommercialName to YOUTUBE_COMMERCIAL_TRANSPORT,
        )

        val snOk: Map<String, String> = mapOf(
            snPassengerName to OK_PASSENGER_TRANSPORT,
        )

        val snTelegram: Map<String, String> = mapOf(
            snPassengerName to TELEGRAMM_LINK,
        )

        // The order here must match drawableList in showSocialNetworks: the first key gets ic_vk,
        // the second ic_telegram, and so on. A fifth entry without a fifth drawable would throw
        // IndexOutOfBoundsException.
        mapSocialNetworks = mapOf(
            snVkName to snVk,
            snTelegramName to snTelegram,
            snYoutubeName to snYoutube,
            snOkName to snOk
        )
    }

    /**
     * Inflates one expandable card per network, fills it with one clickable row per audience link,
     * and follows each card with a gray divider line.
     */
    private fun showSocialNetworks(){
        val drawableList = listOf(
            R.drawable.ic_vk,
            R.drawable.ic_telegram,
            R.drawable.ic_youtube,
            R.drawable.ic_ok
        )

        // Clearing first means the container ends up holding only the cards and dividers added
        // below, even if this runs again on the same view.
        requireView().findViewById<LinearLayout>(R.id.ll_container_social_networks).removeAllViews()

        var i = 0

        for (map: Map.Entry<String, Map<String, String>> in mapSocialNetworks) {
            // The parent is passed only to get layout params; attachToRoot is false because the
            // card is added explicitly at the end of the loop.
            val expandableCardView = layoutInflater.inflate(
                R.layout.layout_expandable_social_networks,
                requireView().findViewById(R.id.ll_container_social_networks),
                false
            ) as ExpandableCardView

            val viewGrayLine =  layoutInflater.inflate(
                R.layout.view_gray_line,
                requireView().findViewById(R.id.ll_container_social_networks),
                false
            )

            expandableCardView.setCustomSizeForCard(58f)
            expandableCardView.customizePaddingForCard(0f,20f,0f,20f)
            expandableCardView.setTextSizeTittleRegular(16f)
            expandableCardView.setCardTitleRegular(title = map.key)
            expandableCardView.setMarginForArrowImage()
            // i tracks the position in iteration order, so for example the second network
            // (Telegram) gets drawableList[1], which is ic_telegram.
            expandableCardView.setDrawableForTextRegular(drawableList[i])
            i++

            expandableCardView.findViewById<LinearLayout>(R.id.ll_container).removeAllViews()
            // This inner loop shadows the outer map: key is the audience label shown on the row,
            // value is the URL. The VK card gets three rows, and the others get two or one.
            for (map: Map.Entry<String, String> in map.value) {
                val linkSocialNetworks = layoutInflater.inflate(
                    R.layout.layout_social_networks_links,
                    expandableCardView.findViewById(R.id.ll_container),
                    false
                ) as LinearLayout

                linkSocialNetworks.findViewById<TextView>(R.id.tv_link_social_network).text = map.key

                // The URL is captured for each row, so each click opens its own link after logging
                // the shared social-click event.
                linkSocialNetworks.findViewById<TextView>(R.id.tv_link_social_network).setOnClickListener {
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_info_click_social")
                    linkLauncher(map.value)
                }

                expandableCardView.findViewById<LinearLayout>(R.id.ll_container).addView(linkSocialNetworks)
            }

            requireView().findViewById<LinearLayout>(R.id.ll_container_social_networks).addView(expandableCardView)
            requireView().findViewById<LinearLayout>(R.id.ll_container_social_networks).addView(viewGrayLine)
        }
    }

    /**
     * Opens the URL in any app that handles ACTION_VIEW. If none does, startActivity throws, and
     * the catch keeps the screen alive.
     */
    private fun linkLauncher(link:String){
        try {
            val openURL = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            startActivity(openURL)
        } catch (ex: Exception) {
            // The exception is reported before the user sees a long toast saying the link could
            // not be opened.
            Sentry.captureException(ex)
            Toast.makeText(
                context,
                resources.getText(R.string.information_error_launch_link),
                Toast.LENGTH_LONG
            ).show()
        }

    }

    /**
     * The adapter receives the tab list and a click callback. The callback logs the tab and pushes
     * its factory's fragment onto MainActivity, and does nothing if the host activity is another
     * type.
     */
    private fun initRecycler() {

        //// Setting up RecyclerView to display information ////

        requireView().findViewById<RecyclerView>(R.id.informationRecycler).adapter =
            InformationAdapter(tabInformationList) { selectedTab ->
                tabAnalytics(tabLabel = selectedTab.label)
                (activity as? MainActivity)?.addFragmentOnTop(
                    fragmentFactory = selectedTab.fragmentFactory
                )
            }

        // Horizontal, not reversed: tabs scroll sideways in list order.
        requireView().findViewById<RecyclerView>(R.id.informationRecycler).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
    }

    /**
     * Applies text appearances to the expanded and collapsed titles, then forces bold while
     * keeping each title's current font family.
     */
    private fun initToolbar() {

        //// Collapsing toolbar setting ////

        requireView().findViewById<CollapsingToolbarLayout>(R.id.ctl_collaps_toolbar)
            .setExpandedTitleTextAppearance(
                R.style.ExpandedAppBar
            )
        // This runs after the text appearance is set, so the typeface read back is the one from
        // the style and only its weight changes.
        requireView().findViewById<CollapsingToolbarLayout>(R.id.ctl_collaps_toolbar).setExpandedTitleTypeface(
            Typeface.create(
                requireView().findViewById<CollapsingToolbarLayout>(R.id.ctl_collaps_toolbar).expandedTitleTypeface,
                Typeface.BOLD
            ))
        requireView().findViewById<CollapsingToolbarLayout>(R.id.ctl_collaps_toolbar)
            .setCollapsedTitleTextAppearance(
                R.style.CollapsedAppBar
            )
        requireView().findViewById<CollapsingToolbarLayout>(R.id.ctl_collaps_toolbar).setCollapsedTitleTypeface(
            Typeface.create(
                requireView().findViewById<CollapsingToolbarLayout>(R.id.ctl_collaps_toolbar).collapsedTitleTypeface,
                Typeface.BOLD
            ))
    }

    /**
     * Matches the tapped label against localized strings, so tab labels must come from the same
     * resources. A label matching neither sends no event.
     */
    private fun tabAnalytics(tabLabel: String) {  
        val warrantyLabel = getString(R.string.information_about_guaranty )
        val legalInformation = getString(R.string.information_low)

        when(tabLabel) {
            warrantyLabel -> {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_info_click_warranty")
            }
            legalInformation -> {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_info_click_legal")
            }
        }
    }

    /**
     * Tapping logs the feedback event and then opens FeedBackFragment on top through MainActivity,
     * if that is the host.
     */
    private fun initButton() {
        //// Setting up the feedback button ////
        requireView().findViewById<Button>(R.id.buttonFeedback).setOnClickListener {
            AnalyticsHelper.sendAnalyticsEventWithoutParams("app_info_click_feedback")
            (activity as? MainActivity)?.addFragmentOnTop(
                fragmentFactory = FeedBackFragment.Factory(estimation = false)
            )
        }
    }
}
