/*
 * Shows the home tab tiles and a numeric badge on the service tab. Tab images are prefetched
 * through Picasso at construction and loaded into each tile on bind. setBadgeNumber stores the
 * count in serviceBadgeNumber and rebinds the first row. The badge appears, widened by its digit
 * count, only on the tab labelled with the home_tab_service string and only while the count is
 * nonzero. A tap forwards the tab to clickListener, and sends an analytics event first if it is
 * the service tab with a nonzero badge.
 */
package ru.bralator.service.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.bralator.service.R
import ru.bralator.service.ui.fragments.home.HomeFragment
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.convertDpToPixels
import ru.bralator.service.utils.convertPixelsToDp

class HomeRecyclerAdapter(
    private val context: Context,
    private val tabList: List<HomeFragment.HomeTab>,
    private val clickListener: (HomeFragment.HomeTab) -> Unit) :
        RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder>() {

    companion object {
        private const val SERVICE_RECYCLER_ITEM = 0
        /**
         * Extra badge width, in dp, added for each digit of the count.
         */
        private const val BADGE_DIGIT_INC_DP = 4
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tabImage: ImageView = view.findViewById(R.id.tabImage)
        val tabLabel: TextView = view.findViewById(R.id.tabLabel)
        val tvBadge: TextView = view.findViewById(R.id.tv_badge)
    }

    private var serviceBadgeNumber = 0

    init {
        for (tab in tabList) {
            // fetch() only loads the image into Picasso's cache, so later binds can draw it from
            // there.
            Picasso.get().load(tab.imgResource).fetch()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_recycler_item, parent, false)
        return ViewHolder(view)
    }

    fun setBadgeNumber(number: Int) {
        // Zero hides the badge on the next bind.
        serviceBadgeNumber = number
        // Only position 0 is rebound, so the service tab is expected to come first in tabList.
        notifyItemChanged(SERVICE_RECYCLER_ITEM)
    }

    private fun showBadgeNumber(badge: TextView) {
        val params = badge.layoutParams
        // The view's width at the first call is kept in its tag. Later binds of the same recycled
        // view start from that stored width instead of the widened one, so the badge does not grow
        // on every bind.
        val defaultWidth = badge.getTag(R.id.tv_badge) as? Int
            ?: params.width.also { badge.setTag(R.id.tv_badge, it) }
        // For example, a stored width of 16 dp and a count of 125 (three digits) give 16 + 3 × 4 =
        // 28 dp, which is then converted back to pixels.
        val updatedBadgeWidth = calculateBadgeWidth(
            convertPixelsToDp(context, defaultWidth).toInt(),
            serviceBadgeNumber.toString().length)
        params.width = convertDpToPixels(context, updatedBadgeWidth).toInt()
        badge.layoutParams = params
        badge.text = "$serviceBadgeNumber"
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tab = tabList[position]
        holder.tabLabel.text = tab.label
        // The service tab is identified by comparing its label with a string resource, not by its
        // position.
        if (tab.label == context.getString(R.string.home_tab_service) && serviceBadgeNumber != 0) {
            holder.tvBadge.visibility = View.VISIBLE
            showBadgeNumber(holder.tvBadge)
        }
        else {
            // The badge is hidden explicitly so a recycled view that showed it does not keep it.
            holder.tvBadge.visibility = View.GONE
        }
        Picasso.get().load(tab.imgResource).into(holder.tabImage)

        holder.view.tag = tab
        holder.view.setOnClickListener {
            val clickedTab = it.tag as HomeFragment.HomeTab
            if (clickedTab.label == context.getString(R.string.home_tab_service) && serviceBadgeNumber != 0) {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_topIcons_service_click")
            }
            clickListener.invoke(clickedTab)
        }
    }

    /**
     * Adds BADGE_DIGIT_INC_DP once per digit. A length of zero leaves defaultWidth unchanged.
     */
    private fun calculateBadgeWidth(defaultWidth: Int, length: Int): Int {
        var result = defaultWidth
        if (length > 0)
            for (i in 0 until length) {
                result += BADGE_DIGIT_INC_DP
            }
        return result
    }

    override fun getItemCount(): Int = tabList.size
}
