/*
 * Runs a barcode scan in a custom layout that adds a cancel button. onCreate builds a
 * CaptureManager from the intent and saved state, starts decoding, and sizes the framing
 * rectangle. After that, the activity forwards its lifecycle, save-state and permission callbacks
 * to the manager. Those callbacks use !!, so they depend on onCreate having assigned it. Key
 * presses go to the scanner view before the default handling.
 */
package ru.bralator.service.ui.activities.qrcode

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.widget.Button

import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.Size
import com.journeyapps.barcodescanner.ViewfinderView

import ru.bralator.service.R
import ru.bralator.service.utils.convertDpToPixels

class QrCodeCustomScannerActivity : Activity() {

    private var capture: CaptureManager? = null
    private lateinit var barcodeScannerView: DecoratedBarcodeView
    private lateinit var viewfinderView: ViewfinderView
    private lateinit var barcodeView: BarcodeView
    private lateinit var cancelButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_scanner)

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner)
        viewfinderView = findViewById(R.id.zxing_viewfinder_view)
        barcodeView = findViewById(R.id.zxing_barcode_surface)
        cancelButton = findViewById(R.id.btn_cancel_scan)
        cancelButton.setOnClickListener { finish() }
        // The manager is built before the framing rectangle is sized, and every later forwarded
        // callback relies on this assignment.
        capture = CaptureManager(this, barcodeScannerView)
        capture?.initializeFromIntent(intent, savedInstanceState)
        capture?.decode()
        updateFramingRect()
    }

    /**
     * Works in dp, so the fixed margins stay the same physical size at any density. For example, a
     * 1080x1920 px portrait screen at density 3 is 360x640 dp. Subtracting 100 and 400 leaves
     * 260x240 dp, and convertDpToPixels turns that back into pixels before it is truncated to Int.
     */
    private fun updateFramingRect() {
        val screenDp = (resources.displayMetrics.widthPixels / resources.displayMetrics.density)
        val screenHeightDp = (resources.displayMetrics.heightPixels / resources.displayMetrics.density)
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                barcodeView.setFramingRectSize(
                    Size(
                        (convertDpToPixels(
                            this,
                            screenDp - horizontalPortraitMargins
                        )).toInt(),
                        (convertDpToPixels(
                            this,
                            screenHeightDp - verticalPortraitMargins
                        )).toInt()
                    )
                )
            }
            Configuration.ORIENTATION_LANDSCAPE -> {
                barcodeView.setFramingRectSize(
                    Size(
                        (convertDpToPixels(
                            this,
                            screenDp - horizontalLandscapeMargins
                        )).toInt(),
                        (convertDpToPixels(
                            this,
                            screenHeightDp - verticalLandscapeMargins
                        )).toInt()
                    )
                )
            }
            else -> {
                barcodeView.setFramingRectSize(
                    Size(
                        (convertDpToPixels(
                            this,
                            screenDp - horizontalPortraitMargins
                        )).toInt(),
                        (convertDpToPixels(
                            this,
                            screenHeightDp - verticalPortraitMargins
                        )).toInt()
                    )
                )
            }
        }
    }

    /**
     * Forwarded so the camera preview and decoding resume together with the activity.
     */
    override fun onResume() {
        super.onResume()
        capture!!.onResume()
    }

    /**
     * Forwarded so the camera is released while the activity is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        capture!!.onPause()
    }

    /**
     * Lets the manager tear down its camera and decoding when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        capture!!.onDestroy()
    }

    /**
     * Lets the manager add its own state to the bundle, which onCreate then passes back to
     * initializeFromIntent on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture!!.onSaveInstanceState(outState)
    }

    /**
     * The scanner view gets the first chance at each key. Only keys it does not consume reach the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        // Permission results go only to the manager, and super is not called.
        capture!!.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Margins in dp subtracted from the screen size. Landscape keeps a much smaller vertical
     * margin because the height is the shorter side there.
     */
    companion object {
        private const val horizontalPortraitMargins = 100F
        private const val verticalPortraitMargins = 400F
        private const val horizontalLandscapeMargins = 100F
        private const val verticalLandscapeMargins = 125F
    }
}
