/*
 * Holds the shared checks that decide whether a catalog value is enabled; each one looks up a
 * fixed key in a nullable map and, when the value there is a list, tests whether the value is in
 * it. A null map, a missing key or a non-list value enables the value, so only an explicit list
 * restricts it. Dealer and option checks are left to subclasses, which read their own keys.
 */
package ru.bralator.service.data.mappers.catalog.filters.checkers

import ru.bralator.service.data.dto.catalog.filter.OptionsItemDto

abstract class FilterEnabledChecker {

    fun checkModel(model: String, enabledMap: Map<String, Any>?): Boolean {
        // Membership uses equals, so the model string must match an entry exactly, including case.
        return if (enabledMap?.get("models") is List<*>) {
            (enabledMap["models"] as List<*>).contains(model)
        } else {
            true
        }
    }

    /**
     * A boxed Int never equals a Double, so a power of 150 matches an entry of 150.0 only.
     */
    fun checkEngPower(engPower: Int, enabledMap: Map<String, Any>?): Boolean {
        // Values in the list are compared as Double
        return if (enabledMap?.get("eng_powers") is List<*>) {
            (enabledMap["eng_powers"] as List<*>).contains(engPower.toDouble())
        } else {
            true
        }
    }

    fun checkTransmission(transmission: String, enabledMap: Map<String, Any>?): Boolean {
        return if (enabledMap?.get("transmissions") is List<*>) {
            (enabledMap["transmissions"] as List<*>).contains(transmission)
        } else {
            true
        }
    }

    fun checkDrive(drive: String, enabledMap: Map<String, Any>?): Boolean {
        return if (enabledMap?.get("drives") is List<*>) {
            (enabledMap["drives"] as List<*>).contains(drive)
        } else {
            true
        }
    }

    fun checkFuel(fuel: String, enabledMap: Map<String, Any>?): Boolean {
        return if (enabledMap?.get("fuels") is List<*>) {
            (enabledMap["fuels"] as List<*>).contains(fuel)
        } else {
            true
        }
    }

    fun checkExteriorColor(colorCode: String, enabledMap: Map<String, Any>?): Boolean {
        return if (enabledMap?.get("exterior_colors") is List<*>) {
            (enabledMap["exterior_colors"] as List<*>).contains(colorCode)
        } else {
            true
        }
    }

    fun checkOnlinePayment(enabledMap: Map<String, Any>?): Boolean {
        // Passes when the list holds the Boolean true; an empty list or one holding only false
        // disables online payment.
        return if (enabledMap?.get("online_payment") is List<*>) {
            (enabledMap["online_payment"] as List<*>).contains(true)
        } else {
            true
        }
    }

    fun checkCity(cityId: String, enabledMap: Map<String, Any>?): Boolean {
        return if (enabledMap?.get("cities") is List<*>) {
            (enabledMap["cities"] as List<*>).contains(cityId)
        } else {
            true
        }
    }

    abstract fun checkDealer(dealerExternalId: String, enabledMap: Map<String, Any>?): Boolean

    abstract fun checkOption(option: OptionsItemDto, enabledMap: Map<String, Any>?): Boolean
}
