/*
 * Converts indicator data from server DTO lists into Room entities and from entities into domain
 * Indicator objects. Each public list method delegates item by item to a private single-item
 * method. The category is turned into the domain IndicatorCategories when the entity is built and
 * is passed through unchanged on the way out. The action button is stored as its string id and
 * resolved to an Indicator.ActionButtonEvent only when the domain object is built, by matching the
 * companion constants.
 */
package ru.bralator.service.data.mappers

import javax.inject.Inject
import ru.bralator.service.data.dto.indicators.CategoriesResponseDto
import ru.bralator.service.data.dto.indicators.IndicatorsResponseDto
import ru.bralator.service.data.room.indicators.IndicatorsEntity
import ru.bralator.service.domain.models.indicators.Indicator
import ru.bralator.service.domain.models.indicators.IndicatorCategories

class IndicatorsMapper @Inject constructor() {

    fun mapIndicatorsDtoToIndicatorsEntity(indicatorsResponseDto: List<IndicatorsResponseDto>): List<IndicatorsEntity> {
        return indicatorsResponseDto.map {
            mapIndicatorsDtoToIndicatorsEntity(it)
        }
    }

    /**
     * actionButton may be null; then null is stored as the event id, and the domain mapping later
     * yields no action.
     */
    private fun mapIndicatorsDtoToIndicatorsEntity(indicatorsResponseDto: IndicatorsResponseDto): IndicatorsEntity {
        return IndicatorsEntity(
            indicatorId = indicatorsResponseDto.id,
            indicatorTitle = indicatorsResponseDto.title,
            indicatorDescription = indicatorsResponseDto.description,
            categories = mapCategoryResponseDtoToIndicatorCategory(indicatorsResponseDto.category),
            imageUrl = indicatorsResponseDto.imageUrl,
            actionButtonEvent = indicatorsResponseDto.actionButton?.id
        )
    }

    /**
     * Keeps only the category's id and name, in the domain type that the entity itself stores.
     */
    private fun mapCategoryResponseDtoToIndicatorCategory(categoriesResponseDto: CategoriesResponseDto): IndicatorCategories {
        return IndicatorCategories(
            id = categoriesResponseDto.id,
            name = categoriesResponseDto.name
        )
    }

    fun mapIndicatorsEntityToIndicators(indicatorsEntity: List<IndicatorsEntity>): List<Indicator> {
        return indicatorsEntity.map {
            mapIndicatorsEntityToIndicators(it)
        }
    }

    private fun mapIndicatorsEntityToIndicators(indicatorsEntity: IndicatorsEntity): Indicator {
        return Indicator(
            id = indicatorsEntity.indicatorId,
            title = indicatorsEntity.indicatorTitle,
            description = indicatorsEntity.indicatorDescription,
            category = indicatorsEntity.categories,
            imageUrl = indicatorsEntity.imageUrl,
            actionButtonEvent = when (indicatorsEntity.actionButtonEvent) {
                // The stored id is matched exactly: "dealerrequest" gives GO_TO_DEALERS,
                // "mobilityguarantee" gives GO_TO_ROAD_HELP, and null or any other id falls to the
                // else branch, so an unknown button id yields no action.
                ACTION_BUTTON_GO_TO_DEALERS -> Indicator.ActionButtonEvent.GO_TO_DEALERS
                ACTION_BUTTON_GO_TO_GUARANTEE -> Indicator.ActionButtonEvent.GO_TO_ROAD_HELP
                else -> null
            }
        )
    }

    /**
     * These strings are compared case-sensitively with the action button id kept in
     * IndicatorsEntity.
     */
    companion object {
       const val ACTION_BUTTON_GO_TO_DEALERS = "dealerrequest"
       const val ACTION_BUTTON_GO_TO_GUARANTEE = "mobilityguarantee"
    }

}
