/*
 * Builds the name/value rows used to compare one catalog car, all tagged with the same car id. A
 * price row comes first, then a dealer row, then one row per option in each option category, in
 * source order. Labels and placeholders are read from string resources through the injected
 * Context.
 */
package ru.bralator.service.data.mappers.catalog.filters

import android.content.Context
import ru.bralator.service.R
import ru.bralator.service.data.room.catalog.compare.CatalogCarCharacteristicsEntity
import ru.bralator.service.domain.models.catalog.car.CatalogCarOptionsGroup
import ru.bralator.service.utils.formatPriceWithCurrency
import javax.inject.Inject

class CatalogCarToCompareMapper @Inject constructor(
    private val context: Context,
) {

    fun toCharacteristics(
        catalogCarId: String,
        catalogCarOptionsGroup: CatalogCarOptionsGroup?,
        currentPrice: Number?,
        dealerName: String?,
    ): List<CatalogCarCharacteristicsEntity> {
        val entities = arrayListOf<CatalogCarCharacteristicsEntity>()
        entities.add(
            CatalogCarCharacteristicsEntity(
                catalogCarId = catalogCarId,
                name = context.getString(R.string.catalog_compare_cars_option_price),
                value = if (currentPrice == null) {
                    // A missing price shows the localized empty placeholder instead of a number.
                    context.getString(R.string.catalog_compare_cars_empty)
                } else {
                    // The price is converted with toInt before formatting, so a value such as
                    // 1999999.9 is shown as 1999999.
                    formatPriceWithCurrency(currentPrice.toInt())
                }
            )
        )
        entities.add(
            CatalogCarCharacteristicsEntity(
                catalogCarId = catalogCarId,
                name = context.getString(R.string.catalog_compare_cars_option_dealer_name),
                value = dealerName ?: context.getString(R.string.catalog_compare_cars_empty)
            )
        )

        // A null group or null category list leaves only the two fixed rows.
        catalogCarOptionsGroup?.optionCategories?.forEach { item ->
            entities.addAll(
                item.options.map { option ->
                    CatalogCarCharacteristicsEntity(
                        catalogCarId = catalogCarId,
                        name = option.name,
                        value = option.value.orEmpty()
                    )
                }
            )
        }
        return entities
    }
}
