/*
 * Converts garage data between network DTOs, Room entities and domain models, and covers three
 * kinds of data: user cars, telematics readings and the car-model catalogue. User cars go from DTO
 * to either a domain model or an entity, with every missing field replaced by a fixed default, and
 * then move between entity and domain form by plain field copies. Telematics go from DTO to
 * entity, where timestamps are scaled and a box status is computed, and then from entity to
 * domain, where the stored status is resolved again. Catalogue data is built as a nested tree of
 * models, complectations and kits, and is flattened back into domain objects, with kits filtered
 * by car name. The injected BoxStatusResolver is the only shared collaborator, and no method
 * depends on another having been called first.
 */
package ru.bralator.service.data.mappers

import javax.inject.Inject
import ru.bralator.service.data.dto.garage.GarageCarsDto
import ru.bralator.service.data.dto.garage.GarageItemsDataDto
import ru.bralator.service.data.dto.garage.GarageModelComplectationsDto
import ru.bralator.service.data.dto.garage.GarageModelKitDto
import ru.bralator.service.data.dto.garage.GarageOneModelDto
import ru.bralator.service.data.dto.garage.GarageServiceCampaignDto
import ru.bralator.service.data.dto.telematics.TelematicsBindDto
import ru.bralator.service.data.dto.telematics.TelematicsDataDto
import ru.bralator.service.data.room.garage.GarageCarModelComplectationEntity
import ru.bralator.service.data.room.garage.GarageCarModelComplectationMainEntity
import ru.bralator.service.data.room.garage.GarageCarModelEntity
import ru.bralator.service.data.room.garage.GarageCarModelKitEntity
import ru.bralator.service.data.room.garage.GarageCarModelMainEntity
import ru.bralator.service.data.room.garage.GarageUserCarsEntity
import ru.bralator.service.data.room.garage.TelematicsEntity
import ru.bralator.service.domain.models.garage.GarageCarModels
import ru.bralator.service.domain.models.garage.GarageCarModelsComplectation
import ru.bralator.service.domain.models.garage.GarageCarModelsComplectationKit
import ru.bralator.service.domain.models.garage.Telematics
import ru.bralator.service.domain.models.profile.GarageUserCars
import ru.bralator.service.utils.BoxStatusResolver

/**
 * Holds no mutable state of its own, so one instance can serve any number of calls. The only
 * dependency is the resolver, which the telematics methods use to derive and interpret box status
 * values.
 */
