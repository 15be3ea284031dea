/*
 * Shows one web page in a WebView, taking the address from the fragment arguments. Factory stores
 * the URL in the argument bundle, and getUrl reads it back. onViewCreated shows the progress bar
 * and sets up the WebView with JavaScript, DOM storage and a client that hides the bar when a page
 * finishes. It then keeps a reference to the view and starts loading. The view lifecycle callbacks
 * stop any running load and drop that reference.
 */
package ru.bralator.service.ui.fragments.roadhelp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import ru.bralator.service.R
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory

/**
 * Shared key: Factory writes the URL under it and getUrl reads it back.
 */
private const val BUNDLE_KEY_URL = "BUNDLE_KEY_URL"

class RoadHelpWebViewFragment : BaseToolbarFragment() {

  private var webView: WebView? = null

  /**
   * Throws if the fragment has no arguments or no URL under the key, so instances are expected to
   * come from Factory.
   */
  private fun getUrl(): String = requireArguments().getString(BUNDLE_KEY_URL)!!

  class Factory(private val webUrl: String) : FragmentFactory {

    override fun newInstance(): RoadHelpWebViewFragment =
      RoadHelpWebViewFragment().apply {
        arguments = Bundle().apply {
          putString(BUNDLE_KEY_URL, webUrl)
        }
      }

    override fun getTag(): String = RoadHelpWebViewFragment::class.java.name

  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? = inflater.inflate(R.layout.fragment_road_help_web_view, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    requireView().findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
    initWebView()

    webView = requireView().findViewById<WebView>(R.id.web)

    requireView().findViewById<WebView>(R.id.web).loadUrl(getUrl())
  }

  override fun onDestroyView() {
    // Stops any running load before the view is torn down. Clearing the field afterwards leaves
    // onDestroy nothing to act on once the view is gone.
    webView?.stopLoading()
    webView = null
    super.onDestroyView()
  }

  override fun onDestroy() {
    // webView is cleared in onDestroyView; this stops any load still in progress if it is still set.
    webView?.stopLoading()
    super.onDestroy()
  }

  private fun initWebView() {
    requireView().findViewById<WebView>(R.id.web).settings.javaScriptEnabled = true
    requireView().findViewById<WebView>(R.id.web).settings.domStorageEnabled = true
    requireView().findViewById<WebView>(R.id.web).webViewClient = object : WebViewClient() {
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The fragment's view may already be gone when the page finishes loading
        this@RoadHelpWebViewFragment.view?.findViewById<ProgressBar>(R.id.loading)?.visibility = View.GONE
      }
    }
  }

}
