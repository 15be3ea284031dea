/*
 * Holds one car's data for side-by-side comparison: its id, name and image, exterior and interior
 * colors, characteristic and feature lists, and the dealer's contact details.
 */
package ru.bralator.service.domain.models.catalog.compare

data class CarToCompare(
    val carId: String,
    val carName: String,
    val carImageUrl: String,
    val exteriorColor: CarToCompareColor,
    val interiorColor: CarToCompareColor,
    val characteristics: List<Characteristics>,
    val features: List<Features>,
    val dealerName: String,
    val dealerAddress: String,
    val dealerCity: String,
    val dealerSiteUrl: String,
    val dealerPhone: String,
    val dealerEmail: String
)
