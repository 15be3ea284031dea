/*
 * Names a car color with its hex code and a nullable top hex.
 */
package ru.bralator.service.domain.models.catalog.compare

data class CarToCompareColor(
    val colorName: String,
    val colorHex: String,
    val colorTopHex: String?
)
