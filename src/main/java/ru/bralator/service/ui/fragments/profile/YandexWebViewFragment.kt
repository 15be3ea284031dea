/*
 * Shows a web page for redeeming the user car's Yandex Plus gift code and reports the activation
 * through YandexWebViewPresenter. onViewCreated reads the car from the arguments, loads the page
 * with its code and exposes AndroidBridge to the page's scripts. After each page finish it injects
 * a MutationObserver on the payment widget. Each widget change calls AndroidBridge.onButtonFound,
 * which counts triggers on the presenter and asks it, once, to mark the car activated. The error
 * and success dialogs, called through YandexWebviewView, either pop the screen or request
 * activation by hand.
 */
package ru.bralator.service.ui.fragments.profile

import android.app.AlertDialog
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.presentation.presenters.profile.YandexWebViewPresenter
import ru.bralator.service.presentation.views.profile.YandexWebviewView
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.utils.AnalyticsHelper

class YandexWebViewFragment : BaseFragment(), YandexWebviewView {
    companion object {
        private const val LOG_TAG = "YANDEX_WEBVIEW"
        private const val ARG_YANDEX_WEBVIEW_USERCAR = "ARG_YANDEX_WEBVIEW_USERCAR"
        private const val ARG_YANDEX_WEBVIEW_ACTIVATED = "ARG_YANDEX_WEBVIEW_ACTIVATED"
        private const val JS_INTERFACE = "AndroidBridge"
        private const val FAILURE = "failure"
        private const val SUCCESS = "success"
    }

    @InjectPresenter
    lateinit var presenter: YandexWebViewPresenter

    /**
     * Set only in onViewCreated from the arguments; without arguments it stays uninitialized, and
     * the first read, when the URL is built, throws.
     */
    private lateinit var userCar: GarageUserCars

    @ProvidePresenter
    fun providePresenter(): YandexWebViewPresenter {
        val component = Injector.appComponent!!.plusYandexWebViewComponent()
        return component.getYandexWebViewPresenter().apply { setComponent(component) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_yandex_webview, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // Factory stores the car under this key as a Parcelable; if the value is missing or of
            // another type, the cast throws.
            userCar = it.getParcelable<Parcelable>(ARG_YANDEX_WEBVIEW_USERCAR) as GarageUserCars
        }
        initToolbar()

        requireActivity().apply {
            // While this screen's view is started, this callback takes every back press: it only
            // records analytics and does not leave the screen. Only the toolbar arrow pops this screen.
            onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_yplus_click_back")
                }
            })
        }

        requireView().findViewById<WebView>(R.id.wv_yandex).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.wv_yandex).settings.domStorageEnabled = true
        // The gift code goes into the query string as is, without URL encoding.
        requireView().findViewById<WebView>(R.id.wv_yandex).loadUrl("https://plus.yandex.ru/gift?code=${userCar.yandexPlusCode}")
        // Registered under the name AndroidBridge, which the injected script calls as
        // window.AndroidBridge; the bridge holds the presenter and the car directly.
        requireView().findViewById<WebView>(R.id.wv_yandex).addJavascriptInterface(
            AndroidBridge(presenter, userCar),
            JS_INTERFACE
        )
        requireView().findViewById<WebView>(R.id.wv_yandex).webViewClient = object : WebViewClient() {
            // Runs after every page load, so each load attaches another observer; if the widget
            // element is absent, observe throws inside the script's try and nothing is reported.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Watches the payment widget and reports each change to AndroidBridge
                view?.evaluateJavascript(
                    """
                try {
                var iframe = document.getElementsByClassName('ya-mb-payment-manager__widget')[0];
                let config = { attributes: true, childList: true };
                let callback = function(mutationsList) { window.AndroidBridge.onButtonFound("$SUCCESS") };
                let observer = new MutationObserver(callback);
                observer.observe(iframe, config);
                } catch (e) {}
                 """,
                    null
                )
            }

            // Only records analytics; the page and the screen stay as they are.
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)

                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_yandex_fail_webview")
            }
        }
    }

    /**
     * The navigation click hides the keyboard for the clicked view before popping the fragment
     * manager's back stack.
     */
    private fun initToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar_yandex_webview).setTitle(R.string.yandex_plus_title)
        requireView().findViewById<Toolbar>(R.id.toolbar_yandex_webview).setNavigationOnClickListener {
            hideKeyboard(it)
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * The positive button, labeled with R.string.no, closes the screen. The negative one, labeled
     * with R.string.yes, asks the presenter to mark the car activated and sends the same analytics
     * event as the automatic path in AndroidBridge.
     */
    override fun showErrorAlertDialog() {
        AlertDialog.Builder(context)
            .setTitle(getText(R.string.error))
            .setMessage(R.string.yandex_error)
            .setPositiveButton(R.string.no) { _, _ ->
                activity?.supportFragmentManager?.popBackStack()
            }
            .setNegativeButton(R.string.yes) { _, _ ->
                presenter.changeYandexStatusToActivated(userCar = userCar, activated = true)
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_yandex_sent_activation")
            }
            .create()
            .show()
    }

    /**
     * Pressing OK pops the screen; the dialog has no title.
     */
    override fun showSuccessAlertDialog() {
        AlertDialog.Builder(context)
            .setTitle(null)
            .setMessage(getString(R.string.yandex_success))
            .setPositiveButton(R.string.ok) { _, _ ->
                activity?.supportFragmentManager?.popBackStack()
            }
            .create()
            .show()
    }

    /**
     * No loading state is shown on this screen; both loading callbacks do nothing.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    /**
     * Packs the car and the activated flag into the new fragment's arguments; the tag is the
     * fragment's class name.
     */
    class Factory(private val userCar: GarageUserCars, private val activated: Boolean) :
        FragmentFactory {

        override fun getTag(): String = YandexWebViewFragment::class.java.name

        override fun newInstance(): YandexWebViewFragment {

            return YandexWebViewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        ARG_YANDEX_WEBVIEW_USERCAR, this@Factory.userCar
                    )
                    putBoolean(
                        ARG_YANDEX_WEBVIEW_ACTIVATED, activated
                    )
                }

            }
        }
    }

    class AndroidBridge(
        private val presenter: YandexWebViewPresenter,
        private val userCar: GarageUserCars,
    ) {

        @JavascriptInterface
        fun onButtonFound(status: String) {


            // Other statuses are ignored; the injected observer only ever sends SUCCESS.
            if (status == SUCCESS) {
                // Activation fires only when successTriggerCount is above 4, so at least five, and
                // only while yandexChangeStatusSent is false. Setting that flag afterwards stops
                // later widget changes from sending it again.
                presenter.triggerCount++
                if (presenter.successTriggerCount > 4 && !presenter.yandexChangeStatusSent) {

                    AnalyticsHelper.sendAnalyticsEventWithoutParams("app_yandex_sent_activation")
                    presenter.changeYandexStatusToActivated(userCar = userCar, activated = true)
                    presenter.yandexChangeStatusSent = true
                    Log.i(LOG_TAG, "yandex_activated")
                }


            }


        }
    }


}
