/*
 * Turns a filters response DTO into one flat list of CatalogFilterValueEntity rows, one row per
 * selectable filter value, each stamped with this mapper's dealer category id. The public method
 * pulls each filter group out of the DTO data and drops values that the FilterEnabledChecker
 * rejects against the response's "enabled" map. It then passes each surviving group to a private
 * mapper that sets the FilterId, the stored value and a display name. A group that is missing at
 * any step of its null-safe chain becomes an empty list, so the result joins only the groups that
 * are present, in a fixed order.
 */
package ru.bralator.service.data.mappers.catalog.filters

import ru.bralator.service.Dictionaries
import ru.bralator.service.data.dto.catalog.filter.ExteriorColorDto
import ru.bralator.service.data.dto.catalog.filter.FiltersDto
import ru.bralator.service.data.dto.catalog.filter.ModelDto
import ru.bralator.service.data.dto.catalog.filter.OptionsItemDto
import ru.bralator.service.data.mappers.catalog.filters.checkers.FilterEnabledChecker
import ru.bralator.service.data.room.catalog.filter.CatalogFilterValueEntity
import ru.bralator.service.domain.models.catalog.filter.FilterId
import ru.bralator.service.domain.models.dealer.DealerCategory

/**
 * The category id goes into every row built here, and the checker decides which raw values reach
 * the row mappers.
 */
