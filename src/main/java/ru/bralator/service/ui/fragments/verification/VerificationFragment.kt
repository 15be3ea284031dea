package ru.bralator.service.ui.fragments.verification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.zxing.integration.android.IntentIntegrator

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.presentation.presenters.verification.VerificationPresenter
import ru.bralator.service.presentation.views.verification.VerificationView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory

/**
 * Start of the authenticity check: the code from the package is typed in or read from its QR
 * code. Both need a signed-in user; the presenter decides and the view only follows.
 */
class VerificationFragment : BaseFragment(), VerificationView {

    @InjectPresenter
    lateinit var presenter: VerificationPresenter

    @ProvidePresenter
    fun providePresenter(): VerificationPresenter {
        // The screen component goes to the presenter it built, as on the other screens.
        val component = Injector.appComponent!!.plusVerificationScreenComponent()
        return component.getVerificationPresenter().apply { setComponent(component) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_verification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = getString(R.string.authenticity_title)
            setNavigationOnClickListener { (activity as? MainActivity)?.onBackPressed() }
        }
        view.findViewById<Button>(R.id.enterCodeButton).setOnClickListener { presenter.enterCode() }
        view.findViewById<Button>(R.id.scanQrButton).setOnClickListener { presenter.scanQr() }
    }

    override fun showScanQR() {
        scanQrCode()
    }

    override fun showVerificationManualInputFragment() {
        (activity as? MainActivity)?.addFragmentOnTop(VerificationManualInputFragment.Factory())
    }

    /**
     * The scanned text is the product code; the code screen opens with it filled in. A cancelled
     * scan leaves this screen as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentIntegrator.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val code = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)?.contents
            if (!code.isNullOrBlank()) {
                (activity as? MainActivity)?.addFragmentOnTop(VerificationManualInputFragment.Factory(code))
            }
        }
    }

    override fun showAuthorizationErrorDialog() {
        context ?: return
        showSignInDialog(this)
    }

    class Factory : FragmentFactory {

        override fun getTag(): String = VerificationFragment::class.java.name

        override fun newInstance(): VerificationFragment = VerificationFragment()
    }
}

/**
 * Tells a signed-out user that the check needs a signed-in profile; the positive button opens the
 * profile tab, where sign-in starts.
 */
internal fun showSignInDialog(fragment: BaseFragment) {
    AlertDialog.Builder(fragment.requireContext())
        .setTitle(R.string.unauthorized_error)
        .setMessage(R.string.verification_authorization_error)
        .setPositiveButton(R.string.redirect_profile) { _, _ ->
            (fragment.activity as? MainActivity)?.selectBottomNavigationItem(R.id.bottom_profile)
        }
        .setNegativeButton(R.string.cancel, null)
        .show()
}
