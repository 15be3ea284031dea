/*
 * Turns the catalog's active filter selections, keyed by filter id, into a flat string-keyed
 * request map. toRequestMap walks each filter group and writes one key per known id. It sends the
 * four option-type groups to addOptionToRequestMap, which changes the same map based on the dealer
 * category. Coordinates are written after all filters.
 */
package ru.bralator.service.data.mappers.catalog.filters

import ru.bralator.service.domain.catalog.filters.ActiveFiltersEntry
import ru.bralator.service.domain.models.catalog.filter.FilterId
import ru.bralator.service.domain.models.dealer.DealerCategory
import javax.inject.Inject

class ActiveFiltersToRequestMapper @Inject constructor() {

    fun toRequestMap(
        filters: Map<Int, Set<ActiveFiltersEntry>>?,
        category: DealerCategory,
        latitude: Double?,
        longitude: Double?,
    ): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        // Null filters skip the loop, so the map holds only coordinates, and ids matching no
        // branch are dropped.
        filters?.forEach { (categoryId, activeFilters) ->

            when (categoryId) {

                FilterId.MODEL.id -> map["model"] = activeFilters.map { it.value }
                // Values are parsed with toInt, so a non-numeric value throws
                // NumberFormatException.
                FilterId.ENG_POWER.id -> map["eng_powers"] = activeFilters.map { it.value.toInt() }
                FilterId.TRANSMISSION.id -> map["transmission"] = activeFilters.map { it.value }
                FilterId.DRIVE.id -> map["drive"] = activeFilters.map { it.value }
                FilterId.FUEL.id -> map["fuel_type"] = activeFilters.map { it.value }
                FilterId.EXTERIOR_COLOR.id -> map["exterior"] = activeFilters.map { it.value }
                // True whenever the group has any entry; the entry values themselves are ignored.
                FilterId.ONLINE_PAYMENT.id -> map["online_payment"] = activeFilters.isNotEmpty()
                FilterId.CITY.id -> map["city"] = activeFilters.map { it.value }
                FilterId.DEALER.id -> map["dealer"] = activeFilters.map { it.value }

                // All four option groups write into the same map, so for PERSONAL their values
                // merge into one "options" set across loop passes.
                FilterId.EXTERIOR_OPTIONS.id, FilterId.COMFORT.id, FilterId.WINTER_PACKAGE.id, FilterId.SEAT_HEATING.id -> addOptionToRequestMap(
                    map,
                    activeFilters,
                    category,
                )
            }
        }
        // Missing coordinates are stored as integer 0, not 0.0.
        map["latitude"] = latitude ?: 0
        map["longitude"] = longitude ?: 0
        return map
    }

    /**
     * For COMMERCIAL the key is the info of the first entry only, so entries are expected to share
     * it, and a later group with the same info overwrites the earlier list. An empty set or any
     * other category adds nothing.
     */
    fun addOptionToRequestMap(
        requestMap: MutableMap<String, Any>,
        activeFilters: Set<ActiveFiltersEntry>,
        dealerCategory: DealerCategory,
    ) {
        when (dealerCategory) {
            DealerCategory.PERSONAL -> {
                // Reuse the existing options set only if it is mutable, otherwise start a new one
                @Suppress("UNCHECKED_CAST")
                val activeOptions = (requestMap["options"] as? MutableSet<String>) ?: mutableSetOf()
                activeOptions.addAll(activeFilters.map { it.value })
                requestMap["options"] = activeOptions
            }
            DealerCategory.COMMERCIAL -> {
                if (activeFilters.isNotEmpty()) {
                    requestMap[activeFilters.first().info] = activeFilters.map { it.value }
                }
            }
            else -> {}
        }
    }
}
