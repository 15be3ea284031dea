/*
 * Decides, for commercial filters, whether a dealer or an option is enabled, using lists held in
 * an enabled map.
 */
package ru.bralator.service.data.mappers.catalog.filters.checkers

import javax.inject.Inject

import ru.bralator.service.data.dto.catalog.filter.OptionsItemDto

class CommercialFilterEnabledChecker @Inject constructor() : FilterEnabledChecker() {

    override fun checkDealer(dealerExternalId: String, enabledMap: Map<String, Any>?): Boolean {
        return if (enabledMap?.get("dealers") is List<*>) {
            (enabledMap["dealers"] as List<*>).contains(dealerExternalId)
        } else {
            true
        }
    }

    override fun checkOption(option: OptionsItemDto, enabledMap: Map<String, Any>?): Boolean {
        // A null map enables every option, but once a map exists an option passes only if a list
        // under its own code contains its id; a missing key or non-list value rejects it.
        return if (enabledMap == null) {
            true
        } else {
            if (enabledMap.containsKey(option.code)) {
                if (enabledMap[option.code] is List<*>) {
                    (enabledMap[option.code] as List<*>).contains(option.id)
                } else false
            } else false
        }
    }
}
