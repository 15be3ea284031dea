/*
 * Shows one URL in an embedded WebView with JavaScript and DOM storage turned on, under a toolbar
 * that is shown only when asked for. Factory puts the URL and the toolbar flag into the arguments
 * bundle. onViewCreated reads the flag, sets up the toolbar, shows a progress spinner, installs a
 * WebViewClient that hides the spinner when a page finishes, and then loads the URL. onDestroyView
 * stops and destroys the WebView.
 */
package ru.bralator.service.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.AppBarLayout

import ru.bralator.service.R

class WebViewFragment : BaseFragment() {
    private var showToolbar: Boolean = false
    /**
     * Kept so onDestroyView can stop and destroy the WebView; it is set to null afterwards, so the
     * later onDestroy call finds nothing to stop.
     */
    private var webView: WebView? = null

    /**
     * Throws NullPointerException if there are no arguments or no string under BUNDLE_KEY_URL, so
     * the fragment must be built by Factory or given an equivalent bundle.
     */
    private val url: String
        get() = arguments!!
                .getString(BUNDLE_KEY_URL)!!

    class Factory(
        private val webUrl: String,
        private val isToolbarNeed: Boolean = false
    ) : FragmentFactory {
        override fun getTag(): String = WebViewFragment::class.java.name

        override fun newInstance(): WebViewFragment {
            return WebViewFragment()
                .apply {
                    // Both apply blocks write to the same Bundle, so it holds the URL and the
                    // toolbar flag.
                    arguments = Bundle().apply { putString(BUNDLE_KEY_URL, webUrl) }
                            .apply {
                                putBoolean(
                                    BUNDLE_IS_TOOLBAR_NEED,
                                    isToolbarNeed
                                )
                            }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_web_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getBoolean returns false when the key is absent, so the toolbar stays hidden by default.
        arguments?.let { showToolbar = it.getBoolean(BUNDLE_IS_TOOLBAR_NEED) }
        // Must run after showToolbar is set, because it reads the flag to pick VISIBLE or GONE.
        isToolbarNeed()
        requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
        // Settings and the client are applied before loadUrl, so the first page load already runs
        // JavaScript and hides the spinner when it finishes.
        initWebView()
        webView = requireView().findViewById(R.id.web)
        requireView().findViewById<WebView>(R.id.web).loadUrl(url)
    }

    private fun isToolbarNeed() {
        requireView().findViewById<AppBarLayout>(R.id.toolbarWebView).visibility =
                if (showToolbar) View.VISIBLE else View.GONE
        // The back handler is attached even when the app bar is GONE; it only fires when the
        // toolbar is visible.
        requireView().findViewById<Toolbar>(R.id.toolbarWeb).setNavigationOnClickListener {
            hideKeyboard(it)
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        webView?.stopLoading()
        // Stopped first, then destroyed and released, before the base class tears down the view.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // webView is null when the view was never created or is already gone. Then there is nothing to stop.
        webView?.stopLoading()
        super.onDestroy()
    }

    private fun initWebView() {
        requireView().findViewById<WebView>(R.id.web).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.web).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.web).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@WebViewFragment.view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.GONE
            }
        }
    }
}
