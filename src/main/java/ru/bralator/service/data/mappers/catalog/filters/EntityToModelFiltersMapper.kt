/*
 * Converts a flat list of cached filter value entities into the grouped filter models used by the
 * catalog. toFiltersGroupList always builds five groups and then adds up to three more, depending
 * on which filter ids appear in the input. Each private mapper picks the entities whose id equals
 * a FilterId's id and turns them into typed value objects. Group and filter titles come from
 * string resources through the injected Context, which is the only state the class holds, so the
 * methods can be called in any order.
 */
package ru.bralator.service.data.mappers.catalog.filters

import android.content.Context
import javax.inject.Inject
import ru.bralator.service.Constants
import ru.bralator.service.R
import ru.bralator.service.data.room.catalog.filter.CatalogFilterValueEntity
import ru.bralator.service.domain.models.catalog.filter.CatalogFilter
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterCity
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterColor
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterDealer
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterGroup
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterList
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterModel
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterOption
import ru.bralator.service.domain.models.catalog.filter.CatalogFilterSimple
import ru.bralator.service.domain.models.catalog.filter.FilterId
import ru.bralator.service.domain.models.catalog.filter.FilterId.CITY
import ru.bralator.service.domain.models.catalog.filter.FilterId.COMFORT
import ru.bralator.service.domain.models.catalog.filter.FilterId.DEALER
import ru.bralator.service.domain.models.catalog.filter.FilterId.DRIVE
import ru.bralator.service.domain.models.catalog.filter.FilterId.ENG_POWER
import ru.bralator.service.domain.models.catalog.filter.FilterId.EXTERIOR_COLOR
import ru.bralator.service.domain.models.catalog.filter.FilterId.EXTERIOR_OPTIONS
import ru.bralator.service.domain.models.catalog.filter.FilterId.FUEL
import ru.bralator.service.domain.models.catalog.filter.FilterId.MODEL
import ru.bralator.service.domain.models.catalog.filter.FilterId.ONLINE_PAYMENT
import ru.bralator.service.domain.models.catalog.filter.FilterId.SEAT_HEATING
import ru.bralator.service.domain.models.catalog.filter.FilterId.TRANSMISSION
import ru.bralator.service.domain.models.catalog.filter.FilterId.WINTER_PACKAGE
import ru.bralator.service.domain.models.catalog.filter.items.CatalogFilterColorValue
import ru.bralator.service.domain.models.catalog.filter.items.CatalogFilterListValue
import ru.bralator.service.domain.models.catalog.filter.items.CatalogFilterModelValue
import ru.bralator.service.domain.models.catalog.filter.items.CatalogFilterOptionValue
import ru.bralator.service.domain.models.catalog.filter.items.CatalogFilterSimpleValue

/**
 * The Context is used only for getString lookups of titles and labels.
 */
