/*
 * Turns the service-entry calculation response DTO tree into domain models and replaces each
 * nullable field read here with a fixed default. toServiceEntryCalculationModel splits the work
 * into meta and data. Data then branches into dealer, works, discounts and categories. Top-level
 * works and category works both use toMaterialsModelList for their materials. Defaults are "" for
 * text, 0 or 0.0 for most numbers, -1 for ids and dealer code, -1.0 for dealer calculation, and an
 * empty list for missing lists. The class holds no state.
 */
package ru.bralator.service.data.mappers.service

import javax.inject.Inject

import ru.bralator.service.data.dto.service.ServiceEntryCalculationDto
import ru.bralator.service.data.dto.service.ServiceEntryCategoriesDto
import ru.bralator.service.data.dto.service.ServiceEntryCategoryWorksDto
import ru.bralator.service.data.dto.service.ServiceEntryDataDto
import ru.bralator.service.data.dto.service.ServiceEntryDealerDto
import ru.bralator.service.data.dto.service.ServiceEntryDiscountsDto
import ru.bralator.service.data.dto.service.ServiceEntryMaterialsDto
import ru.bralator.service.data.dto.service.ServiceEntryMetaDto
import ru.bralator.service.data.dto.service.ServiceEntryWorkHoursDto
import ru.bralator.service.data.dto.service.ServiceEntryWorksDto
import ru.bralator.service.domain.models.service.ServiceEntryCalculationModel
import ru.bralator.service.domain.models.service.ServiceEntryCategoriesModel
import ru.bralator.service.domain.models.service.ServiceEntryCategoryWorksModel
import ru.bralator.service.domain.models.service.ServiceEntryDataModel
import ru.bralator.service.domain.models.service.ServiceEntryDealerModel
import ru.bralator.service.domain.models.service.ServiceEntryDiscountsModel
import ru.bralator.service.domain.models.service.ServiceEntryMaterialsModel
import ru.bralator.service.domain.models.service.ServiceEntryMetaModel
import ru.bralator.service.domain.models.service.ServiceEntryWorkHoursModel
import ru.bralator.service.domain.models.service.ServiceEntryWorksModel

/**
 * Маппер для расчета сервиса.
 */
class ServiceCalculationMapper @Inject constructor() {

    /**
     * Преобразовывает объект данных [calculation] в модель
     * [ServiceEntryCalculationModel].
     *
     * @return Объект [ServiceEntryCalculationModel].
     */
    fun toServiceEntryCalculationModel(
        calculation: ServiceEntryCalculationDto
    ): ServiceEntryCalculationModel {
        // Both parts are always built. A null data or meta gives a model filled with defaults
        // instead of a null.
        return ServiceEntryCalculationModel(
            data = toDataModel(data = calculation.data),
            meta = toMetaModel(calculation.meta)
        )
    }

    /**
     * Преобразовывает объект данных [meta] в модель [ServiceEntryMetaModel].
     *
     * @return Объект [ServiceEntryMetaModel].
     */
    private fun toMetaModel(meta: ServiceEntryMetaDto?): ServiceEntryMetaModel {
        // Each field falls back on its own. A null meta and a meta whose fields are all null give
        // the same result: errorCode 0 and three empty strings.
        return ServiceEntryMetaModel(
            errorCode = meta?.errorCode ?: 0,
            errorMessage = meta?.errorMessage ?: "",
            requestId = meta?.requestId ?: "",
            userErrorMessage = meta?.userErrorMessage ?: ""
        )
    }

    /**
     * Преобразовывает объект данных [data] в модель [ServiceEntryDataModel].
     *
     * @return Объект [ServiceEntryDataModel].
     */
    private fun toDataModel(data: ServiceEntryDataDto?): ServiceEntryDataModel {
        // cost and sum are taken as sent, not recomputed from works or discounts. With null data,
        // both are 0.0 and all four lists are empty.
        return ServiceEntryDataModel(
            dealer = toDealerModel(data?.dealer),
            works = toWorksModelList(data?.works ?: listOf()),
            discounts = toDiscountModelList(data?.discounts ?: listOf()),
            categories = toCategoriesModelList(data?.categories ?: listOf()),
            cost = data?.cost ?: 0.0,
            sum = data?.sum ?: 0.0
        )
    }

    /**
     * Преобразовывает объект данных [dealer] в модель [ServiceEntryDealerModel].
     *
     * @return Объект [ServiceEntryDealerModel].
     */
    private fun toDealerModel(dealer: ServiceEntryDealerDto?): ServiceEntryDealerModel {
        // Missing code and calculation get -1 and -1.0, unlike latitude and longitude, which fall
        // back to 0.0. Example: a null dealer gives code -1, name "", empty phones, emails,
        // workHours and brand, coordinates 0.0/0.0 and calculation -1.0.
        return ServiceEntryDealerModel(
            code = dealer?.code ?: -1,
            name = dealer?.name ?: "",
            address = dealer?.address ?: "",
            phones = toStringList(dealer?.phones ?: listOf()),
            emails = toStringList(dealer?.emails ?: listOf()),
            city = dealer?.city ?: "",
            workHours = toHoursModel(dealer?.workHours ?: listOf()),
            brand = toStringList(dealer?.brand ?: listOf()),
            latitude = dealer?.latitude ?: 0.0,
            longitude = dealer?.longitude ?: 0.0,
            calculation = dealer?.calculation ?: -1.0
        )
    }

