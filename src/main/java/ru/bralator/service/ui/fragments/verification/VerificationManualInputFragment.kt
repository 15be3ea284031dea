/*
 * The presenter drives this screen through setScreenState and the other view callbacks, while the
 * fragment only reads the field, forwards clicks and passes the presenter's productCode and
 * inspectionId on to the fake report. The Factory stores an optional scanned code in the
 * arguments, and onViewCreated copies it into the field only on first creation. Location
 * permissions are requested when the presenter asks, and presenter.getLocation is called only when
 * every one of them is granted.
 */
package ru.bralator.service.ui.fragments.verification

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.textfield.TextInputEditText

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.presentation.presenters.verification.VerificationManualInputPresenter
import ru.bralator.service.presentation.views.verification.VerificationManualInputView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseFragment
import ru.bralator.service.ui.fragments.FragmentFactory

/**
 * Arguments key that Factory writes the scanned code under and onViewCreated reads it from.
 */
private const val PRODUCT_CODE_BUNDLE = "verification_manual_input_product_code"

/**
 * onRequestPermissionsResult matches this code, so results of other permission requests are
 * ignored.
 */
private const val PERMISSION_REQUEST_ID = 1000

/**
 * The product code is typed in (or comes from a scanned QR code) and sent for the check; the
 * screen then shows the verdict. A fake verdict leads on to the fake report.
 */
class VerificationManualInputFragment : BaseFragment(), VerificationManualInputView {

    @InjectPresenter
    lateinit var presenter: VerificationManualInputPresenter

    @ProvidePresenter
    fun providePresenter(): VerificationManualInputPresenter {
        // Each presenter gets its own screen component from the app component; the !! throws if
        // appComponent is still null.
        val component = Injector.appComponent!!.plusVerificationManualInputScreenComponent()
        return component.getVerificationManualInputPresenter().apply { setComponent(component) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_verification_manual_input, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = getString(R.string.authenticity_title)
            setNavigationOnClickListener { (activity as? MainActivity)?.onBackPressed() }
        }
        // A scanned code is filled in once, on the first view; the user sends it like a typed one.
        if (savedInstanceState == null) {
            // Skipped on recreation, so the argument does not replace text restored from saved
            // state; a missing or null code leaves the field as it is.
            arguments?.getString(PRODUCT_CODE_BUNDLE)?.let { codeEditText().setText(it) }
        }
        view.findViewById<Button>(R.id.checkButton).setOnClickListener {
            hideKeyboard(it)
            // The text is trimmed before sending, so "  AB12 " goes out as "AB12"; a blank field
            // sends nothing and shows no message.
            val code = codeEditText().text.toString().trim()
            if (code.isNotEmpty()) presenter.postVerificationCode(code)
        }
        // The presenter decides what follows OK; the view changes only when it calls
        // setScreenState.
        view.findViewById<Button>(R.id.okButton).setOnClickListener { presenter.onOkClick() }
        // productCode and inspectionId are read from the presenter at click time; the button is
        // visible only in RESPONSE_NEGATIVE.
        view.findViewById<Button>(R.id.reportFakeButton).setOnClickListener {
            (activity as? MainActivity)?.addFragmentOnTop(
                VerificationFakeReportFragment.Factory(presenter.productCode, presenter.inspectionId)
            )
        }
    }

    /**
     * The input is open only before a request; a verdict replaces it until OK is pressed.
     */
    override fun setScreenState(state: VerificationRequestState, code: String?, attemptsCount: Int?) {
        // A callback that arrives while there is no view is dropped here.
        val view = view ?: return
        // For example, REQUEST_IN_PROGRESS disables the field, hides the check button, shows the
        // progress bar and yields no verdict, so the result block is hidden.
        val isInput = state == VerificationRequestState.REQUEST_NOT_SENT
        codeEditText().isEnabled = isInput
        view.findViewById<Button>(R.id.checkButton).visibility = if (isInput) View.VISIBLE else View.GONE
        view.findViewById<ProgressBar>(R.id.progressBar).visibility =
            if (state == VerificationRequestState.REQUEST_IN_PROGRESS) View.VISIBLE else View.GONE
        view.findViewById<Button>(R.id.reportFakeButton).visibility =
            if (state == VerificationRequestState.RESPONSE_NEGATIVE) View.VISIBLE else View.GONE

        // Both request states give null, which hides the result block; RESPONSE_REPEAT puts
        // attemptsCount into the text, or 0 when it is null.
        val verdict = when (state) {
            VerificationRequestState.RESPONSE_POSITIVE -> getString(R.string.verification_result_genuine)
            VerificationRequestState.RESPONSE_NEGATIVE -> getString(R.string.verification_result_fake)
            VerificationRequestState.RESPONSE_REPEAT ->
                getString(R.string.verification_result_repeat, attemptsCount ?: 0)
            else -> null
        }
        view.findViewById<LinearLayout>(R.id.resultLayout).visibility = if (verdict != null) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.resultText).text = verdict
        // A null code sets the text to null, which clears the code line of an earlier result.
        view.findViewById<TextView>(R.id.resultCode).text = code?.let { getString(R.string.verification_result_code, it) }
    }

    override fun showErrorRequestMessage(errorMessage: String?) {
        // A null message falls back to the generic request error text.
        showMessage(errorMessage ?: getString(R.string.error_request))
    }

    override fun showAuthorizationErrorDialog() {
        // Without a context requireContext would throw while the dialog is built, so the call is
        // dropped.
        context ?: return
        showSignInDialog(this)
    }

    override fun clearCode() {
        // codeEditText uses requireView, which throws when there is no view, so the field is
        // cleared only while a view exists.
        view?.let { codeEditText().text = null }
    }

    override fun askForPermissions(permissions: Array<String>) {
        // The fragment's own requestPermissions sends the answer to this fragment's
        // onRequestPermissionsResult.
        requestPermissions(permissions, PERMISSION_REQUEST_ID)
    }

    /**
     * Without the permission the code is sent without a location.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request returns empty arrays, which count as not granted, and so does a
        // single denied permission.
        if (requestCode == PERMISSION_REQUEST_ID && grantResults.isNotEmpty() &&
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            presenter.getLocation()
        }
    }

    /**
     * The field is looked up on each call instead of being held in a field of the fragment.
     */
    private fun codeEditText(): TextInputEditText = requireView().findViewById(R.id.codeEditText)

    /**
     * A code read from a QR code is handed in here; without one the field starts empty.
     */
    class Factory(private val productCode: String? = null) : FragmentFactory {

        override fun getTag(): String = VerificationManualInputFragment::class.java.name

        override fun newInstance(): VerificationManualInputFragment {
            return VerificationManualInputFragment().apply {
                // A null productCode is stored as a null value, which the ?.let in onViewCreated
                // skips.
                arguments = Bundle().apply { putString(PRODUCT_CODE_BUNDLE, productCode) }
            }
        }
    }
}
