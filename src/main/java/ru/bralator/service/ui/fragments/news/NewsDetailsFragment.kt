/*
 * Shows one news item as an auto-advancing image slideshow above a WebView page built from the
 * item's date, title and description, with a collapsing toolbar. The nested Factory packs the
 * item's fields into the fragment's arguments, and every later step reads them back from there.
 * After the view is created, the WebView, the pager and the toolbar listener are set up. The
 * shared Handler then runs pagerRunnable every SLIDESHOW_DELAY from onResume until onPause, or
 * until the pager adapter's callback sets the stop flag in the arguments.
 */
package ru.bralator.service.ui.fragments.news

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.fragment_news_details.*
import ru.bralator.service.R
import ru.bralator.service.ui.adapters.news.NewsDetailsViewPagerAdapter
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import kotlin.math.abs

class NewsDetailsFragment : BaseToolbarFragment() {

    /**
     * Index of the page the runnable last moved to; it starts at 0 for each new instance.
     */
    private var page = 0
    private lateinit var pagerHandler: Handler
    // Advances the slideshow, wrapping to the first page once past the last one, and reschedules itself
    private val pagerRunnable = object : Runnable {
        override fun run() {
            // Wraps when the next index equals the page count, e.g. with 3 pages and page 2, 2 + 1
            // == 3 gives 0, while page 1 gives 2.
            page = when (newsDetailsViewPager.adapter?.count) {
                page.plus(1) -> 0
                else -> page.plus(1)
            }
            newsDetailsViewPager.setCurrentItem(page, true)
            pagerHandler.postDelayed(this, SLIDESHOW_DELAY)
        }
    }

    /**
     * Captures the news fields so newInstance can write them into a fresh arguments Bundle under
     * the keys from NewsDetailsFragmentKt.
     */
    class Factory(
        private val newsId: String,
        private val newsImagePreview: String,
        private val newsPictureUrls: List<String>,
        private val date: String,
        private val title: String,
        private val description: String
    ) : FragmentFactory {

        override fun getTag(): String = NewsDetailsFragment::class.java.name

        override fun newInstance(): NewsDetailsFragment {
            return NewsDetailsFragment().apply {
                arguments = Bundle().apply {
                    // The slideshow always starts enabled; the flag lives in the arguments rather
                    // than a field, so it outlasts view recreation on the same instance.
                    putBoolean(IS_SLIDE_SHOW_STOPS_BUNDLE, false)
                    putString(NEWS_ID_BUNDLE, newsId)
                    putString(NEWS_IMAGE_PREVIEW_BUNDLE, newsImagePreview)
                    putStringArray(NEWS_PICTURE_URLS_BUNDLE, newsPictureUrls.toTypedArray())
                    putString(NEWS_DATE_BUNDLE, date)
                    putString(NEWS_TITLE_BUNDLE, title)
                    putString(NEWS_DESCRIPTION_BUNDLE, description)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-argument Handler binds to the looper of the thread calling onCreate, and it must
        // exist before onResume posts to it.
        pagerHandler = Handler()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_news_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewPager()
        initToolbar()
    }

    override fun onResume() {
        super.onResume()
        // Schedules only the first step, which runs after the delay; the runnable reschedules
        // itself after that.
        if (!arguments!!.getBoolean(IS_SLIDE_SHOW_STOPS_BUNDLE)) pagerHandler.postDelayed(pagerRunnable, SLIDESHOW_DELAY)
    }

    override fun onPause() {
        super.onPause()
        // Removing pending callbacks here keeps each onResume from stacking a second copy of the
        // repeating runnable.
        pagerHandler.removeCallbacks(pagerRunnable)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initView() {
        webView.settings.javaScriptEnabled = true
        webView.loadDataWithBaseURL(null, this.getHtmlPageCode(), "text/html", "utf-8", null)
    }

    private fun getHtmlPageCode(): String {
        // Date and title are HTML-escaped and a missing value becomes empty text, while the
        // description is inserted as-is so its markup renders.
        val date = TextUtils.htmlEncode(arguments!!.getString(NEWS_DATE_BUNDLE) ?: "")
        val title = TextUtils.htmlEncode(arguments!!.getString(NEWS_TITLE_BUNDLE) ?: "")
        val description = arguments!!.getString(NEWS_DESCRIPTION_BUNDLE)
        return "<html><head>\n" +
            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
            "<link rel=\"stylesheet\" href=\"file:///android_asset/css/normalize.css\">\n" +
            "<link rel=\"stylesheet\" href=\"file:///android_asset/css/skeleton.css\">\n" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/basictable.css\">\n" +
            "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/vw-news.css\">\n" +
            "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.min.js\"></script>\n" +
            "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery.basictable.min.js\"></script>\n" +
            "<script type=\"text/javascript\" src=\"file:///android_asset/js/vw-news.js\"></script>\n" +
            "</head>\n" +
            "<body>\n" +
            "<div id=\"date\">$date</div>\n" +
            "<div id=\"title\">$title</div>\n" +
            "${description ?: ""}\n" +
            "</body></html>"
    }

    private fun initToolbar() {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            setToolbarState(isToolbarExpanded(appBarLayout, offset))
        })
    }

    private fun isToolbarExpanded(appBarLayout: AppBarLayout, toolbarOffset: Int): Boolean {
        // Returns true only when the bar has moved its whole scroll range, e.g. range 300 and
        // offset -300.
        return abs(toolbarOffset) == appBarLayout.totalScrollRange
    }

    private fun setToolbarState(isExpanded: Boolean) {
        // Picks the blue arrow when isToolbarExpanded reports true and the white one otherwise;
        // nothing is set if the fragment has no context.
        if (isExpanded)
            toolbar.navigationIcon = context?.getDrawable(R.drawable.ic_arrow_left_blue)
        else
            toolbar.navigationIcon = context?.getDrawable(R.drawable.ic_arrow_left_white)
    }

    private fun initViewPager() {
        val imageUrls = arguments!!.getStringArray(NEWS_PICTURE_URLS_BUNDLE)
        val imagePreview = arguments!!.getString(NEWS_IMAGE_PREVIEW_BUNDLE)
        // Prefers the picture list, falls back to the preview as a single page, and otherwise uses
        // one empty string, so the adapter always gets at least one URL.
        val urls = if (imageUrls.isNullOrEmpty()) if (!imagePreview.isNullOrEmpty()) arrayOf(imagePreview) else arrayOf("") else imageUrls
        newsDetailsViewPager.adapter = NewsDetailsViewPagerAdapter(urls) {
            // The first call of this adapter callback cancels the pending step and sets the flag
            // so onResume will not restart the slideshow; later calls do nothing.
            if (!arguments!!.getBoolean(IS_SLIDE_SHOW_STOPS_BUNDLE)) {
                pagerHandler.removeCallbacks(pagerRunnable)
                arguments!!.putBoolean(IS_SLIDE_SHOW_STOPS_BUNDLE, true)
            }
        }
        // Links the dot indicator to the pager, so each adapter page gets a dot that follows the
        // current item.
        newsDetailsTabDots.setupWithViewPager(newsDetailsViewPager)
    }
}