    /**
     * Копирует список строк [list] в новый список.
     *
     * @return Новый [List] строк.
     */
    private fun toStringList(list: List<String>): List<String> {
        // The result holds the same strings in the same order. Blank or duplicate entries are
        // neither removed nor merged.
        return list.toList()
    }

    /**
     * Преобразовывает объект данных [hours] в модель
     * [ServiceEntryWorkHoursModel].
     *
     * @return Список объектов [ServiceEntryWorkHoursModel].
     */
    private fun toHoursModel(hours: List<ServiceEntryWorkHoursDto>): List<ServiceEntryWorkHoursModel> {
        // Times stay unparsed strings. A null dayOfWeek becomes 0, and entries keep their order,
        // so the order sent is the order shown.
        return hours.map {
            ServiceEntryWorkHoursModel(
                dayOfWeek = it.dayOfWeek ?: 0,
                openTime = it.openTime ?: "",
                closeTime = it.closeTime ?: "",
            )
        }
    }

    /**
     * Преобразовывает объект данных [works] в модель
     * [ServiceEntryWorksModel].
     *
     * @return Список объектов [ServiceEntryWorksModel].
     */
    private fun toWorksModelList(works: List<ServiceEntryWorksDto>): List<ServiceEntryWorksModel> {
        // Each field is defaulted separately, and sum is not derived from time and price. Example:
        // time 1.5, price 2000.0 and sum null give sum 0.0, not 3000.0. A null id becomes -1.
        return works.map {
            ServiceEntryWorksModel(
                id = it.id ?: -1,
                name = it.name ?: "",
                description = it.description ?: "",
                time = it.time ?: 0.0,
                price = it.price ?: 0.0,
                sum = it.sum ?: 0.0,
                type = it.type ?: "",
                materials = toMaterialsModelList(it.materials ?: listOf())
            )
        }
    }

    /**
     * Преобразовывает объект данных [materials] в модель
     * [ServiceEntryMaterialsModel].
     *
     * @return Список объектов [ServiceEntryMaterialsModel].
     */
    private fun toMaterialsModelList(materials: List<ServiceEntryMaterialsDto>): List<ServiceEntryMaterialsModel> {
        // Also called from toCategoryWorksModelList, so a change here affects both work lists.
        // count is a Double, so fractional quantities such as 0.5 pass through. A missing count
        // becomes 0.0.
        return materials.map {
            ServiceEntryMaterialsModel(
                id = it.id ?: -1,
                name = it.name ?: "",
                description = it.description ?: "",
                count = it.count ?: 0.0,
                price = it.price ?: 0.0,
                sum = it.sum ?: 0.0
            )
        }
    }

    /**
     * Приводит список скидок к [ServiceEntryDiscountsModel].
     *
     * @param dis исходный список скидок.
     * @return обработанный список.
     */
    private fun toDiscountModelList(dis: List<ServiceEntryDiscountsDto>): List<ServiceEntryDiscountsModel> {
        // value is copied without regard to valueType or type, and no discount is applied to any
        // sum. For example, a value of 10.0 stays 10.0 whatever valueType says.
        return dis.map {
            ServiceEntryDiscountsModel(
                description = it.description ?: "",
                name = it.name ?: "",
                type = it.type ?: "",
                value = it.value ?: 0.0,
                valueType = it.valueType ?: ""
            )
        }
    }

    /**
     * Преобразовывает объект данных [category] в модель
     * [ServiceEntryCategoriesModel].
     *
     * @return Список объектов [ServiceEntryCategoriesModel].
     */
    private fun toCategoriesModelList(category: List<ServiceEntryCategoriesDto>): List<ServiceEntryCategoriesModel> {
        // Each category maps its own nested works. A work that appears both at top level and
        // inside a category becomes two independent models.
        return category.map {
            ServiceEntryCategoriesModel(
                id = it.id ?: -1,
                name = it.name ?: "",
                description = it.description ?: "",
                sum = it.sum ?: 0.0,
                works = toCategoryWorksModelList(it.works ?: listOf())
            )
        }
    }

    /**
     * Преобразовывает объект данных [works] в модель
     * [ServiceEntryCategoryWorksModel].
     *
     * @return Список объектов [ServiceEntryCategoryWorksModel].
     */
    private fun toCategoryWorksModelList(works: List<ServiceEntryCategoryWorksDto>): List<ServiceEntryCategoryWorksModel> {
        return works.map {
            // Uses the same defaults as toWorksModelList: -1 for id, "" for text and 0.0 for
            // numbers. The materials list is built by the shared toMaterialsModelList.
            ServiceEntryCategoryWorksModel(
                id = it.id ?: -1,
                name = it.name ?: "",
                description = it.description ?: "",
                time = it.time ?: 0.0,
                price = it.price ?: 0.0,
                sum = it.sum ?: 0.0,
                type = it.type ?: "",
                materials = toMaterialsModelList(it.materials ?: listOf())
            )
        }
    }

}
