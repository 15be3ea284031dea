/*
 * Shows a catalog car's image, number, name and prices, and sends an order for it through the
 * presenter with no payment step. The car is kept in the fragment arguments as a Parcelable and is
 * read lazily once the view is being filled. Moxy fills the presenter field through
 * providePresenter. The view-interface methods follow the request: showRequestInProgress shows a
 * loading dialog under a fixed tag, then goSuccessScreen closes it and stacks the success screen
 * on MainActivity, or showRequestFailed tells it the request failed. The loading dialog is created
 * in onViewCreated, so showRequestInProgress may only be called after that.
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
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import ru.bralator.service.R
import ru.bralator.service.di.Injector
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.presentation.presenters.catalog.car.order.CatalogCarOrderNoPayPresenter
import ru.bralator.service.presentation.views.catalog.car.order.CatalogCarOrderNoPayView
import ru.bralator.service.ui.activities.MainActivity
import ru.bralator.service.ui.fragments.BaseToolbarFragment
import ru.bralator.service.ui.fragments.FragmentFactory
import ru.bralator.service.ui.fragments.misc.LoadingDialogFragment
import ru.bralator.service.utils.formatPriceWithCurrency

/**
 * Key for the car Parcelable in the arguments; the constructor, Factory and lazy reader must all
 * use this same key.
 */
private const val BUNDLE_KEY_CATALOG_CAR_ORDER_ID = "BUNDLE_KEY_CATALOG_CAR_ORDER_ID"
/**
 * Tag under which the loading dialog is shown in childFragmentManager; goSuccessScreen and
 * showRequestFailed find the dialog by this tag, so it must match the tag passed to show.
 */
private const val LOADING_FRAGMENT_TAG = "LOADING_FRAGMENT_TAG"

/**
 * The car comes from the constructor, and both the constructor and Factory store it in the
 * arguments under BUNDLE_KEY_CATALOG_CAR_ORDER_ID. All view setup below reads it from the arguments.
 */
class CatalogCarOrderNoPayFragment() : BaseToolbarFragment(),
    CatalogCarOrderNoPayView, LoadingDialogFragment.Callback {

    /**
     * Fragment arguments are saved and restored by Android, so a fragment that the system rebuilds
     * through the no-arg constructor still finds the car.
     */
    constructor(catalogCar: CatalogCar) : this() {
        arguments = Bundle().apply { putParcelable(BUNDLE_KEY_CATALOG_CAR_ORDER_ID, catalogCar) }
    }

    /**
     * Read once on first access and then cached. Either !! throws if the arguments are missing or
     * have no entry under the key, so this must not be touched before the arguments are set.
     */
    private val catalogCar: CatalogCar by lazy {
        arguments!!.getParcelable<CatalogCar>(BUNDLE_KEY_CATALOG_CAR_ORDER_ID)!!
    }

    /**
     * Factory of the kind passed to addFragmentOnTop; its tag is the class name, so every instance
     * has the same tag whatever the car.
     */
    class Factory(private val catalogCar: CatalogCar) : FragmentFactory {
        override fun getTag() = CatalogCarOrderNoPayFragment::class.java.name

        override fun newInstance() = CatalogCarOrderNoPayFragment(catalogCar).apply {
            arguments = Bundle().apply { putParcelable(BUNDLE_KEY_CATALOG_CAR_ORDER_ID, catalogCar) }
        }
    }

    /**
     * Assigned by the presenter binder, which stores the result of providePresenter here.
     */
    @InjectPresenter
    lateinit var presenter: CatalogCarOrderNoPayPresenter

    @ProvidePresenter
    fun providePresenter(): CatalogCarOrderNoPayPresenter {
        // The !! throws if the Injector's appComponent has not been set. A new subcomponent is
        // made for each call and handed to the presenter through setComponent.
        val component = Injector.appComponent!!.plusCatalogCarOrderNoPayComponent()
        val presenter = component.getCatalogCarOrderNoPayPresenter()
        presenter.setComponent(component)
        return presenter
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var loadingFragment: LoadingDialogFragment


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_catalog_car_order_no_pay, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A blank image source skips loading, so the ImageView keeps whatever the layout gives it.
        // NO_STORE stops Picasso from writing the downloaded image to its disk cache.
        if (catalogCar.imageSrc.isNotBlank()) {
            Picasso.get()
                .load(catalogCar.imageSrc)
                .networkPolicy(NetworkPolicy.NO_STORE)
                .into(view.findViewById<ImageView>(R.id.car_image))
        }
        // The string resource takes the car id as its format argument.
        view.findViewById<TextView>(R.id.model_car_num).text = getString(R.string.catalog_car_order_no_pay_model, catalogCar.id)
        view.findViewById<TextView>(R.id.model_car_name).text = catalogCar.name

        view.findViewById<TextView>(R.id.cost_fresh).text = formatPriceWithCurrency(catalogCar.currentPrice)
        // The old price is shown struck through only when there is a discount: current 900000 and
        // original 1000000 shows both, while an equal or higher current price hides cost_old.
        if (catalogCar.currentPrice < catalogCar.originalPrice) {
            view.findViewById<TextView>(R.id.cost_old).visibility = VISIBLE
            view.findViewById<TextView>(R.id.cost_old).text = formatPriceWithCurrency(catalogCar.originalPrice)
            // ORs the flag into the existing flags so that other paint flags are kept.
            view.findViewById<TextView>(R.id.cost_old).paintFlags = view.findViewById<TextView>(R.id.cost_old).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else view.findViewById<TextView>(R.id.cost_old).visibility = GONE

        view.findViewById<TextView>(R.id.more).setOnClickListener {
            AlertDialog.Builder(context)
                .setMessage(R.string.catalog_car_order_pay_reserve_more)
                .create()
                .show()
        }

        // Sending goes through the presenter with the car; the presenter then calls back the view
        // methods below.
        view.findViewById<Button>(R.id.button_send_order).setOnClickListener { presenter.sendOrder(catalogCar) }

        view.findViewById<ImageView>(R.id.cost_info_image).setOnClickListener {
            AlertDialog.Builder(context)
                .setTitle(R.string.catalog_modelinfo_hint_title)
                .setMessage(R.string.catalog_modelinfo_hint_text)
                .create()
                .show()
        }

        // Made again on each view creation with the progress, success and failure texts.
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
        // The dialog is looked up by tag; if none is attached, as? yields null and dismiss is
        // skipped, and the success screen is still added.
        val loadFragment = childFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) as? LoadingDialogFragment
        loadFragment?.dismiss()
        (activity as? MainActivity)?.addFragmentOnTop(CatalogCarOrderSuccessFragment.Factory())
    }

    override fun showRequestFailed() {
        val loadFragment = childFragmentManager.findFragmentByTag(LOADING_FRAGMENT_TAG) as? LoadingDialogFragment
        // The dialog stays open and is told the request failed by passing false.
        loadFragment?.onLoadingFinished(false)
    }

    override fun onLoadingDialogClosed(loadSucceeded: Boolean) {

    }
}
