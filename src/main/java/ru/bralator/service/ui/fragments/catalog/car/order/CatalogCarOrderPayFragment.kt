/*
 * Shows a catalog car's image, number, name and prices for an order with payment, using its own
 * layout. The car is kept in the arguments as a Parcelable and read from them again on each
 * access. Pressing the send button calls goSuccessScreen directly, which closes any loading dialog
 * found under the tag and stacks the success screen on MainActivity. showRequestInProgress and
 * showRequestFailed handle a loading dialog in the same way as on the no-pay screen, and the model
 * and dialog texts reuse the no-pay string resources.
 */
package ru.bralator.service.ui.fragments.catalog.car.order

import android.app.AlertDialog
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.presentation.views.catalog.car.order.CatalogCarOrderPayView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.misc.LoadingDialogFragment
import ru.bralator.service.utils.formatPriceWithCurrency

/**
 * Key for the car in the arguments, distinct from the no-pay screen's key; the constructor,
 * Factory and getter must all use it.
 */
private const val BUNDLE_KEY_CATALOG_CAR_ORDER_PAY_ID = "BUNDLE_KEY_CATALOG_CAR_ORDER_PAY_ID"
/**
 * Private to this file, so it does not clash with the same-named constant in the no-pay file; used
 * both to show and to find the loading dialog.
 */
private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"

class CatalogCarOrderPayFragment() : BaseToolbarFragment(),
    CatalogCarOrderPayView, LoadingDialogFragment.Callback {

    constructor(catalogCar: CatalogCar) : this() {
        arguments = Bundle().apply { putParcelable(BUNDLE_KEY_CATALOG_CAR_ORDER_PAY_ID, catalogCar) }
    }

    /**
     * A getter rather than lazy, so each access reads the arguments again; either !! throws if the
     * arguments are missing or have no entry under the key.
     */
    private val catalogCar: CatalogCar
        get() = arguments!!.getParcelable<CatalogCar>(BUNDLE_KEY_CATALOG_CAR_ORDER_PAY_ID)!!

    /**
     * The tag is the class name, which every instance shares.
     */
    class Factory(private val catalogCar: CatalogCar) : FragmentFactory {
        override fun getTag() = CatalogCarOrderPayFragment::class.java.name

        /**
         * The car is also stored in the arguments under BUNDLE_KEY_CATALOG_CAR_ORDER_PAY_ID, and
         * onViewCreated reads it from there.
         */
        override fun newInstance() = CatalogCarOrderPayFragment(catalogCar).apply {
            arguments = Bundle().apply { putParcelable(BUNDLE_KEY_CATALOG_CAR_ORDER_PAY_ID, catalogCar) }
        }
    }

    /**
     * Assigned in onViewCreated; showRequestInProgress needs it set first.
     */
    private lateinit var loadingFragment: LoadingDialogFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_catalog_car_order_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A blank source skips loading; NO_STORE keeps Picasso from writing the image to its disk
        // cache.
        if (catalogCar.imageSrc.isNotBlank()) {
            Picasso.get()
                .load(catalogCar.imageSrc)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .into(view.findViewById<ImageView>(R.id.car_image))
        }
        // Reuses the no-pay model string with the car id as its format argument.
        view.findViewById<TextView>(R.id.model_car_num).text = getString(R.string.catalog_car_order_no_pay_model, catalogCar.id)
        view.findViewById<TextView>(R.id.model_car_name).text = catalogCar.name

        view.findViewById<TextView>(R.id.cost_fresh).text = formatPriceWithCurrency(catalogCar.currentPrice)
        // Struck-through old price only on a discount: current 900000 against original 1000000
        // shows both, and otherwise cost_old is hidden.
        if (catalogCar.currentPrice < catalogCar.originalPrice) {
            view.findViewById<TextView>(R.id.cost_old).visibility = VISIBLE
            view.findViewById<TextView>(R.id.cost_old).text = formatPriceWithCurrency(catalogCar.originalPrice)
            // ORs in the strike-through flag and keeps the other paint flags.
            view.findViewById<TextView>(R.id.cost_old).paintFlags = view.findViewById<TextView>(R.id.cost_old).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else view.findViewById<TextView>(R.id.cost_old).visibility = GONE

        view.findViewById<TextView>(R.id.more).setOnClickListener {
            AlertDialog.Builder(context)
                .setMessage(R.string.catalog_car_order_pay_reserve_more)
                .create()
                .show()
        }

        // No request is made here: the success screen opens at once, and the lookup in
        // goSuccessScreen finds no loading dialog unless one was shown.
        view.findViewById<Button>(R.id.button_send_order).setOnClickListener { goSuccessScreen() }

        view.findViewById<ImageView>(R.id.cost_info_image).setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle(R.string.catalog_modelinfo_hint_title)
                .setMessage(R.string.catalog_modelinfo_hint_text)
                .create()
                .show()
        }

        // Texts reuse the no-pay request strings for progress, success and failure.
        loadingFragment = LoadingDialogFragment.getInstance(
            getString(R.string.catalog_car_order_no_pay_order_request_progress),
            getString(R.string.catalog_car_order_no_pay_order_request_success),
            getString(R.string.catalog_car_order_no_pay_order_request_failed)
        )
    }

    override fun showRequestInProgress() {
        // Shows the instance built in onViewCreated under LOADING_FRAGMENT_TAG.
        loadingFragment.show(childFragmentManager, LOADING_FRAGMENT_TAG)
    }

    override fun goSuccessScreen() {
        // If no dialog is attached under the tag, as? yields null and dismiss is skipped; the
        // success screen is added either way.
        val loadFragment = childFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) as? LoadingDialogFragment
        loadFragment?.dismiss()
        (activity as? MainActivity)?.addFragmentOnTop(CatalogCarOrderSuccessFragment.Factory())
    }

    override fun showRequestFailed() {
        val loadFragment = childFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) as? LoadingDialogFragment
        // The dialog stays open and is told the request failed by passing false.
        loadFragment?.onLoadingFinished(false)
    }

    override fun goPaymentScreen() {

    }

    override fun onLoadingDialogClosed(loadSucceeded: Boolean) {

    }
}