class EntityToModelFiltersMapper @Inject constructor(
    val context: Context
) {

    /**
     * Returns groups in a fixed order: model, engine, exterior color, city, dealer. These five are
     * always present, even for an empty input, in which case their value lists are empty. Exterior
     * options, comfort and winter package follow in that order, but only when matching entities
     * exist.
     */
    fun toFiltersGroupList(filterValueEntities: List<CatalogFilterValueEntity>): List<CatalogFilterGroup> {
        // Mutable so that the optional groups can be appended after the fixed ones.
        val filterGroupList = mutableListOf(
            mapModelsGroup(filterValueEntities),
            mapEngineGroup(filterValueEntities),
            mapExteriorColorGroup(filterValueEntities),
            createCityGroup(),
            createDealerGroup()
        )

        // Without this check an empty exterior options group would be shown; the same reasoning
        // applies to the comfort check below.
        if (filterValueEntities.any { it.id == EXTERIOR_OPTIONS.id }) {
            filterGroupList.add(mapExteriorOptionsGroup(filterValueEntities))
        }

        if (filterValueEntities.any { it.id == COMFORT.id }) {
            filterGroupList.add(mapComfortOptionsGroup(filterValueEntities))
        }

        // Either id is enough to create the group. mapWinterPackageGroup checks each id again, so
        // the group holds one or two filters and never none.
        if (filterValueEntities.any { it.id == WINTER_PACKAGE.id || it.id == SEAT_HEATING.id }) {
            filterGroupList.add(mapWinterPackageGroup(filterValueEntities))
        }

        return filterGroupList
    }

    /**
     * Wraps a single model filter with a null name, so the group title is the only label.
     */
    private fun mapModelsGroup(filterValueEntities: List<CatalogFilterValueEntity>): CatalogFilterGroup {
        val models = listOf(
            CatalogFilterModel(
                id = MODEL,
                name = null,
                values = mapModelsFilterValues(filterValueEntities)
            )
        )
        return CatalogFilterGroup(
            name = context.getString(R.string.catalog_filter_model),
            items = models
        )
    }

    /**
     * extraInfo carries the image source for a model entity; a null value becomes an empty string
     * instead of failing.
     */
    private fun mapModelsFilterValues(filterValueEntities: List<CatalogFilterValueEntity>): List<CatalogFilterModelValue> {
        return filterValueEntities
            .filter { it.id == MODEL.id }
            .map {
                CatalogFilterModelValue(
                    value = it.value,
                    name = it.valueName,
                    imgSource = it.extraInfo ?: ""
                )
            }
    }

    /**
     * Every matching entity produces the same entry, with value "true" and the online payment
     * label, so two ONLINE_PAYMENT entities give two identical values.
     */
    private fun mapOnlinePaymentFilterValues(filterValueEntities: List<CatalogFilterValueEntity>): List<CatalogFilterSimpleValue> {
        return filterValueEntities
            .filter { it.id == ONLINE_PAYMENT.id }
            .map {
                CatalogFilterSimpleValue(
                    value = "true",
                    name = context.getString(R.string.catalog_filter_online_payment)
                )
            }
    }

    /**
     * Builds four filters in a fixed order: power, transmission, drive, fuel. Each filter is
     * present even when no entity matches, and then it has an empty value list.
     */
    private fun mapEngineGroup(filterValueEntities: List<CatalogFilterValueEntity>): CatalogFilterGroup {
        val filters = listOf(
            CatalogFilterList(
                id = ENG_POWER,
                name = context.getString(R.string.catalog_filter_eng_power),
                values = mapFilterEnginePowerValues(filterValueEntities)
            ),
            CatalogFilterSimple(
                id = TRANSMISSION,
                name = context.getString(R.string.catalog_filter_transmission),
                values = mapFilterSimpleValues(TRANSMISSION, filterValueEntities)
            ),
            CatalogFilterSimple(
                id = DRIVE,
                name = context.getString(R.string.catalog_filter_drive),
                values = mapFilterSimpleValues(DRIVE, filterValueEntities)
            ),
            CatalogFilterSimple(
                id = FUEL,
                name = context.getString(R.string.catalog_filter_fuel),
                values = mapFilterSimpleValues(FUEL, filterValueEntities)
            )
        )
        return CatalogFilterGroup(
            name = context.getString(R.string.catalog_filter_engine),
            items = filters
        )
    }

    /**
     * Wraps a single color filter with a null name under the exterior color title.
     */
    private fun mapExteriorColorGroup(filterValueEntities: List<CatalogFilterValueEntity>): CatalogFilterGroup {
        val filters = listOf(
            CatalogFilterColor(
                id = EXTERIOR_COLOR,
                name = null,
                values = mapExteriorColorFilterValues(filterValueEntities)
            )
        )
        return CatalogFilterGroup(
            name = context.getString(R.string.catalog_filter_exterior_color),
            items = filters
        )
    }

    /**
     * Each EXTERIOR_COLOR entity must have a non-null extraInfo, which becomes the color hex.
     * Otherwise the !! throws a NullPointerException and the whole toFiltersGroupList call fails.
     */
    private fun mapExteriorColorFilterValues(filterValueEntities: List<CatalogFilterValueEntity>): List<CatalogFilterColorValue> {
        return filterValueEntities
            .filter { it.id == EXTERIOR_COLOR.id }
            .map {
                CatalogFilterColorValue(
                    value = it.value,
                    name = it.valueName,
                    colorHex = it.extraInfo!!
                )
            }
    }

    /**
     * Built without looking at any entities, so the city group appears whatever the input holds;
     * the filter carries only its id and a null name.
     */
    private fun createCityGroup(): CatalogFilterGroup {
        return CatalogFilterGroup(
            name = context.getString(R.string.catalog_filter_city),
            items = listOf(
                CatalogFilterCity(
                    id = CITY,
                    name = null,
                )
            )

        )
    }

    /**
     * Like the city group, this dealer group does not depend on the input and holds one filter
     * with a null name.
     */
    private fun createDealerGroup(): CatalogFilterGroup {
        return CatalogFilterGroup(
            name = context.getString(R.string.catalog_filter_dealer),
            items = listOf(
                CatalogFilterDealer(
                    id = DEALER,
                    name = null,
                )
            )
        )
    }

    /**
     * Appears only after toFiltersGroupList has found at least one EXTERIOR_OPTIONS entity, so its
     * option list is never empty.
     */
    private fun mapExteriorOptionsGroup(filterValueEntities: List<CatalogFilterValueEntity>): CatalogFilterGroup {
        return CatalogFilterGroup(
            name = context.getString(R.string.catalog_filter_exterior_options),
            items = listOf(
                CatalogFilterOption(
                    id = EXTERIOR_OPTIONS,
                    name = null,
                    values = mapFilterOptionValues(EXTERIOR_OPTIONS, filterValueEntities)
                )
            )
        )
    }

    /**
     * Same shape as the exterior options group, keyed by COMFORT and guarded the same way by the
     * caller.
     */
    private fun mapComfortOptionsGroup(filterValueEntities: List<CatalogFilterValueEntity>): CatalogFilterGroup {
        return CatalogFilterGroup(
            name = context.getString(R.string.catalog_filter_comfort),
            items = listOf(
                CatalogFilterOption(
                    id = COMFORT,
                    name = null,
                    values = mapFilterOptionValues(COMFORT, filterValueEntities)
                )
            )
        )
    }

    /**
     * Only the seat heating filter gets its own label. The winter package filter keeps a null name
     * and relies on the group title.
     */
    private fun mapWinterPackageGroup(filterValueEntities: List<CatalogFilterValueEntity>): CatalogFilterGroup {
        val filters = mutableListOf<CatalogFilterOption>()
        // Each filter is added only when its own id appears, so a group built for seat heating
        // alone holds just that filter.
        if (filterValueEntities.any { it.id == WINTER_PACKAGE.id }) {
            filters.add(
                CatalogFilterOption(
                    id = WINTER_PACKAGE,
                    name = null,
                    values = mapFilterOptionValues(WINTER_PACKAGE, filterValueEntities)
                )
            )
        }
        if (filterValueEntities.any { it.id == SEAT_HEATING.id }) {
            filters.add(
                CatalogFilterOption(
                    id = SEAT_HEATING,
                    name = context.getString(R.string.catalog_filter_seat_heating),
                    values = mapFilterOptionValues(SEAT_HEATING, filterValueEntities)
                )
            )
        }
        return CatalogFilterGroup(
            name = context.getString(R.string.catalog_filter_winter_package),
            items = filters
        )
    }

    /**
     * Shared by transmission, drive and fuel. It keeps the entities in their input order and
     * copies value and valueName as they are.
     */
    private fun mapFilterSimpleValues(
        filterId: FilterId,
        filterValueEntities: List<CatalogFilterValueEntity>
    ): List<CatalogFilterSimpleValue> {
        return filterValueEntities
            .filter { it.id == filterId.id }
            .map {
                CatalogFilterSimpleValue(
                    value = it.value,
                    name = it.valueName
                )
            }
    }

    /**
     * Sorts raw power values into three buckets and always returns them as low, middle, high. A
     * bucket with no values keeps an empty list rather than being dropped.
     */
    private fun mapFilterEnginePowerValues(filterValueEntities: List<CatalogFilterValueEntity>): List<CatalogFilterListValue> {
        // Every ENG_POWER value must parse as an Int; a non-numeric string makes toInt throw
        // NumberFormatException.
        val powerFilterValues = filterValueEntities.filter { it.id == ENG_POWER.id }
        // Below the min constant, a strict comparison. Say the min is 100 and the max 200: the
        // values 90, 100, 200 and 250 give low [90], middle [100, 200] and high [250].
        val minPower = powerFilterValues
            .filter { it.value.toInt() < Constants.FILTER_ENGINE_POWER_MIN }
            .map { it.value }
            .let {
                // The value is the whole list of raw strings in the bucket, so choosing this
                // bucket selects all of them at once.
                CatalogFilterListValue(
                    value = it,
                    name = context.getString(R.string.catalog_filter_engine_power_min, Constants.FILTER_ENGINE_POWER_MIN)
                )
            }
        // The range is inclusive at both ends, so values equal to the min or max fall here and not
        // in the outer buckets.
        val mediumPower = powerFilterValues
            .filter { it.value.toInt() in Constants.FILTER_ENGINE_POWER_MIN..Constants.FILTER_ENGINE_POWER_MAX }
            .map { it.value }
            .let {
                CatalogFilterListValue(
                    value = it,
                    name = context
                        .getString(R.string.catalog_filter_engine_power_range, Constants.FILTER_ENGINE_POWER_MIN, Constants.FILTER_ENGINE_POWER_MAX)
                )
            }
        // Strictly above the max constant, so no value is counted in two buckets.
        val maxPower = powerFilterValues
            .filter { it.value.toInt() > Constants.FILTER_ENGINE_POWER_MAX }
            .map { it.value }
            .let {
                CatalogFilterListValue(
                    value = it,
                    name = context.getString(R.string.catalog_filter_engine_power_max, Constants.FILTER_ENGINE_POWER_MAX)
                )
            }

        return listOf(minPower, mediumPower, maxPower)
    }

    /**
     * Shared by exterior options, comfort, winter package and seat heating. extraInfo becomes the
     * option key, and a null value becomes an empty string.
     */
    private fun mapFilterOptionValues(
        filterId: FilterId,
        filterValueEntities: List<CatalogFilterValueEntity>
    ): List<CatalogFilterOptionValue> {
        return filterValueEntities
            .filter { it.id == filterId.id }
            .map {
                CatalogFilterOptionValue(
                    value = it.value,
                    name = it.valueName,
                    key = it.extraInfo ?: ""
                )
            }
    }

}
