/*
 * Turns offer data (technical specifications, an option tree, option descriptions and two color
 * strings) into display groups of titled categories of name/value options, with every fixed title
 * taken from Android string resources. toCatalogCarOptionGroups is the entry point: it builds
 * exterior, interior and base-option groups and puts a technical-characteristics group in front
 * when specifications exist. Walking the exterior and interior option trees fills sumOptionsCodes,
 * and the base-option list then reads it to skip descriptions already shown, so the trees must be
 * walked first. The list is cleared at the start of each call and is shared by every call on one
 * instance. toTechnicalCharacteristics is public and does not touch that list.
 */
package ru.bralator.service.data.mappers.catalog

import android.content.Context
import javax.inject.Inject
import ru.bralator.service.R
import ru.bralator.service.data.dto.catalog.offer.CommercialChildren
import ru.bralator.service.data.dto.catalog.offer.Options
import ru.bralator.service.data.dto.catalog.offer.Specifications
import ru.bralator.service.domain.models.catalog.car.CatalogCarOption
import ru.bralator.service.domain.models.catalog.car.CatalogCarOptionsCategory
import ru.bralator.service.domain.models.catalog.car.CatalogCarOptionsGroup

/**
 * The injected Context resolves the localized titles and labels, and specificationMapper turns raw
 * fuel, transmission and drive codes into display text.
 */
