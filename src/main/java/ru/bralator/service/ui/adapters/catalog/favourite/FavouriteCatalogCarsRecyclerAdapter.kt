/*
 * Shows a list of favourite catalog cars, each row with an image, name, formatted price and
 * optional dealer name, and passes taps on these views to three callbacks supplied by the caller.
 * updateCarsList replaces the whole list and triggers a full rebind. onBindViewHolder hands each
 * CatalogCar to its holder's bind, which stores it so that the click listeners, set up once in the
 * holder's init, act on the car currently shown. Taps on the image or name go to the car callback
 * and the delete button goes to the delete callback; the dealer label goes to the dealer callback
 * only when the car has a dealer.
 */
package ru.bralator.service.ui.adapters.catalog.favourite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.profile_cabinet_car_recycler_item.view.*
import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.utils.formatPriceWithCurrency

class FavouriteCatalogCarsRecyclerAdapter(
    private val carClickListener: (CatalogCar) -> Unit,
    private val deleteClickListener: (CatalogCar) -> Unit,
    private val dealerClickListener: (CatalogDealer) -> Unit
) : RecyclerView.Adapter<FavouriteCatalogCarsRecyclerAdapter.FavouriteCarViewHolder>() {

    private var catalogCarsList = listOf<CatalogCar>()
    private var isLoadingFinished = true
    private var isNetworkEnabled = true

    /**
     * Swaps the list reference and calls notifyDataSetChanged, so every visible row is rebound; no
     * per-item diff is computed.
     */
    fun updateCarsList(newCarsList: List<CatalogCar>) {
        catalogCarsList = newCarsList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteCarViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.profile_cabinet_car_recycler_item, parent, false)
        return FavouriteCarViewHolder(
            view,
            carClickListener,
            deleteClickListener,
            dealerClickListener
        )
    }

    override fun getItemCount(): Int {
        return catalogCarsList.size
    }

    /**
     * globalPosition indexes catalogCarsList directly; it stays in range because getItemCount
     * returns the size of the same list.
     */
    override fun onBindViewHolder(holder: FavouriteCarViewHolder, globalPosition: Int) {
        holder.bind(catalogCarsList[globalPosition])
    }

    class FavouriteCarViewHolder(
        override val containerView: View,
        private val carClickListener: (CatalogCar) -> Unit,
        private val deleteClickListener: (CatalogCar) -> Unit,
        private val dealerClickListener: (CatalogDealer) -> Unit
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        /**
         * Set by bind before the row is shown. The listeners read it at click time, so after
         * recycling they act on whichever car was bound last.
         */
        lateinit var catalogCar: CatalogCar

        /**
         * Listeners are installed once per holder, not on every bind, which is why they read
         * catalogCar instead of capturing a car.
         */
        init {
            containerView.carImage.setOnClickListener {
                // -1 is RecyclerView.NO_POSITION, meaning the holder is not tied to a current
                // adapter position, so the tap is ignored.
                if (adapterPosition != -1) carClickListener(catalogCar)

            }
            containerView.carName.setOnClickListener {
                if (adapterPosition != -1) carClickListener(catalogCar)

            }
            containerView.deleteButton.setOnClickListener {
                if (adapterPosition != -1) deleteClickListener(catalogCar)

            }
            containerView.dealerInfo.setOnClickListener {
                if (adapterPosition != -1) {
                    // A car without a dealer produces no callback; bind also hides this view in
                    // that case.
                    catalogCar.dealer?.let { dealer ->
                        dealerClickListener(dealer)
                    }
                }
            }
        }

        fun bind(catalogCar: CatalogCar) {
            this.catalogCar = catalogCar
            // isNotBlank treats a source that is empty or only whitespace as missing, so such a
            // source falls through to the white placeholder.
            val isImageSrcNotEmpty = catalogCar.imageSrc.isNotBlank()
            if (isImageSrcNotEmpty) {
                Picasso.get()
                    .load(catalogCar.imageSrc)
                    .fit()
                    .centerInside()
                    .into(containerView.carImage)
            } else {
                // Loading the white colour resource into the same view replaces the picture a
                // recycled row may still show from its previous car.
                Picasso.get()
                    .load(R.color.white)
                    .fit()
                    .centerCrop()
                    .into(containerView.carImage)
            }

            containerView.carName.text = catalogCar.name
            containerView.carPrice.text = formatPriceWithCurrency(catalogCar.currentPrice)

            // Visibility is set in both branches because holders are reused; otherwise a GONE set
            // for a car without a dealer would carry over to the next car bound to this holder.
            if (catalogCar.dealer != null) {
                containerView.dealerInfo.visibility = View.VISIBLE
                containerView.dealerInfo.text = catalogCar.dealer?.name
            } else {
                containerView.dealerInfo.visibility = View.GONE
            }
        }
    }

}
