/*
 * Holds one catalog car as an immutable value that Android can parcel, with its prices, media,
 * dealer, specification and option lists.
 */
package ru.bralator.service.domain.models.catalog.car

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.dealer.DealerCategory

@Parcelize
data class CatalogCar(
    val id: String,
    val name: String,
    val vin: String,
    val onlinePaymentAvailable: Boolean,
    val isFavorite: Boolean,
    val isAddedToCompare: Boolean,
    val imageSrc: String,
    val gallery: List<String>,
    val videoGallery: List<CatalogCarVideo>,
    val currentPrice: Int,
    val originalPrice: Int,
    val dealer: CatalogDealer?,
    val specification: CatalogCarSpecification,
    val featuresList: List<CatalogCarFeature>,
    val catalogCarOptionGroups: List<CatalogCarOptionsGroup>,
    val guaranteeList: List<CatalogCarGuarantee>,
    val category: DealerCategory?
) : Parcelable {
    /**
     * True only when the current price is strictly below the original: 900000 against 1000000
     * gives true, while equal prices give false.
     */
    fun hasDiscount() = currentPrice < originalPrice
}