class DtoToEntityFiltersMapper(
    val category: DealerCategory,
    private val filterEnabledChecker: FilterEnabledChecker
) {

    /**
     * Groups come out in this order: models, engine powers, transmissions, drives, fuels, exterior
     * colors, online payment, exterior options, comfort, winter package and seat heating; the list
     * of lists is flattened at the end.
     */
    fun toFilterValueEntityList(filtersDto: FiltersDto): List<CatalogFilterValueEntity> {
        val data = filtersDto.data
        // Null when the data or its enabled map is absent; it is passed unchanged to every checker
        // call.
        val enable: Map<String, Any>? = data?.enabled

        // For colors, blank codes and hexes are dropped before the checker runs, so code!! cannot
        // fail there. For options, only leaf nodes with a non-blank id and name are kept, which
        // the !! in the option mappers relies on. The winter package group therefore skips a
        // seat_heating node that has children, and those children become seat heating rows. The
        // online payment predicate ignores its element, so the checker keeps or drops the whole
        // list at once.
        return listOf(
            mapModelsToEntity(data?.models?.filter { filterEnabledChecker.checkModel(it.key, enable) }),
            mapEngPowersToEntity(data?.engPowers?.filter { filterEnabledChecker.checkEngPower(it, enable) }),
            mapTransmissionsToEntity(data?.transmissions?.filter { filterEnabledChecker.checkTransmission(it, enable) }),
            mapDrivesToEntity(data?.drives?.filter { filterEnabledChecker.checkDrive(it, enable) }),
            mapFuelsToEntity(data?.fuels?.filter { filterEnabledChecker.checkFuel(it, enable) }),
            mapExteriorColorsToEntity(
                data?.exteriorColors
                    ?.filter { !it.code.isNullOrBlank() }
                    ?.filter { !it.hex.isNullOrBlank() }
                    ?.filter { filterEnabledChecker.checkExteriorColor(it.code!!, enable) }
            ),
            mapOnlinePaymentToEntity(data?.onlinePayment?.filter { filterEnabledChecker.checkOnlinePayment(enable) }),

            /**
             * Опции сейчас имеют иерчарическую структуру
             */
            mapExteriorOptionsToEntity(
                data?.options
                    ?.exteriorOptions
                    ?.children
                    ?.get("options")
                    ?.children
                    ?.values
                    ?.toList()
                    ?.filter { it.children.isNullOrEmpty() }
                    ?.filter { !it.id.isNullOrBlank() }
                    ?.filter { !it.name.isNullOrBlank() }
                    ?.filter { filterEnabledChecker.checkOption(it, enable) }
            ),
            mapComfortOptionsToEntity(
                data?.options
                    ?.otherOptions
                    ?.children
                    ?.get("comfort")
                    ?.children
                    ?.values
                    ?.toList()
                    ?.filter { it.children.isNullOrEmpty() }
                    ?.filter { !it.id.isNullOrBlank() }
                    ?.filter { !it.name.isNullOrBlank() }
                    ?.filter { filterEnabledChecker.checkOption(it, enable) }
            ),
            mapWinterPackageToEntity(
                data?.options
                    ?.otherOptions
                    ?.children
                    ?.get("winter_package")
                    ?.children
                    ?.values
                    ?.toList()
                    ?.filter { it.children.isNullOrEmpty() }
                    ?.filter { !it.id.isNullOrBlank() }
                    ?.filter { !it.name.isNullOrBlank() }
                    ?.filter { filterEnabledChecker.checkOption(it, enable) }
            ),
            mapSeatHeatingToEntity(
                data?.options
                    ?.otherOptions
                    ?.children
                    ?.get("winter_package")
                    ?.children
                    ?.get("seat_heating")
                    ?.children
                    ?.values
                    ?.toList()
                    ?.filter { it.children.isNullOrEmpty() }
                    ?.filter { !it.id.isNullOrBlank() }
                    ?.filter { !it.name.isNullOrBlank() }
                    ?.filter { filterEnabledChecker.checkOption(it, enable) }
            )
        ).flatten()
    }

    /**
     * The map key is the stored value and also the fallback name: a key "k" with a null DTO gives
     * value "k", valueName "k" and extraInfo null; otherwise extraInfo holds the image URL.
     */
    private fun mapModelsToEntity(models: Map<String, ModelDto?>?): List<CatalogFilterValueEntity> =
        models?.map { model ->
            return@map CatalogFilterValueEntity(
                id = FilterId.MODEL.id,
                value = model.key,
                valueName = model.value?.name ?: model.key,
                extraInfo = model.value?.imgUrl,
                dealerCategory = category.id
            )
        } ?: emptyList()

    /**
     * Each power becomes its decimal string for both fields, e.g. 150 gives value "150" and
     * valueName "150".
     */
    private fun mapEngPowersToEntity(engPowers: List<Int>?): List<CatalogFilterValueEntity> =
        engPowers?.map { engPower ->
            return@map CatalogFilterValueEntity(
                id = FilterId.ENG_POWER.id,
                value = engPower.toString(),
                valueName = engPower.toString(),
                extraInfo = null,
                dealerCategory = category.id
            )
        } ?: emptyList()

    /**
     * The display name comes from the shared catalog dictionary, falling back to the raw code when
     * the dictionary has no entry.
     */
    private fun mapTransmissionsToEntity(transmissions: List<String>?): List<CatalogFilterValueEntity> =
        transmissions?.map { transmission ->
            return@map CatalogFilterValueEntity(
                id = FilterId.TRANSMISSION.id,
                value = transmission,
                valueName = Dictionaries.catalogDictionary[transmission] ?: transmission,
                extraInfo = null,
                dealerCategory = category.id
            )
        } ?: emptyList()

    /**
     * Same dictionary lookup and raw-code fallback as transmissions, under the drive filter id.
     */
    private fun mapDrivesToEntity(drives: List<String>?): List<CatalogFilterValueEntity> =
        drives?.map { drive ->
            return@map CatalogFilterValueEntity(
                id = FilterId.DRIVE.id,
                value = drive,
                valueName = Dictionaries.catalogDictionary[drive] ?: drive,
                extraInfo = null,
                dealerCategory = category.id
            )
        } ?: emptyList()

    /**
     * Same dictionary lookup and raw-code fallback, under the fuel filter id.
     */
    private fun mapFuelsToEntity(fuels: List<String>?): List<CatalogFilterValueEntity> =
        fuels?.map { fuel ->
            return@map CatalogFilterValueEntity(
                id = FilterId.FUEL.id,
                value = fuel,
                valueName = Dictionaries.catalogDictionary[fuel] ?: fuel,
                extraInfo = null,
                dealerCategory = category.id
            )
        } ?: emptyList()

    /**
     * extraInfo is the hex alone, or the hex joined with topHex by a comma when topHex is not
     * blank, e.g. hex "FFFFFF" and topHex "000000" give "FFFFFF,000000". A missing name becomes an
     * empty string.
     */
    private fun mapExteriorColorsToEntity(exteriorColors: List<ExteriorColorDto>?): List<CatalogFilterValueEntity> =
        exteriorColors?.map { exteriorColor ->
            return@map CatalogFilterValueEntity(
                id = FilterId.EXTERIOR_COLOR.id,
                value = exteriorColor.code!!,
                valueName = exteriorColor.name ?: "",
                extraInfo = if (exteriorColor.topHex.isNullOrBlank())
                    exteriorColor.hex
                else exteriorColor.hex + "," + exteriorColor.topHex,
                dealerCategory = category.id
            )
        } ?: emptyList()

    /**
     * The row carries no value or name; only its presence marks the filter.
     */
    private fun mapOnlinePaymentToEntity(onlinePayment: List<Boolean>?): List<CatalogFilterValueEntity> {
        // Only the first element counts: a null list, an empty list or a first element of false
        // all skip this branch's row.
        if (onlinePayment?.firstOrNull() != true) {
            return emptyList()
        }
        // At most one row is produced, however many elements the list has.
        return listOf(
            CatalogFilterValueEntity(
                id = FilterId.ONLINE_PAYMENT.id,
                valueName = "",
                value = "",
                extraInfo = null,
                dealerCategory = category.id
            )
        )
    }

    /**
     * The !! on id and name depend on the caller having removed blank values; the option code is
     * stored as extraInfo.
     */
    private fun mapExteriorOptionsToEntity(exteriorOptions: List<OptionsItemDto>?): List<CatalogFilterValueEntity> =
        exteriorOptions?.map { exteriorOption ->
            return@map CatalogFilterValueEntity(
                id = FilterId.EXTERIOR_OPTIONS.id,
                value = exteriorOption.id!!,
                valueName = exteriorOption.name!!,
                extraInfo = exteriorOption.code,
                dealerCategory = category.id
            )
        } ?: emptyList()

    /**
     * Built the same way as exterior options, with the comfort filter id.
     */
    private fun mapComfortOptionsToEntity(comfortOptions: List<OptionsItemDto>?): List<CatalogFilterValueEntity> =
        comfortOptions?.map { comfortOption ->
            return@map CatalogFilterValueEntity(
                id = FilterId.COMFORT.id,
                value = comfortOption.id!!,
                valueName = comfortOption.name!!,
                extraInfo = comfortOption.code,
                dealerCategory = category.id
            )
        } ?: emptyList()

    /**
     * Holds only the direct leaf children of the winter_package node.
     */
    private fun mapWinterPackageToEntity(winterPackage: List<OptionsItemDto>?): List<CatalogFilterValueEntity> =
        winterPackage?.map { item ->
            return@map CatalogFilterValueEntity(
                id = FilterId.WINTER_PACKAGE.id,
                value = item.id!!,
                valueName = item.name!!,
                extraInfo = item.code,
                dealerCategory = category.id
            )
        } ?: emptyList()

    /**
     * Holds the leaves under winter_package's seat_heating node, mapped like the other option
     * groups.
     */
    private fun mapSeatHeatingToEntity(seatHeating: List<OptionsItemDto>?): List<CatalogFilterValueEntity> =
        seatHeating?.map { item ->
            return@map CatalogFilterValueEntity(
                id = FilterId.SEAT_HEATING.id,
                value = item.id!!,
                valueName = item.name!!,
                extraInfo = item.code,
                dealerCategory = category.id
            )
        } ?: emptyList()

}
