/*
 * Shows a QR code on a toolbar screen. The presenter comes from providePresenter, built from a
 * screen-scoped DI component, and drives the fragment through the QrCodeView callbacks. showQrCode
 * encodes the given string as a square bitmap whose side equals the display width, then shows it;
 * encoding failures are sent to Sentry and logged rather than thrown. showLoading and
 * showErrorQrCode hide the image, and showErrorQrCode also reveals the empty-state text. The
 * callbacks find their views through requireView, so they expect the fragment's view to exist.
 */
package ru.bralator.service.ui.fragments.profile

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder

import io.sentry.Sentry

import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.extensions.logE
import ru.bralator.service.presentation.presenters.profile.QrCodePresenter
import ru.bralator.service.presentation.views.profile.QrCodeView
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory

class QrCodeFragment : BaseToolbarFragment(), QrCodeView {
    private val logTag = "QrCodeFragment"

    @InjectPresenter
    lateinit var presenter: QrCodePresenter

    @ProvidePresenter
    fun providePresenter(): QrCodePresenter {
        // The !! throws if Injector.appComponent has not been set yet; the presenter this
        // component produced also receives that same component through setComponent.
        val component = Injector.appComponent!!.plusQrCodeScreenComponent()
        return component.getQrCodePresenter().apply { setComponent(component) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qr_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(getString(R.string.qr_code_title))

    }

    override fun showQrCode(qrCode: String) {

        try {
            requireView().findViewById<ImageView>(R.id.qrCodeImage).isVisible = true
            val barcodeEncoder = BarcodeEncoder()
            // Both bitmap sides use the display width, so on a 1080-pixel-wide screen the code is
            // 1080 by 1080 and spans the full width.
            val qrCodeSize = getQrCodeSize()
            val bitmap: Bitmap =
                barcodeEncoder.encodeBitmap(qrCode, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize)
            requireView().findViewById<ImageView>(R.id.qrCodeImage).setImageBitmap(bitmap)
        } catch (e: Exception) {
            Sentry.captureException(e)
            logE(logTag, "Failed to generate qr code", e)
        }

    }

    /**
     * Only hides the image; the progress bar is left to the layout and to hideLoading.
     */
    override fun showLoading() {
        requireView().findViewById<ImageView>(R.id.qrCodeImage).isVisible = false
    }

    override fun hideLoading() {
        requireView().findViewById<ProgressBar>(R.id.loading).isVisible = false
    }

    override fun showErrorQrCode() {
        requireView().findViewById<TextView>(R.id.emptyQrCode).isVisible = true
        requireView().findViewById<ImageView>(R.id.qrCodeImage).isVisible = false
    }


    private fun getQrCodeSize(): Int {
        val display = Point()
        val manager = requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
        manager.defaultDisplay.getSize(display)
        return display.x
    }

    class Factory : FragmentFactory {

        override fun getTag(): String = QrCodeFragment::class.java.name

        override fun newInstance(): QrCodeFragment {
            return QrCodeFragment()
        }
    }

}