class CatalogCarOptionsMapper @Inject constructor(
    private val context: Context,
    private val specificationMapper: SpecificationMapper
) {

    /**
     * Holds the non-blank option codes met while walking the exterior and interior trees in the
     * current call. toCatalogCarOptionsList adds to it, and toCatalogCarBaseOptionsList only
     * checks whether it contains a code. It may hold the same code more than once.
     */
    private val sumOptionsCodes = arrayListOf<String>()

    /**
     * Returns zero to four groups. The technical group comes first if specifications is non-null,
     * followed by the exterior, interior and options groups if options is non-null. For example,
     * null specifications with non-null options give three groups, and both null give an empty
     * list.
     */
    fun toCatalogCarOptionGroups(
        specifications: Specifications?,
        options: Options?,
        optionDescriptions: Map<String, String>,
        exteriorColor: String,
        interiorColor: String
    ): List<CatalogCarOptionsGroup> {
        val catalogCarOptionGroups = ArrayList<CatalogCarOptionsGroup>()
        // Codes left from an earlier call would otherwise hide base descriptions that this call's
        // trees never showed.
        sumOptionsCodes.clear()

        // The three add calls run in order, so the exterior and interior trees fill
        // sumOptionsCodes before the options group below reads it. The indices 0, 1 and 2 match
        // plain appends to the empty list.
        catalogCarOptionGroups.apply {
            add(
                0, CatalogCarOptionsGroup(
                    title = context.getString(R.string.catalog_modelinfo_options_exterior_title),
                    optionCategories = toExteriorOptionsCategory(
                        exteriorColor = exteriorColor,
                        options = options
                    )
                )
            )
            add(
                1, CatalogCarOptionsGroup(
                    title = context.getString(R.string.catalog_modelinfo_options_interior_title),
                    optionCategories = toInteriorOptionsCategory(
                        interiorColor = interiorColor,
                        options = options
                    )
                )
            )
            // Must stay after the exterior and interior groups. If moved earlier, the filter would
            // see an empty code list and repeat options that are already shown in categories.
            add(
                2, CatalogCarOptionsGroup(
                    title = context.getString(R.string.catalog_modelinfo_options_option_title),
                    optionCategories = listOf(
                        CatalogCarOptionsCategory(
                            title = context.getString(R.string.catalog_modelinfo_options_base),
                            options = toCatalogCarBaseOptionsList(optionDescriptions)
                        )
                    )
                )
            )
        }

        // A separate result list lets the optional technical group go at index 0, ahead of the
        // option groups.
        val catalogCarOptions = mutableListOf<CatalogCarOptionsGroup>()

        specifications?.let {
            catalogCarOptions.add(
                0, toTechnicalCharacteristics(specifications = it)
            )
        }

        // The three option groups are built and sumOptionsCodes is filled even when options is
        // null, but here they are added only if options is non-null.
        options?.let { catalogCarOptions.addAll(catalogCarOptionGroups) }

        return catalogCarOptions
    }

    /**
     * The first category always holds one option, the formatted exterior-color label with a null
     * value. Each child of options.exterior.children then adds one category, titled by its data
     * name or an empty string. If any link in that chain is null, only the first category is
     * returned.
     */
    private fun toExteriorOptionsCategory(
        exteriorColor: String,
        options: Options?
    ): List<CatalogCarOptionsCategory> {
        val exteriorCategoryList = arrayListOf<CatalogCarOptionsCategory>()

        exteriorCategoryList.add(
            CatalogCarOptionsCategory(
                title = context.getString(R.string.catalog_modelinfo_options_base),
                options = listOf(
                    CatalogCarOption(
                        name = context.getString(
                            R.string.catalog_modelinfo_options_exterior_color,
                            exteriorColor
                        ),
                        value = null
                    )
                )
            )
        )
       // Categories follow the children map's iteration order. Each toCatalogCarOptionsList call
       // here also records that subtree's codes in sumOptionsCodes.
       exteriorCategoryList.addAll(options?.exterior?.children?.map {
            CatalogCarOptionsCategory(
                title = it.value.data?.name ?: "",
                options = toCatalogCarOptionsList(it.value)
            )
        } ?: listOf())


        return exteriorCategoryList
    }

    /**
     * Mirrors the exterior builder, using the interior-color label and options.interior.children.
     */
    private fun toInteriorOptionsCategory(
        interiorColor: String,
        options: Options?
    ): List<CatalogCarOptionsCategory> {
        val interiorCategoryList = arrayListOf<CatalogCarOptionsCategory>()

        interiorCategoryList.add(
            CatalogCarOptionsCategory(
                title = context.getString(R.string.catalog_modelinfo_options_base),
                options = listOf(
                    CatalogCarOption(
                        name = context.getString(
                            R.string.catalog_modelinfo_options_interior_color,
                            interiorColor
                        ),
                        value = null
                    )
                )
            )
        )
        // Adds one category per interior child, with the same empty-title fallback. Codes found in
        // these subtrees are recorded as well.
        interiorCategoryList.addAll(options?.interior?.children?.map {
            CatalogCarOptionsCategory(
                title = it.value.data?.name ?: "",
                options = toCatalogCarOptionsList(it.value)
            )
        } ?: listOf())

        return interiorCategoryList
    }

    /**
     * Преобразует описания опций в базовые опции, пропуская опции, коды которых уже
     * вошли в категории экстерьера и интерьера.
     *
     * @param optionDescriptions Map, где ключ это код опции, а значение это описание опции
     * @return Список CatalogCarOption
     */
    private fun toCatalogCarBaseOptionsList(optionDescriptions: Map<String, String>): List<CatalogCarOption> {
        // Опции, уже показанные в категориях, в базовые не добавляются.
        val filteredMap = optionDescriptions.filterNot { sumOptionsCodes.contains(it.key) }

        // Each remaining description becomes an option named by the description, with a null
        // value. The code keys are dropped here.
        val filteredList = filteredMap.map {
            CatalogCarOption(
                name = it.value,
                value = null
            )
        }

        // Duplicates are judged by CatalogCarOption equality. If two unfiltered codes share a
        // description and the options compare equal, only the first one is kept.
        return filteredList.distinct()
    }

    /**
     * Walks one node depth-first. It adds the node's optionsData entries in order, using an empty
     * name for a null name and recording non-blank codes, then appends the results of each child
     * subtree in map order. A node with no options and no children yields an empty list.
     */
    private fun toCatalogCarOptionsList(children: CommercialChildren): List<CatalogCarOption> {
        val catalogCarOptions = arrayListOf<CatalogCarOption>()

        val options = children.data?.optionsData

        if (!options.isNullOrEmpty()) {
            options.forEach {
                catalogCarOptions.add(
                    CatalogCarOption(
                        name = it.name ?: "",
                        value = null
                    )
                )

                val code = it.code

                // Null or blank codes are not recorded, so they can never remove a base
                // description.
                if (!code.isNullOrBlank()) {
                    sumOptionsCodes.add(code)
                }
            }
        }
        val childrenList = children.children
        if (!childrenList.isNullOrEmpty()) {
            childrenList.values.forEach {
                // The recursive result has already had duplicates removed, and the distinct below
                // also removes repeats across sibling subtrees and this node's own options.
                catalogCarOptions.addAll(toCatalogCarOptionsList(it))
            }
        }

        return catalogCarOptions.distinct()
    }

    /**
     * Builds engine, transmission, drive, dimensions and performance categories in that order. The
     * first three are given fixed option lists, even when the source fields are null. Dimensions
     * and performance include only fields that are non-null and not zero.
     */
    fun toTechnicalCharacteristics(specifications: Specifications): CatalogCarOptionsGroup {
        // The fuel-type value joins the mapped fuel type and the engine name with a space. Missing
        // parts become empty strings, so an absent engine gives a value of a single space. Missing
        // horse power or volume gives an empty value.
        val engine = CatalogCarOptionsCategory(
            title = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_engine),
            options = listOf(
                CatalogCarOption(
                    name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_fuel_type),
                    value = "${specificationMapper.mapFuelType(specifications.engine?.fuelType ?: "")} ${specifications.engine?.name ?: ""}"
                ),
                CatalogCarOption(
                    name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_horse_power),
                    value = specifications.engine?.horsePower?.toString() ?: ""
                ),
                CatalogCarOption(
                    name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_volume),
                    value = specifications.engine?.volume?.toString() ?: ""
                )
            )
        )

        // Builds the type value the same way: the mapped transmission type, a space, then the
        // name. A null step gives an empty value.
        val transmission = CatalogCarOptionsCategory(
            title = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_transmission),
            options = listOf(
                CatalogCarOption(
                    name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_type),
                    value = "${specificationMapper.mapTransmissionType(specifications.transmission?.type ?: "")} ${specifications.transmission?.name ?: ""}"
                ),
                CatalogCarOption(
                    name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_step),
                    value = specifications.transmission?.step?.toString() ?: ""
                )
            )
        )

        // A null drive type is passed to the mapper as an empty string, so the mapper decides what
        // is shown.
        val drive = CatalogCarOptionsCategory(
            title = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_drive),
            options = listOf(
                CatalogCarOption(
                    name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_drive_type),
                    value = specificationMapper.mapDriveType(specifications.drive?.driveType ?: "")
                )
            )
        )

        // Every dimension follows the same rule: the field is added, with its toString as the
        // value, only if it is non-null and its string form is not exactly "0".
        val dimensions = CatalogCarOptionsCategory(
            title = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_dimensions),
            options = arrayListOf<CatalogCarOption>().apply {
                // For example, a clearance of 180 adds an option with value "180", while a null or
                // 0 clearance adds nothing.
                if (specifications.dimensions?.clearance != null && specifications.dimensions?.clearance.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_clearance),
                            value = specifications.dimensions?.clearance.toString()
                        )
                    )
                }
                if (specifications.dimensions?.tankVolume != null && specifications.dimensions?.tankVolume.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_tank_volume),
                            value = specifications.dimensions?.tankVolume.toString()
                        )
                    )
                }
                if (specifications.dimensions?.cargoVolume != null && specifications.dimensions?.cargoVolume.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_cargo_volume),
                            value = specifications.dimensions?.cargoVolume.toString()
                        )
                    )
                }
                if (specifications.dimensions?.maxCargoVolume != null && specifications.dimensions?.maxCargoVolume.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_max_cargo_volume),
                            value = specifications.dimensions?.maxCargoVolume.toString()
                        )
                    )
                }
                if (specifications.dimensions?.length != null && specifications.dimensions?.length.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_length),
                            value = specifications.dimensions?.length.toString()
                        )
                    )
                }
                if (specifications.dimensions?.width != null && specifications.dimensions?.width.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_width),
                            value = specifications.dimensions?.width.toString()
                        )
                    )
                }
                if (specifications.dimensions?.height != null && specifications.dimensions?.height.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_height),
                            value = specifications.dimensions?.height.toString()
                        )
                    )
                }
                if (specifications.dimensions?.curbWeight != null && specifications.dimensions?.curbWeight.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_curb_weight),
                            value = specifications.dimensions?.curbWeight.toString()
                        )
                    )
                }
                if (specifications.dimensions?.gvwr != null && specifications.dimensions?.gvwr.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_gvwr),
                            value = specifications.dimensions?.gvwr.toString()
                        )
                    )
                }
                if (specifications.dimensions?.payload != null && specifications.dimensions?.payload.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_payload),
                            value = specifications.dimensions?.payload.toString()
                        )
                    )
                }
            }
        )

        // Performance fields use the same non-null, non-"0" rule as the dimensions.
        val performance = CatalogCarOptionsCategory(
            title = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_performance),
            options = arrayListOf<CatalogCarOption>().apply {
                if (specifications.performance?.acceleration != null && specifications.performance?.acceleration.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_acceleration),
                            value = specifications.performance?.acceleration.toString()
                        )
                    )
                }
                if (specifications.performance?.maxSpeed != null && specifications.performance?.maxSpeed.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_max_speed),
                            value = specifications.performance?.maxSpeed.toString()
                        )
                    )
                }
                if (specifications.performance?.fuelConsumption != null && specifications.performance?.fuelConsumption.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_fuel_consumption),
                            value = specifications.performance?.fuelConsumption.toString()
                        )
                    )
                }
                if (specifications.performance?.emissionCo2 != null && specifications.performance?.emissionCo2.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_emission_co2),
                            value = specifications.performance?.emissionCo2.toString()
                        )
                    )
                }
                if (specifications.performance?.turningCircle != null && specifications.performance?.turningCircle.toString() != "0") {
                    add(
                        CatalogCarOption(
                            name = context.getString(R.string.catalog_modelinfo_options_tech_characteristics_turning_circle),
                            value = specifications.performance?.turningCircle.toString()
                        )
                    )
                }
            }
        )

        // Empty categories are left out. Since engine, transmission and drive always hold their
        // fixed options, in practice only dimensions or performance can be dropped. Category order
        // is fixed.
        val data = arrayListOf<CatalogCarOptionsCategory>().apply {
            if (engine.options.isNotEmpty()) add(engine)
            if (transmission.options.isNotEmpty()) add(transmission)
            if (drive.options.isNotEmpty()) add(drive)
            if (dimensions.options.isNotEmpty()) add(dimensions)
            if (performance.options.isNotEmpty()) add(performance)
        }

        // The group takes a localized title and the categories kept above, passed by position.
        return CatalogCarOptionsGroup(
            context.getString(R.string.catalog_modelinfo_options_tech_characteristics_title),
            data
        )
    }
}
