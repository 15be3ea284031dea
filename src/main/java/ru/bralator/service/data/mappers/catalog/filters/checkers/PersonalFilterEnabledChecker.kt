/*
 * Decides, for personal filters, whether a dealer or an option is enabled: dealers are looked up
 * under "dealer" and options by id in one "options" list, and a null map, missing key or non-list
 * value enables them.
 */
package ru.bralator.service.data.mappers.catalog.filters.checkers

import javax.inject.Inject

import ru.bralator.service.data.dto.catalog.filter.OptionsItemDto

class PersonalFilterEnabledChecker @Inject constructor() : FilterEnabledChecker() {

    override fun checkDealer(dealerExternalId: String, enabledMap: Map<String, Any>?): Boolean {
        return if (enabledMap?.get("dealer") is List<*>) {
            (enabledMap["dealer"] as List<*>).contains(dealerExternalId)
        } else {
            true
        }
    }

    override fun checkOption(option: OptionsItemDto, enabledMap: Map<String, Any>?): Boolean {
        return if (enabledMap?.get("options") is List<*>) {
            (enabledMap["options"] as List<*>).contains(option.id)
        } else {
            true
        }
    }
}
