/*
 * Binds a catalog of cars to a RecyclerView, with one footer row after the cars that shows a
 * "fetch more" button, a progress indicator or nothing. The adapter keeps the car list and two
 * flags: whether loading has finished and whether the network is available. Each setter replaces
 * its value and rebinds every row. Each view type is the layout resource id. The last position
 * always maps to ButtonMoreViewHolder, and every other position maps to CarViewHolder. Click
 * handlers in the holders send analytics events and pass the bound car or its dealer to the
 * lambdas given to the adapter.
 */
package ru.bralator.service.ui.adapters.catalog

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import java.util.Locale

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.catalog_recycler_button_item.*
import kotlinx.android.synthetic.main.catalog_recycler_item.*

import ru.bralator.service.Dictionaries
import ru.bralator.service.R
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.ui.utils.catalog.CatalogIconsEnum
import ru.bralator.service.utils.AnalyticsHelper
import ru.bralator.service.utils.formatPriceWithCurrency

/**
 * The most features listed inline on a car card. Both the shown count and the "more features"
 * remainder are worked out from this value.
 */
private const val CAR_FEATURES_SHOWN_NUMBER = 3

class CatalogRecyclerAdapter(
        private val carClickListener: (catalogCar: CatalogCar) -> Unit,
        private val compareClickListener: (catalogCar: CatalogCar) -> Unit,
        private val favoriteClickListener: (catalogCar: CatalogCar) -> Unit,
        private val dealerClickListener: (dealer: CatalogDealer) -> Unit,
        private val buttonMoreClickListener: () -> Unit,
        private val buttonMoreFeaturesClickListener: (catalogCar: CatalogCar) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced whole by updateCarsList and never changed in place. The footer's position is taken
     * from its size.
     */
    private var catalogCarsList: List<CatalogCar> = emptyList()
    /**
     * Starts true, so before any load is reported the footer shows the button if there are cars.
     */
    private var isLoadingFinished = true
    /**
     * When false, the footer button is hidden whatever the loading state.
     */
    private var isNetworkEnabled = true

    /**
     * Keeps the given list reference and rebinds every row, footer included, because the footer
     * reads whether the list is empty.
     */
    fun updateCarsList(newCarsList: List<CatalogCar>) {
        catalogCarsList = newCarsList
        notifyDataSetChanged()
    }

    fun setNetworkEnabled(isEnabled: Boolean) {
        isNetworkEnabled = isEnabled
        notifyDataSetChanged()
    }

    fun setLoadingFinish(isLoadingFinished: Boolean) {
        this.isLoadingFinished = isLoadingFinished
        notifyDataSetChanged()
    }

    /**
     * viewType is the layout id from getItemViewType. Any other value falls back to a car row, so
     * both car branches build the same holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.catalog_recycler_button_item -> {
                ButtonMoreViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.catalog_recycler_button_item, parent, false),
                        buttonMoreClickListener
                )
            }
            R.layout.catalog_recycler_item -> {
                CarViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.catalog_recycler_item, parent, false),
                        carClickListener,
                        compareClickListener,
                        favoriteClickListener,
                        dealerClickListener,
                        buttonMoreFeaturesClickListener
                )
            }
            else -> {
                CarViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.catalog_recycler_item, parent, false),
                        carClickListener,
                        compareClickListener,
                        favoriteClickListener,
                        dealerClickListener,
                        buttonMoreFeaturesClickListener
                )
            }
        }
    }

    // One extra item at the end for the "fetch more" footer
    override fun getItemCount() = catalogCarsList.size + 1

    /**
     * The footer sits at the index equal to the list size. For example, 5 cars give an item count
     * of 6, and position 5 is the footer. With an empty list the count is 1 and position 0 is the
     * footer.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == catalogCarsList.size) {
            R.layout.catalog_recycler_button_item
        } else {
            R.layout.catalog_recycler_item
        }
    }

    /**
     * The position can index the car list directly, because the footer is last and never shifts
     * the car indices.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, globalPosition: Int) {
        if (holder is CarViewHolder) {
            holder.bind(catalogCarsList[globalPosition])
        } else if (holder is ButtonMoreViewHolder) {
            // The footer takes the adapter's current state at bind time, so each setter must
            // rebind for the footer to change.
            holder.bind(isLoadingFinished, catalogCarsList.isEmpty(), isNetworkEnabled)
        }
    }

    /**
     * Holds the footer row. It reports clicks only through the no-argument callback, and its
     * visible state comes entirely from bind.
     */
    class ButtonMoreViewHolder(
            override val containerView: View,
            private val buttonMoreClickListener: () -> Unit
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {
        init {
            fetchMoreButton.setOnClickListener {
                // Drops clicks while the holder is not attached to an adapter position, for
                // example during removal animations.
                if (adapterPosition != RecyclerView.NO_POSITION) buttonMoreClickListener.invoke()
            }
        }

        /**
         * Results: finished with cars shows the button only, an empty list hides both views, and
         * unfinished with cars shows only the progress. After that, no network forces the button
         * hidden but leaves the progress as it was set.
         */
        fun bind(isLoadingFinished: Boolean, isDataListEmpty: Boolean, isNetworkEnabled: Boolean) {
            if (isLoadingFinished && !isDataListEmpty) {
                fetchMoreButton.visibility = View.VISIBLE
                fetchMoreProgress.visibility = View.GONE
            } else {
                if (isDataListEmpty) {
                    fetchMoreButton.visibility = View.GONE
                    fetchMoreProgress.visibility = View.GONE
                } else {
                    fetchMoreButton.visibility = View.GONE
                    fetchMoreProgress.visibility = View.VISIBLE
                }
            }
            if (!isNetworkEnabled)
                fetchMoreButton.visibility = View.GONE
        }
    }

    /**
     * Holds one car card. Its listeners are set once in init and read the car field at click time,
     * so a recycled holder reports the car it was bound to most recently.
     */
    class CarViewHolder(
            override val containerView: View,
            private val carClickListener: (catalogCar: CatalogCar) -> Unit,
            private val compareClickListener: (catalogCar: CatalogCar) -> Unit,
            private val favoriteClickListener: (catalogCar: CatalogCar) -> Unit,
            private val dealerClickListener: (dealer: CatalogDealer) -> Unit,
            private val buttonMoreFeaturesClickListener: (catalogCar: CatalogCar) -> Unit
    ) : RecyclerView.ViewHolder(containerView), LayoutContainer {

        /**
         * Assigned first in bind. The click handlers read it, so a click before the first bind
         * would throw.
         */
        lateinit var catalogCar: CatalogCar

        init {
            modelImage.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) carClickListener.invoke(
                        catalogCar
                )
            }
            modelName.setOnClickListener {
                if (adapterPosition != RecyclerView.NO_POSITION) carClickListener.invoke(
                        catalogCar
                )
            }
            // The analytics event is sent before the position check, so it goes out even when the
            // click is then ignored.
            compareButton.setOnClickListener {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click_auto_compare")
                if (adapterPosition != RecyclerView.NO_POSITION) compareClickListener.invoke(
                        catalogCar
                )
            }
            favoriteButton.setOnClickListener {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click_auto_favorites")
                if (adapterPosition != RecyclerView.NO_POSITION) favoriteClickListener.invoke(
                        catalogCar
                )
            }
            dealerName.setOnClickListener {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click_auto_dealer")
                // A car without a dealer makes this click do nothing beyond the analytics event.
                if (adapterPosition != RecyclerView.NO_POSITION) catalogCar.dealer?.let { dealer ->
                    dealerClickListener.invoke(
                            dealer
                    )
                }
            }
            moreFeaturesButton.setOnClickListener {
                AnalyticsHelper.sendAnalyticsEventWithoutParams("app_avn_click_auto_features")
                // This handler has no position check and passes whatever car was bound last.
                buttonMoreFeaturesClickListener.invoke(catalogCar)
            }
        }

        fun bind(catalogCar: CatalogCar) {
            this.catalogCar = catalogCar
            // Each visibility and image is set in both branches, because a recycled holder still
            // shows the previous car's state.
            if (catalogCar.hasDiscount()) {
                discount.visibility = View.VISIBLE
            } else {
                discount.visibility = View.GONE
            }
            if (catalogCar.isAddedToCompare) {
                compareButtonImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_compare_blue
                        )
                )
            } else {
                compareButtonImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_compare_grey
                        )
                )
            }
            if (catalogCar.isFavorite) {
                favoriteButtonImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_favorite_on_blue
                        )
                )
            } else {
                favoriteButtonImage.setImageDrawable(
                        ContextCompat.getDrawable(
                                itemView.context,
                                R.drawable.ic_favorite_grey
                        )
                )
            }
            // A type with no icon mapping yields null, which becomes 0, so the left drawable is
            // removed rather than left from an earlier car.
            patrol.setCompoundDrawablesWithIntrinsicBounds(
                    CatalogIconsEnum.toIconsEnumItem(catalogCar.specification.engineType)
                            ?.toResource()
                            ?: 0,
                    0,
                    0,
                    0
            )
            transmission.setCompoundDrawablesWithIntrinsicBounds(
                    CatalogIconsEnum.toIconsEnumItem(catalogCar.specification.transmissionType)
                            ?.toResource()
                            ?: 0,
                    0,
                    0,
                    0
            )
            driveType.setCompoundDrawablesWithIntrinsicBounds(
                    CatalogIconsEnum.toIconsEnumItem(catalogCar.specification.wheelDriveType)
                            ?.toResource()
                            ?: 0,
                    0,
                    0,
                    0
            )
            // A URL that is blank or only whitespace loads the white colour resource instead,
            // which also replaces any image from an earlier bind.
            if (catalogCar.imageSrc.trim().isNotEmpty()) {
                Picasso
                        .get()
                        .load(catalogCar.imageSrc)
                        .fit()
                        .centerInside()
                        .into(modelImage)
            } else {
                Picasso
                        .get()
                        .load(R.color.white)
                        .fit()
                        .centerCrop()
                        .into(modelImage)
            }
            modelName.text = catalogCar.name
            price.text = formatPriceWithCurrency(catalogCar.currentPrice)
            if (catalogCar.hasDiscount()) {
                oldPrice.visibility = View.VISIBLE
                oldPrice.text = formatPriceWithCurrency(catalogCar.originalPrice)
                // The strike-through bit is added to the existing flags with a bitwise or, so the
                // other paint flags are kept.
                oldPrice.paintFlags = oldPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                oldPrice.visibility = View.GONE
            }
            patrol.text = containerView.context.getString(
                    R.string.catalog_patrol,
                    catalogCar.specification.engineName,
                    catalogCar.specification.enginePower
            )
            transmission.text = containerView.context.getString(
                    R.string.catalog_transmission,
                    catalogCar.specification.transmissionStep,
                    Dictionaries.catalogDictionary[catalogCar.specification.transmissionType]
            )
            // Locale.ROOT keeps the upper-casing the same on every device locale, with no
            // locale-specific letter rules.
            driveType.text = catalogCar.specification.wheelDriveType.toUpperCase(Locale.ROOT)
            if (catalogCar.featuresList.isEmpty()) {
                // INVISIBLE rather than GONE keeps the title's space, so cards with and without
                // features keep the same layout.
                featuresTitle.visibility = View.INVISIBLE
            } else {
                featuresTitle.visibility = View.VISIBLE
            }
            // Feature views from an earlier bind must be cleared, or a recycled card would build
            // up rows from several cars.
            featuresContainer.removeAllViews()
            val shownFeaturesNumber = getShownFeaturesNumber(catalogCar)
            if (shownFeaturesNumber > 0) {
                // Inflates one TextView per shown feature, in list order, and fills the format
                // string with the feature name.
                for (i in 0 until shownFeaturesNumber) {
                    featuresContainer.addView(
                            (LayoutInflater.from(itemView.context).inflate(
                                    R.layout.catalog_car_feature_item,
                                    featuresContainer,
                                    false
                            ) as TextView).apply {
                                text = itemView.context.getString(
                                        R.string.catalog_features_item,
                                        catalogCar.featuresList[i].name
                                )
                            }
                    )
                }
            }
            // Example: 5 features show 3 inline, and the button gets quantity 2 for both plural
            // selection and the number in the text. With 3 or fewer features the button is hidden
            // and its text cleared.
            if (catalogCar.featuresList.size > CAR_FEATURES_SHOWN_NUMBER) {
                moreFeaturesButton.run {
                    visibility = View.VISIBLE
                    text = containerView.resources.getQuantityString(
                            R.plurals.catalog_more_features_button,
                            catalogCar.featuresList.size - CAR_FEATURES_SHOWN_NUMBER,
                            catalogCar.featuresList.size - CAR_FEATURES_SHOWN_NUMBER
                    )
                }
            } else {
                moreFeaturesButton.run {
                    visibility = View.GONE
                    text = ""
                }
            }
            // The dealer is read again with a safe call, because the null check does not
            // smart-cast this property.
            if (catalogCar.dealer != null) {
                dealerName.run {
                    visibility = View.VISIBLE
                    text = catalogCar.dealer?.name
                }
            } else {
                dealerName.visibility = View.GONE
            }
        }

        /**
         * Returns the smaller of the list size and the limit. For example, 2 features give 2, 7
         * give 3 and none give 0.
         */
        private fun getShownFeaturesNumber(catalogCar: CatalogCar): Int {
            val maxFeaturesNumber = CAR_FEATURES_SHOWN_NUMBER
            return if (maxFeaturesNumber >= catalogCar.featuresList.size) {
                catalogCar.featuresList.size
            } else {
                maxFeaturesNumber
            }
        }
    }
}