class UserCarMapper @Inject constructor(
    private val boxStatusResolver: BoxStatusResolver
) {

    /**
     * Turns a whole garage response into domain cars by running each item through
     * mapGarageCarDtoToModel. Null data, null items and an empty items list all give an empty
     * list, so callers never receive null.
     */
    fun mapGarageCarDtoListToModelList(garageCarsDto: GarageCarsDto): List<GarageUserCars> {
        // The `== true` comparison folds a null data object, a null items list and an empty items
        // list into the single else branch.
        return if (garageCarsDto.data?.items?.isNotEmpty() == true) {
            // The check on the line above has already ruled out a null data object and a null
            // items list, so both are read here without safe calls.
            garageCarsDto.data.items.map { mapGarageCarDtoToModel(it) }
        } else {
            // A fresh empty list is returned rather than null, so callers can iterate the result
            // without a check.
            listOf()
        }
    }

    /**
     * Packs a card value and a VIN into the bind request DTO in that positional order. Swapping
     * the arguments would send them in the wrong fields.
     */
    fun mapCardAndVinToTelematicsBindDto(card: String, vin: String): TelematicsBindDto =
        TelematicsBindDto(card, vin)

    /**
     * Copies every stored telematics field unchanged except the box status. The stored raw value
     * is passed through the resolver's getBoxStatusForTelematic to produce the domain status.
     */
    fun mapTelematicsEntityToTelematics(entity: TelematicsEntity): Telematics =
        Telematics(
            vin = entity.vin,
            boxStatus = boxStatusResolver.getBoxStatusForTelematic(entity.boxStatus),
            ntm = entity.ntm,
            tm = entity.tm,
            battery = entity.battery,
            totalMileage = entity.totalMileage,
            latitude = entity.latitude,
            longitude = entity.longitude,
            phone = entity.phone,
            balance = entity.balance
        )

    /**
     * Builds a storable telematics row keyed by the given VIN rather than by any VIN inside the
     * DTO. The dto may be null, in which case every metric falls back to 0, 0.0 or an empty phone,
     * and the resolver still computes a status from the null input. The ntm and tm timestamps are
     * multiplied by ONE_SECOND_IN_MILLIS, so a tm of 5 is stored as 5000, and a missing timestamp
     * stays 0 rather than being scaled.
     */
    fun mapTelematicsDataDtoToTelematicsEntity(
        dto: TelematicsDataDto?,
        vinNumber: String
    ): TelematicsEntity =
        TelematicsEntity(
            vin = vinNumber,
            boxStatus = boxStatusResolver.computeBoxStatusDto(dto),
            ntm = (dto?.metrics?.timeStamp?.ntm?.times(ONE_SECOND_IN_MILLIS)) ?: 0,
            tm = (dto?.metrics?.timeStamp?.tm?.times(ONE_SECOND_IN_MILLIS)) ?: 0,
            battery = (dto?.metrics?.battery) ?: 0.0,
            totalMileage = (dto?.metrics?.totalMileage) ?: 0.0,
            latitude = (dto?.metrics?.geolocation?.latitude) ?: 0.0,
            longitude = (dto?.metrics?.geolocation?.longitude) ?: 0.0,
            phone = dto?.metrics?.phone ?: "",
            balance = (dto?.metrics?.balance) ?: 0
        )

    /**
     * Flattens one nested car DTO into the domain model, and a null items argument yields a car
     * whose fields are all defaults. A missing recommendation number becomes -1 rather than 0,
     * while other numbers become 0, strings become "" and flags become false. Only the first
     * dealer phone is kept, so ["111", "222"] gives "111". yandexPlusIsAvailable is true whenever
     * the Yandex Plus object is present, even if activated is false.
     */
    fun mapGarageCarDtoToModel(items: GarageItemsDataDto?): GarageUserCars =
        GarageUserCars(
            id = items?.id ?: "",
            vinNumber = items?.vinNumber ?: "",
            autoNumber = items?.autoNumber ?: "",
            passportId = items?.passportId ?: "",
            recommendationNum = items?.maintenanceRecommendation?.num ?: -1,
            recommendationMileage = items?.maintenanceRecommendation?.mileage ?: 0,
            recommendationDate = items?.maintenanceRecommendation?.date ?: "",
            status = items?.status ?: "",
            dealerCode = items?.favoriteDealerCode ?: "",
            dealerName = items?.favoriteDealer?.dealerName ?: "",
            dealerAddress = items?.favoriteDealer?.dealerAddress ?: "",
            dealerPhone = items?.favoriteDealer?.dealerPhone?.firstOrNull() ?: "",
            dealerCity = items?.favoriteDealer?.dealerCity ?: "",
            favoriteDealerId = items?.favoriteDealerId ?: 0,
            maintenancePossibility = items?.maintenancePossibility ?: false,
            isPtsValid = items?.isPtsValid ?: false,
            carModelManufactureYear = items?.carModel?.manufactureYear ?: 0,
            carModelPurchaseDate = items?.carModel?.purchaseDate ?: "",
            modelId = items?.carModel?.model?.id ?: 0,
            modelName = items?.carModel?.modelName ?: "",
            carModelName = items?.carModel?.model?.name ?: "",
            carModelComplectationName = items?.carModel?.complectationName ?: "",
            carModelKitName = items?.carModel?.kitName ?: "",
            carModelKitCode = items?.carModel?.kitCode ?: "",
            carModelCurrentMileage = items?.carModel?.currentMileage ?: 0,
            guaranteeDays = items?.carModel?.guaranteeDays ?: 0,
            guaranteeMonths = items?.carModel?.guaranteeMonths ?: 0,
            guaranteeDate = items?.carModel?.guaranteeDate ?: "",
            campaignsNames = if (items?.serviceCampaigns.isNullOrEmpty()) {
                ""
            } else {
                // The isNullOrEmpty check just above guarantees a non-null, non-empty list in this
                // branch, so the assertion operates on an already-checked value.
                toGarageCarCampaignsModel(items?.serviceCampaigns!!)
            },
            image = items?.carModel?.image ?: "",
            maxMileage = items?.carModel?.maxMileage ?: 0,
            modelFullName = items?.carModel?.modelFullName ?: "",
            isAdditionalGuaranteeAvailable = items?.carModel?.isAdditionalGuaranteeAvailable
                ?: false,
            yandexPlusCode = items?.yandexPlusDto?.code ?: "",
            yandexPlusActivated = items?.yandexPlusDto?.activated ?: false,
            yandexPlusIsAvailable = items?.yandexPlusDto != null
        )

    /**
     * Produces the same flattening as mapGarageCarDtoToModel but as a Room row. It applies the
     * same defaults, including -1 for a missing recommendation number and the first dealer phone
     * only. Keep both methods in step when adding a field, or cars loaded from the database will
     * differ from cars mapped straight from the network.
     */
    fun mapGarageCarDtoToEntity(items: GarageItemsDataDto?): GarageUserCarsEntity =
        GarageUserCarsEntity(
            id = items?.id ?: "",
            vinNumber = items?.vinNumber ?: "",
            autoNumber = items?.autoNumber ?: "",
            passportId = items?.passportId ?: "",
            guaranteeDays = items?.carModel?.guaranteeDays ?: 0,
            guaranteeMonths = items?.carModel?.guaranteeMonths ?: 0,
            guaranteeDate = items?.carModel?.guaranteeDate ?: "",
            status = items?.status ?: "",
            recommendationNum = items?.maintenanceRecommendation?.num ?: -1,
            recommendationMileage = items?.maintenanceRecommendation?.mileage ?: 0,
            recommendationDate = items?.maintenanceRecommendation?.date ?: "",
            carModelManufactureYear = items?.carModel?.manufactureYear ?: 0,
            carModelPurchaseDate = items?.carModel?.purchaseDate ?: "",
            carModelName = items?.carModel?.model?.name ?: "",
            carModelKitName = items?.carModel?.kitName ?: "",
            carModelKitCode = items?.carModel?.kitCode ?: "",
            campaignsNames = if (items?.serviceCampaigns.isNullOrEmpty()) {
                ""
            } else {
                // This branch runs only after the isNullOrEmpty check has passed, so the list
                // handed to the assertion is already non-null and non-empty.
                toGarageCarCampaignsModel(items?.serviceCampaigns!!)
            },
            dealerCode = items?.favoriteDealerCode ?: "",
            dealerName = items?.favoriteDealer?.dealerName ?: "",
            dealerAddress = items?.favoriteDealer?.dealerAddress ?: "",
            dealerPhone = items?.favoriteDealer?.dealerPhone?.firstOrNull() ?: "",
            dealerCity = items?.favoriteDealer?.dealerCity ?: "",
            modelId = items?.carModel?.model?.id ?: 0,
            modelName = items?.carModel?.modelName ?: "",
            carModelComplectationName = items?.carModel?.complectationName ?: "",
            image = items?.carModel?.image ?: "",
            carModelCurrentMileage = items?.carModel?.currentMileage ?: 0,
            maxMileage = items?.carModel?.maxMileage ?: 0,
            modelFullName = items?.carModel?.modelFullName ?: "",
            maintenancePossibility = items?.maintenancePossibility ?: false,
            isAdditionalGuaranteeAvailable = items?.carModel?.isAdditionalGuaranteeAvailable
                ?: false,
            favoriteDealerId = items?.favoriteDealerId ?: 0,
            isPtsValid = items?.isPtsValid ?: false,
            yandexPlusCode = items?.yandexPlusDto?.code ?: "",
            yandexPlusActivated = items?.yandexPlusDto?.activated ?: false,
            yandexPlusIsAvailable = items?.yandexPlusDto != null
        )

    /**
     * Joins campaign names into one string with joinToString's default ", " separator, dropping
     * null and empty names first. For example, names "A", null, "" and "B" become "A, B". A list
     * whose names are all blank yields "".
     */
    private fun toGarageCarCampaignsModel(garageServiceCampaignList: List<GarageServiceCampaignDto>) =
        garageServiceCampaignList.map { it.name }
            .filterNot { it.isNullOrEmpty() }.joinToString().ifEmpty {
                ""
            }

    /**
     * Converts a list of domain cars to entities one by one through mapToGarageUserCarsEntity, so
     * the result keeps the input order and length.
     */
    fun mapGarageCarListToEntityList(cars: List<GarageUserCars>): List<GarageUserCarsEntity> =
        cars.map { mapToGarageUserCarsEntity(it) }

    /**
     * Performs a direct field-for-field copy from domain to entity, with no defaults or
     * transformations because the domain model is already non-null. Every field listed here has a
     * counterpart in mapGarageCarListEntityToModel, and a field missed on either side is lost on a
     * database round trip.
     */
    fun mapToGarageUserCarsEntity(garageUserCar: GarageUserCars): GarageUserCarsEntity =
        GarageUserCarsEntity(
            id = garageUserCar.id,
            vinNumber = garageUserCar.vinNumber,
            autoNumber = garageUserCar.autoNumber,
            passportId = garageUserCar.passportId,
            guaranteeDays = garageUserCar.guaranteeDays,
            guaranteeMonths = garageUserCar.guaranteeMonths,
            guaranteeDate = garageUserCar.guaranteeDate,
            status = garageUserCar.status,
            recommendationNum = garageUserCar.recommendationNum,
            recommendationMileage = garageUserCar.recommendationMileage,
            recommendationDate = garageUserCar.recommendationDate,
            carModelManufactureYear = garageUserCar.carModelManufactureYear,
            carModelPurchaseDate = garageUserCar.carModelPurchaseDate,
            carModelName = garageUserCar.carModelName,
            carModelKitName = garageUserCar.carModelKitName,
            carModelKitCode = garageUserCar.carModelKitCode,
            campaignsNames = garageUserCar.campaignsNames,
            dealerCode = garageUserCar.dealerCode,
            dealerName = garageUserCar.dealerName,
            dealerAddress = garageUserCar.dealerAddress,
            dealerPhone = garageUserCar.dealerPhone,
            dealerCity = garageUserCar.dealerCity,
            modelId = garageUserCar.modelId,
            modelName = garageUserCar.modelName,
            carModelComplectationName = garageUserCar.carModelComplectationName,
            image = garageUserCar.image,
            carModelCurrentMileage = garageUserCar.carModelCurrentMileage,
            maxMileage = garageUserCar.maxMileage,
            modelFullName = garageUserCar.modelFullName,
            maintenancePossibility = garageUserCar.maintenancePossibility,
            isAdditionalGuaranteeAvailable = garageUserCar.isAdditionalGuaranteeAvailable,
            favoriteDealerId = garageUserCar.favoriteDealerId,
            isPtsValid = garageUserCar.isPtsValid,
            yandexPlusCode = garageUserCar.yandexPlusCode,
            yandexPlusActivated = garageUserCar.yandexPlusActivated,
            yandexPlusIsAvailable = garageUserCar.yandexPlusIsAvailable
        )

    /**
     * Rebuilds domain cars from stored rows by copying each field unchanged, mirroring
     * mapToGarageUserCarsEntity, and keeps the list order.
     */
    fun mapGarageCarListEntityToModel(entityList: List<GarageUserCarsEntity>): List<GarageUserCars> =
        entityList.map { entity ->
            GarageUserCars(
                id = entity.id,
                vinNumber = entity.vinNumber,
                autoNumber = entity.autoNumber,
                passportId = entity.passportId,
                guaranteeDays = entity.guaranteeDays,
                guaranteeMonths = entity.guaranteeMonths,
                guaranteeDate = entity.guaranteeDate,
                status = entity.status,
                recommendationNum = entity.recommendationNum,
                recommendationMileage = entity.recommendationMileage,
                recommendationDate = entity.recommendationDate,
                carModelManufactureYear = entity.carModelManufactureYear,
                carModelPurchaseDate = entity.carModelPurchaseDate,
                carModelName = entity.carModelName,
                carModelKitName = entity.carModelKitName,
                carModelKitCode = entity.carModelKitCode,
                campaignsNames = entity.campaignsNames,
                dealerName = entity.dealerName,
                dealerAddress = entity.dealerAddress,
                dealerPhone = entity.dealerPhone,
                dealerCity = entity.dealerCity,
                dealerCode = entity.dealerCode,
                modelId = entity.modelId,
                modelName = entity.modelName,
                carModelComplectationName = entity.carModelComplectationName,
                image = entity.image,
                carModelCurrentMileage = entity.carModelCurrentMileage,
                maxMileage = entity.maxMileage,
                modelFullName = entity.modelFullName,
                maintenancePossibility = entity.maintenancePossibility,
                isAdditionalGuaranteeAvailable = entity.isAdditionalGuaranteeAvailable,
                favoriteDealerId = entity.favoriteDealerId,
                isPtsValid = entity.isPtsValid,
                yandexPlusCode = entity.yandexPlusCode,
                yandexPlusActivated = entity.yandexPlusActivated,
                yandexPlusIsAvailable = entity.yandexPlusIsAvailable
            )
        }

    /**
     * Builds the catalogue tree for storage. Each model becomes a main entity holding its model
     * row and its complectations, and each complectation in turn holds its kits. A null or empty
     * input list gives an empty result.
     */
    fun mapToGarageCarModelMainEntity(modelsDtoList: List<GarageOneModelDto>?): List<GarageCarModelMainEntity> =
        if (modelsDtoList.isNullOrEmpty()) {
            // The empty result covers both a null list and an empty list, so the mapping below
            // only ever sees at least one model.
            listOf()
        } else {
            // Each model's name is passed down so that complectation rows can record it as their
            // parent and kit rows can record it as their car name.
            modelsDtoList.map { oneModelDto ->
                GarageCarModelMainEntity(
                    garageCarModelEntity = mapToGarageCarModelEntity(oneModelDto),
                    garageCarModelComplectationMainEntityList = mapToGarageCarModelComplectationMainEntityList(
                        complectationsListDto = oneModelDto.complectationsList!!,
                        garageCarModelName = oneModelDto.name
                    )
                )
            }
        }

    /**
     * Missing name or category id values are stored as empty strings.
     */
    private fun mapToGarageCarModelEntity(garageOneModelDto: GarageOneModelDto): GarageCarModelEntity =
        GarageCarModelEntity(
            name = garageOneModelDto.name ?: "",
            categoryId = garageOneModelDto.categoryId ?: ""
        )

    /**
     * Maps a model's complectations, but returns an empty list when the model has a null or empty
     * name. A nameless model is therefore stored without any complectations, since there would be
     * no parent name to attach them to.
     */
    private fun mapToGarageCarModelComplectationMainEntityList(
        complectationsListDto: List<GarageModelComplectationsDto>,
        garageCarModelName: String?
    ): List<GarageCarModelComplectationMainEntity> =
        if (complectationsListDto.isNullOrEmpty() || garageCarModelName.isNullOrEmpty()) {
            // This empty result is also what a model with an empty complectations list gets.
            listOf()
        } else {
            // Each complectation's kits are mapped with both the complectation name and the model
            // name, and that pair of names is what later links kits back to their model.
            complectationsListDto.map { complectationDto ->
                GarageCarModelComplectationMainEntity(
                    garageCarModelComplectationEntity = mapToGarageCarModelComplectationEntity(
                        garageModelComplectationsDto = complectationDto,
                        garageCarModelName = garageCarModelName
                    ),
                    garageCarModelKitEntityList = mapToGarageCarModelKitEntityList(
                        kitsListDto = complectationDto.kitsList!!,
                        garageCarModelComplectationName = complectationDto.name,
                        garageCarModelName = garageCarModelName
                    )
                )
            }
        }

    /**
     * parentName records the owning model's name, with null stored as "", and
     * mapToGarageCarModelsComplectationList later compares this value against each kit's carName.
     */
    private fun mapToGarageCarModelComplectationEntity(
        garageModelComplectationsDto: GarageModelComplectationsDto,
        garageCarModelName: String?
    ): GarageCarModelComplectationEntity =
        GarageCarModelComplectationEntity(
            name = garageModelComplectationsDto.name ?: "",
            parentName = garageCarModelName ?: ""
        )

    /**
     * Maps kits under one complectation and returns an empty list when the complectation name is
     * null or empty. This mirrors the rule for nameless models in
     * mapToGarageCarModelComplectationMainEntityList.
     */
    private fun mapToGarageCarModelKitEntityList(
        kitsListDto: List<GarageModelKitDto>,
        garageCarModelComplectationName: String?,
        garageCarModelName: String?
    ): List<GarageCarModelKitEntity> =
        if (kitsListDto.isNullOrEmpty() || garageCarModelComplectationName.isNullOrEmpty()) {
            // An empty kits list also ends up here, so no kit rows are produced for it.
            listOf()
        } else {
            // Each kit carries its complectation name as parentName and its model name as carName,
            // and a null model name becomes "".
            kitsListDto.map { garageCarModelComplectationsDTO ->
                GarageCarModelKitEntity(
                    name = garageCarModelComplectationsDTO.name ?: "",
                    code = garageCarModelComplectationsDTO.code ?: "",
                    parentName = garageCarModelComplectationName ?: "",
                    carName = garageCarModelName ?: ""
                )
            }
        }

    /**
     * Converts stored catalogue trees back into domain models, keeping each model's name and
     * category id and rebuilding its complectations.
     */
    fun mapToGarageCarModels(garageCarModelMainEntityList: List<GarageCarModelMainEntity>): List<GarageCarModels> =
        garageCarModelMainEntityList.map { garageCarModelMainEntity ->
            GarageCarModels(
                name = garageCarModelMainEntity.garageCarModelEntity.name,
                complectationsList = mapToGarageCarModelsComplectationList(
                    garageCarModelComplectationMainEntityList = garageCarModelMainEntity.garageCarModelComplectationMainEntityList
                ),
                categoryId = garageCarModelMainEntity.garageCarModelEntity.categoryId
            )
        }

    /**
     * For each complectation, only kits whose carName equals the complectation's parentName are
     * kept. For example, under a complectation whose parent is "X", a kit with carName "X" stays
     * and one with carName "Y" is dropped. Rows built by mapToGarageCarModelMainEntity set both
     * names from the same model name, so those kits always match.
     */
    private fun mapToGarageCarModelsComplectationList(garageCarModelComplectationMainEntityList: List<GarageCarModelComplectationMainEntity>): List<GarageCarModelsComplectation> =
        garageCarModelComplectationMainEntityList.map { garageCarModelComplectationMainEntity ->
            GarageCarModelsComplectation(
                name = garageCarModelComplectationMainEntity.garageCarModelComplectationEntity.name,
                kitsList = mapToGarageCarModelsComplectationKitList(
                    garageCarModelKitEntityList = garageCarModelComplectationMainEntity.garageCarModelKitEntityList
                        .filter { it.carName == garageCarModelComplectationMainEntity.garageCarModelComplectationEntity.parentName }
                )
            )
        }

    /**
     * Keeps only each kit's name and code. The parentName and carName linking fields are used only
     * for filtering and do not reach the domain model.
     */
    private fun mapToGarageCarModelsComplectationKitList(garageCarModelKitEntityList: List<GarageCarModelKitEntity>): List<GarageCarModelsComplectationKit> =
        garageCarModelKitEntityList.map { garageCarModelKitEntity ->
            GarageCarModelsComplectationKit(
                name = garageCarModelKitEntity.name,
                code = garageCarModelKitEntity.code
            )
        }

    /**
     * Holds the single scaling constant used when storing telematics timestamps.
     */
    companion object {
        /**
         * Multiplies the ntm and tm timestamp values in mapTelematicsDataDtoToTelematicsEntity, so
         * that 1 unit becomes 1000.
         */
        private const val ONE_SECOND_IN_MILLIS = 1000
    }
}
