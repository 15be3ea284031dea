/*
 * Converts catalog data between three layers: network response DTOs for personal ("pkw") and
 * commercial ("nfz") offers, Room entities used as a local cache, and domain models shown by the
 * app. Offer list responses become OfferEntity rows plus MainProsEntity rows keyed by offer id,
 * and toCarsCatalogModel later rebuilds a CarsCatalog from the cached pairs. Detail responses map
 * straight to a full CatalogCar or to a CatalogCarToCompare entity bundle, which
 * toCarToCompareModelList turns into domain comparison models. Option groups, technical
 * characteristics and comparison rows are delegated to injected mappers. Missing optional fields
 * become empty strings, zero, false or empty lists, while a missing id, price or response data
 * throws through the `!!` operator.
 */
package ru.bralator.service.data.mappers.catalog

import javax.inject.Inject
import ru.bralator.service.data.dto.catalog.favourite.FavouriteCatalogCarDto
import ru.bralator.service.data.dto.catalog.offer.ExteriorColor
import ru.bralator.service.data.dto.catalog.offer.PersonalOfferResponseDto
import ru.bralator.service.data.dto.catalog.offer.CommercialOfferResponseDto
import ru.bralator.service.data.dto.catalog.offers.PersonalOffersResponseDto
import ru.bralator.service.data.dto.catalog.offers.CommercialOffersResponseDto
import ru.bralator.service.data.mappers.catalog.filters.CatalogCarToCompareMapper
import ru.bralator.service.data.room.catalog.CachedOffer
import ru.bralator.service.data.room.catalog.compare.CatalogCarFeaturesEntity
import ru.bralator.service.data.room.catalog.compare.CatalogCarToCompare
import ru.bralator.service.data.room.catalog.compare.CatalogCarToCompareEntity
import ru.bralator.service.data.room.catalog.embedded.BasicInfoEmbedded
import ru.bralator.service.data.room.catalog.embedded.OfferEntity
import ru.bralator.service.data.room.catalog.relations.MainProsEntity
import ru.bralator.service.domain.models.catalog.CarsCatalog
import ru.bralator.service.domain.models.catalog.CatalogDealer
import ru.bralator.service.domain.models.catalog.car.CatalogCar
import ru.bralator.service.domain.models.catalog.car.CatalogCarFeature
import ru.bralator.service.domain.models.catalog.car.CatalogCarGuarantee
import ru.bralator.service.domain.models.catalog.car.CatalogCarSpecification
import ru.bralator.service.domain.models.catalog.car.CatalogCarVideo
import ru.bralator.service.domain.models.catalog.compare.CarToCompare
import ru.bralator.service.domain.models.catalog.compare.CarToCompareColor
import ru.bralator.service.domain.models.catalog.compare.Characteristics
import ru.bralator.service.domain.models.catalog.compare.Features
import ru.bralator.service.domain.models.dealer.DealerCategory

/**
 * Stateless apart from three injected helper mappers, so one instance can be shared; every method
 * builds new objects from its argument and never reads results of earlier calls.
 */
class CatalogMapper @Inject constructor(
    private val catalogCarOptionsMapper: CatalogCarOptionsMapper,
    private val catalogCarToCompareMapper: CatalogCarToCompareMapper,
    private val specificationMapper: SpecificationMapper
) {

    /**
     * Flattens each personal offer into one cache row: dealer contact lists keep only their first
     * entry, the first image becomes imageURL, and prices are stored as strings. Returns an empty
     * list when data or offers is null; an offer with a null id, currentPrice or originalPrice
     * throws a NullPointerException and aborts the whole mapping.
     */
    fun toOffersEntityList(personalOffersResponseDto: PersonalOffersResponseDto) : List<OfferEntity> {
        // Every row gets the same totalCount copied from the response, which toCarsCatalogModel
        // later reads back from the first cached row. The name is always model and kit joined by a
        // space, so modelName "A" with kitName null gives "A ", and both null give " ". isOnSale
        // compares the prices as doubles, so current 900 against original 1000 gives true, while
        // equal prices give false.
        return personalOffersResponseDto.data?.offers?.map { offer ->

            OfferEntity(
                id = offer.id!!,
                vin = offer.vin ?: "",
                code = offer.dealer?.code ?: "",
                modelName = (offer.modelName ?: "") + " " + (offer.kitName ?: ""),
                kitName = offer.kitName ?: "",
                category = "pkw",
                imageURL = offer.images?.firstOrNull() ?: "",
                actualPrice = offer.currentPrice!!.toString(),
                oldPrice = offer.originalPrice!!.toString(),
                minPrice = offer.dealer?.minPayment?.toString() ?: "0",
                dealerName = offer.dealer?.name ?: "",
                dealerAddress = offer.dealer?.address ?: "",
                dealerCity = offer.dealer?.city ?: "",
                dealerEmails = offer.dealer?.emails?.firstOrNull() ?: "",
                dealerPhones = offer.dealer?.phones?.firstOrNull() ?: "",
                dealerUrl = offer.dealer?.url ?: "",
                basicInfo = BasicInfoEmbedded(
                    engineName = offer.basicDescription?.engineName ?: "",
                    enginePower = offer.basicDescription?.enginePower ?: 0,
                    engineType = offer.basicDescription?.engineFuelType ?: "",
                    transmissionStep = offer.basicDescription?.transmissionStep ?: "",
                    transmissionType = offer.basicDescription?.transmissionType ?: "",
                    wheelDriveType = offer.basicDescription?.driveType ?: "",
                ),
                isOnSale = offer.currentPrice!!.toDouble() < offer.originalPrice!!.toDouble(),
                isOnlinePaymentAvailable = offer.onlinePayment ?: false,
                isInFavorites = offer.inFavorite ?: false,
                totalCount = personalOffersResponseDto.data.totalCount ?: 0
            )
        } ?: emptyList()
    }

    /**
     * Same shape as the personal overload, but rows are tagged "nfz" instead of "pkw" and the
     * image comes from the nested image object instead of the first entry of an image list. Keep
     * both overloads in step when adding fields to OfferEntity.
     */
    fun toOffersEntityList(commercialOffersResponseDto: CommercialOffersResponseDto) : List<OfferEntity> {
        // When dealer minPayment is absent the stored minimum price is the string "0", not an
        // empty string.
        return commercialOffersResponseDto.data?.offers?.map { offer ->

            OfferEntity(
                id = offer.id!!,
                vin = offer.vin ?: "",
                code = offer.dealer?.code ?: "",
                modelName = (offer.modelName ?: "") + " " + (offer.kitName ?: ""),
                kitName = offer.kitName ?: "",
                category = "nfz",
                imageURL = offer.image?.image ?: "",
                actualPrice = offer.currentPrice!!.toString(),
                oldPrice = offer.originalPrice!!.toString(),
                minPrice = offer.dealer?.minPayment?.toString() ?: "0",
                dealerName = offer.dealer?.name ?: "",
                dealerAddress = offer.dealer?.address ?: "",
                dealerCity = offer.dealer?.city ?: "",
                dealerEmails = offer.dealer?.emails?.firstOrNull() ?: "",
                dealerPhones = offer.dealer?.phones?.firstOrNull() ?: "",
                dealerUrl = offer.dealer?.url ?: "",
                basicInfo = BasicInfoEmbedded(
                    engineName = offer.basicDescription?.engineName ?: "",
                    enginePower = offer.basicDescription?.enginePower ?: 0,
                    engineType = offer.basicDescription?.engineFuelType ?: "",
                    transmissionStep = offer.basicDescription?.transmissionStep ?: "",
                    transmissionType = offer.basicDescription?.transmissionType ?: "",
                    wheelDriveType = offer.basicDescription?.driveType ?: "",
                ),
                isOnSale = offer.currentPrice!!.toDouble() < offer.originalPrice!!.toDouble(),
                isOnlinePaymentAvailable = offer.onlinePayment ?: false,
                isInFavorites = offer.inFavorite ?: false,
                totalCount = commercialOffersResponseDto.data.totalCount ?: 0
            )
        } ?: emptyList()
    }

    /**
     * Builds the feature rows that accompany each cached offer: one MainProsEntity per feature
     * string, linked by offerId, so an offer with three features yields three rows. Offers with a
     * null feature list contribute nothing; a null offer id throws only when that offer has at
     * least one feature, because the id is read inside the per-feature lambda.
     */
    fun toMainProsEntityList(personalOffersResponseDto: PersonalOffersResponseDto): List<MainProsEntity> {
        val mainPros = mutableListOf<MainProsEntity>()

        // Null data or offers leaves the accumulator empty and an empty list is returned. Feature
        // order within each offer and offer order are both kept, and duplicate feature strings
        // produce duplicate rows.
        personalOffersResponseDto.data?.offers?.forEach { offer ->
            val pros = offer.features?.map { value ->
                MainProsEntity(
                    offerId = offer.id!!,
                    value = value
                )
            } ?: listOf()
            // Rows are appended, so the result is grouped by offer in response order.
            mainPros.addAll(pros)
        }

        return mainPros
    }

    /**
     * Commercial counterpart of the personal overload with identical logic; the two differ only in
     * the response DTO type they accept.
     */
    fun toMainProsEntityList(commercialOffersResponseDto: CommercialOffersResponseDto): List<MainProsEntity> {
        val mainPros = mutableListOf<MainProsEntity>()

        // Null data or offers yields an empty list here as well.
        commercialOffersResponseDto.data?.offers?.forEach { offer ->
            val pros = offer.features?.map { value ->
                MainProsEntity(
                    offerId = offer.id!!,
                    value = value
                )
            } ?: listOf()
            mainPros.addAll(pros)
        }

        return mainPros
    }

    /**
     * Maps a personal offer detail response to the full domain car, including gallery, videos,
     * features, option groups and guarantees. Response data, id and both prices are required and
     * throw when null; prices are truncated with toInt(). isAddedToCompare always starts false, so
     * comparison state has to be set by the caller.
     */
    fun toCatalogCarModel(personalOfferResponseDto: PersonalOfferResponseDto): CatalogCar {
        // Feature names fall back from fullName to shortName to name and finally to "", so a
        // feature with only shortName "S" is named "S". Missing video, feature and guarantee
        // fields each default individually instead of dropping the element.
        return personalOfferResponseDto.data!!.let {
            CatalogCar(
                id = it.id!!,
                name = (it.modelName ?: "") + " " + (it.kitName ?: ""),
                vin = it.vin ?: "",
                onlinePaymentAvailable = it.onlinePayment ?: false,
                isFavorite = it.inFavorite ?: false,
                isAddedToCompare = false,
                imageSrc = it.mainPics?.image ?: "",
                gallery = it.gallery ?: emptyList(),
                videoGallery = it.video?.map { video ->
                    CatalogCarVideo(
                        id = video.id ?: "",
                        source = video.source ?: "",
                        title = video.title ?: "",
                        videoUrl = video.videoUrl ?: "",
                        previewUrl = video.preview ?: ""
                    )
                } ?: emptyList(),
                currentPrice = it.currentPrice!!.toInt(),
                originalPrice = it.originalPrice!!.toInt(),
                dealer = CatalogDealer(
                    address = it.dealer?.address ?: "",
                    city = it.dealer?.city ?: "",
                    emails = it.dealer?.emails ?: emptyList(),
                    name = it.dealer?.name ?: "",
                    url = it.dealer?.url ?: "",
                    phones = it.dealer?.phones ?: emptyList(),
                    externalId = it.dealer?.code ?: ""
                ),
                specification = CatalogCarSpecification(
                    engineName = it.specifications?.engine?.name ?: "",
                    enginePower = it.specifications?.engine?.horsePower ?: 0,
                    engineType = it.specifications?.engine?.fuelType ?: "",
                    transmissionStep = it.specifications?.transmission?.step ?: "",
                    transmissionType = it.specifications?.transmission?.type ?: "",
                    wheelDriveType = it.specifications?.drive?.driveType ?: ""
                ),
                featuresList = it.features?.map { feature ->
                    CatalogCarFeature(
                        feature.id ?: "",
                        feature.name ?: "",
                        feature.fullName ?: feature.shortName ?: feature.name ?: "",
                        feature.description ?: "",
                        feature.image ?: "",
                        feature.iconM ?: "",
                        feature.sort ?: 0,
                        feature.code ?: ""
                    )
                } ?: emptyList(),
                catalogCarOptionGroups = run {
                    // Specifications may be null here and are passed through as is; the last two
                    // positional arguments are the exterior and interior colour names, each ""
                    // when the colour object is absent.
                    catalogCarOptionsMapper.toCatalogCarOptionGroups(
                        specifications = it.specifications,
                        options = it.options,
                        optionDescriptions = it.optionDescriptions ?: emptyMap(),
                        it.exteriorColor?.name ?: "",
                        it.interiorBaseColor?.name ?: ""
                    )
                },
                guaranteeList = it.guarantee?.map { guarantee ->
                    CatalogCarGuarantee(
                        id = guarantee.id ?: "",
                        name = guarantee.name ?: "",
                        description = guarantee.description ?: "",
                        iconUrl = guarantee.icon ?: "",
                        sort = guarantee.sort ?: 0
                    )
                } ?: emptyList(),
                category = DealerCategory.PERSONAL
            )
        }
    }

    /**
     * Commercial detail mapping; unlike the personal overload the gallery arrives as image
     * objects, and each is reduced to its image string, with a null image kept as an empty entry
     * so the gallery length matches the response.
     */
    fun toCatalogCarModel(commercialOfferResponseDto: CommercialOfferResponseDto): CatalogCar {
        return commercialOfferResponseDto.data!!.let {
            CatalogCar(
                id = it.id!!,
                name = (it.modelName ?: "") + " " + (it.kitName ?: ""),
                vin = it.vin ?: "",
                onlinePaymentAvailable = it.onlinePayment ?: false,
                isFavorite = it.inFavorite ?: false,
                isAddedToCompare = false,
                imageSrc = it.mainPics?.image ?: "",
                gallery = (it.gallery?.map { images -> images.image ?: "" } ?: emptyList()),
                videoGallery = it.video?.map { video ->
                    CatalogCarVideo(
                        id = video.id ?: "",
                        source = video.source ?: "",
                        title = video.title ?: "",
                        videoUrl = video.videoUrl ?: "",
                        previewUrl = video.preview ?: ""
                    )
                } ?: emptyList(),
                currentPrice = it.currentPrice!!.toInt(),
                originalPrice = it.originalPrice!!.toInt(),
                dealer = CatalogDealer(
                    address = it.dealer?.address ?: "",
                    city = it.dealer?.city ?: "",
                    emails = it.dealer?.emails ?: emptyList(),
                    name = it.dealer?.name ?: "",
                    url = it.dealer?.url ?: "",
                    phones = it.dealer?.phones ?: emptyList(),
                    externalId = it.dealer?.code ?: ""
                ),
                specification = CatalogCarSpecification(
                    engineName = it.specifications?.engine?.name ?: "",
                    enginePower = it.specifications?.engine?.horsePower ?: 0,
                    engineType = it.specifications?.engine?.fuelType ?: "",
                    transmissionStep = it.specifications?.transmission?.step ?: "",
                    transmissionType = it.specifications?.transmission?.type ?: "",
                    wheelDriveType = it.specifications?.drive?.driveType ?: ""
                ),
                featuresList = it.features?.map { feature ->
                    CatalogCarFeature(
                        feature.id ?: "",
                        feature.name ?: "",
                        feature.fullName ?: feature.shortName ?: feature.name ?: "",
                        feature.description ?: "",
                        feature.image ?: "",
                        feature.iconM ?: "",
                        feature.sort ?: 0,
                        feature.code ?: ""
                    )
                } ?: emptyList(),
                catalogCarOptionGroups = run {
                    // Same option-group delegation as the personal overload, with the same
                    // empty-string defaults for colour names.
                    catalogCarOptionsMapper.toCatalogCarOptionGroups(
                        specifications = it.specifications,
                        options = it.options,
                        optionDescriptions = it.optionDescriptions ?: emptyMap(),
                        it.exteriorColor?.name ?: "",
                        it.interiorBaseColor?.name ?: ""
                    )
                },
                guaranteeList = it.guarantee?.map { guarantee ->
                    CatalogCarGuarantee(
                        id = guarantee.id ?: "",
                        name = guarantee.name ?: "",
                        description = guarantee.description ?: "",
                        iconUrl = guarantee.icon ?: "",
                        sort = guarantee.sort ?: 0
                    )
                } ?: emptyList(),
                category = DealerCategory.COMMERCIAL
            )
        }
    }

    /**
     * Rebuilds the catalog page from cached rows produced by toOffersEntityList and
     * toMainProsEntityList. Only fields kept in the cache are filled: gallery, videos, option
     * groups and guarantees are empty, category is null and isAddedToCompare is false. Stored
     * price strings are parsed back with toInt(), which throws if a stored value is not an integer
     * string.
     */
    fun toCarsCatalogModel(cachedOffers: List<CachedOffer>): CarsCatalog {
        // isLastSet is always false here, so this mapping never signals the end of paging on its
        // own.
        return CarsCatalog(
            carsList = cachedOffers.map { cachedOffer ->
                CatalogCar(
                    id = cachedOffer.offerEntity.id,
                    name = cachedOffer.offerEntity.modelName,
                    vin = cachedOffer.offerEntity.vin,
                    onlinePaymentAvailable = cachedOffer.offerEntity.isOnlinePaymentAvailable,
                    isFavorite = cachedOffer.offerEntity.isInFavorites,
                    isAddedToCompare = false,
                    imageSrc = cachedOffer.offerEntity.imageURL,
                    gallery = emptyList(),
                    videoGallery = emptyList(),
                    currentPrice = cachedOffer.offerEntity.actualPrice.toInt(),
                    originalPrice = cachedOffer.offerEntity.oldPrice.toInt(),
                    dealer = CatalogDealer(
                        address = cachedOffer.offerEntity.dealerAddress,
                        city = cachedOffer.offerEntity.dealerCity,
                        emails = listOf(cachedOffer.offerEntity.dealerEmails),
                        name = cachedOffer.offerEntity.dealerName,
                        url = cachedOffer.offerEntity.dealerUrl,
                        phones = listOf(cachedOffer.offerEntity.dealerPhones),
                        externalId = cachedOffer.offerEntity.code
                    ),
                    specification = CatalogCarSpecification(
                        engineName = cachedOffer.offerEntity.basicInfo.engineName,
                        enginePower = cachedOffer.offerEntity.basicInfo.enginePower,
                        engineType = cachedOffer.offerEntity.basicInfo.engineType,
                        transmissionStep = cachedOffer.offerEntity.basicInfo.transmissionStep,
                        transmissionType = cachedOffer.offerEntity.basicInfo.transmissionType,
                        wheelDriveType = cachedOffer.offerEntity.basicInfo.wheelDriveType
                    ),
                    featuresList = cachedOffer.mainPros.map { mainPros ->
                        CatalogCarFeature("", mainPros.value, "", "", "", "", 0, "")
                    },
                    catalogCarOptionGroups = emptyList(),
                    guaranteeList = emptyList(),
                    category = null
                )
            },
            total = if (cachedOffers.isNotEmpty()) {
                // Every row from one response carries that response's totalCount, so the first row
                // is taken as the total for the page.
                cachedOffers.first().offerEntity.totalCount
            } else {
                // No cached rows means a total of zero.
                0
            },
            isLastSet = false
        )

    }

    /**
     * Maps the favourites response into one combined list; every car is marked favourite and gets
     * its category from which list it came from. Engine power and engine type are not read from
     * the DTO and are always 0 and "", and features, options, gallery, videos and guarantees are
     * empty. A null id or price in any entry throws and fails the whole list.
     */
    fun toCatalogCarModelList(favouriteCatalogCarDto: FavouriteCatalogCarDto) : List<CatalogCar> {
        // Personal entries take the first element of their image list, or "" when the list is null
        // or empty.
        val personalCars = favouriteCatalogCarDto.data?.pkw?.map {
            CatalogCar(
                id = it.id!!,
                name = (it.modelName ?: "") + " " + (it.kitName ?: ""),
                vin = it.vin ?: "",
                onlinePaymentAvailable = it.onlinePayment ?: false,
                isFavorite = true,
                isAddedToCompare = false,
                imageSrc = it.images?.firstOrNull() ?: "",
                gallery = emptyList(),
                videoGallery = emptyList(),
                currentPrice = it.currentPrice!!.toInt(),
                originalPrice = it.originalPrice!!.toInt(),
                dealer = CatalogDealer(
                    address = it.dealer?.address ?: "",
                    city = it.dealer?.city ?: "",
                    emails = it.dealer?.emails ?: emptyList(),
                    name = it.dealer?.name ?: "",
                    url = it.dealer?.url ?: "",
                    phones = it.dealer?.phones ?: emptyList(),
                    externalId = it.dealer?.code ?: ""
                ),
                specification = CatalogCarSpecification(
                    engineName = it.basicDescription?.engineName ?: "",
                    enginePower = 0,
                    engineType = "",
                    transmissionType = it.basicDescription?.transmissionType ?: "",
                    transmissionStep = it.basicDescription?.transmissionStep ?: "",
                    wheelDriveType = it.basicDescription?.driveType ?: ""
                ),
                featuresList = emptyList(),
                catalogCarOptionGroups = emptyList(),
                guaranteeList = emptyList(),
                category = DealerCategory.PERSONAL
            )

        } ?: emptyList()

        // Commercial entries read their image from a nested image object instead of a list.
        val commercialCars = favouriteCatalogCarDto.data?.nfz?.map {
            CatalogCar(
                id = it.id!!,
                name = (it.modelName ?: "") + " " + (it.kitName ?: ""),
                vin = it.vin ?: "",
                onlinePaymentAvailable = it.onlinePayment ?: false,
                isFavorite = true,
                isAddedToCompare = false,
                imageSrc = it.image?.image ?: "",
                gallery = emptyList(),
                videoGallery = emptyList(),
                currentPrice = it.currentPrice!!.toInt(),
                originalPrice = it.originalPrice!!.toInt(),
                dealer = CatalogDealer(
                    address = it.dealer?.address ?: "",
                    city = it.dealer?.city ?: "",
                    emails = it.dealer?.emails ?: emptyList(),
                    name = it.dealer?.name ?: "",
                    url = it.dealer?.url ?: "",
                    phones = it.dealer?.phones ?: emptyList(),
                    externalId = it.dealer?.code ?: ""
                ),
                specification = CatalogCarSpecification(
                    engineName = it.basicDescription?.engineName ?: "",
                    enginePower = 0,
                    engineType = "",
                    transmissionType = it.basicDescription?.transmissionType ?: "",
                    transmissionStep = it.basicDescription?.transmissionStep ?: "",
                    wheelDriveType = it.basicDescription?.driveType ?: ""
                ),
                featuresList = emptyList(),
                catalogCarOptionGroups = emptyList(),
                guaranteeList = emptyList(),
                category = DealerCategory.COMMERCIAL
            )
        } ?: emptyList()

        // Personal cars come first, then commercial, each in response order; a null data object
        // gives an empty result.
        return personalCars + commercialCars
    }

    /**
     * Builds the comparison bundle for a personal offer: one CatalogCarToCompareEntity for the
     * car, characteristic rows built by the comparison mapper from technical characteristics, and
     * one feature row per feature, all keyed by the car id. Data and id are required and throw
     * when null. Dealer phone and email keep only the first list entry.
     */
    fun toCatalogCarToCompare(personalOfferResponseDto: PersonalOfferResponseDto): CatalogCarToCompare {
        return personalOfferResponseDto.data!!.let {
            // Exterior colours are stored as two hex values: index 0 as the main colour and index
            // 1 as the top colour, each "" when that index is missing.
            CatalogCarToCompare(
                catalogCarToCompareEntity = CatalogCarToCompareEntity(
                    carId = it.id!!,
                    carName = (it.modelName ?: "") + " " + (it.kitName ?: ""),
                    carImageUrl = it.mainPics?.image ?: "",
                    exteriorColorName = it.exteriorColor?.name ?: "",
                    exteriorTopHex = toExteriorHex(it.exteriorColor, 1),
                    exteriorHex = toExteriorHex(it.exteriorColor, 0),
                    interiorColorName = it.interiorBaseColor?.name ?: "",
                    interiorHex = it.interiorBaseColor?.hex ?: "",
                    dealerName = it.dealer?.name ?: "",
                    dealerAddress = it.dealer?.address ?: "",
                    dealerCity = it.dealer?.city ?: "",
                    dealerSiteUrl = it.dealer?.url ?: "",
                    dealerPhone = it.dealer?.phones?.firstOrNull() ?: "",
                    dealerEmail = it.dealer?.emails?.firstOrNull() ?: ""

                ),
                characteristics = catalogCarToCompareMapper.toCharacteristics(
                    catalogCarId = it.id,
                    catalogCarOptionsGroup = it.specifications?.let { specifications ->
                        catalogCarOptionsMapper.toTechnicalCharacteristics(
                            specifications
                        )
                    },
                    currentPrice = it.currentPrice,
                    dealerName = it.dealer?.name
                ),
                features = it.features?.map { feature ->
                    CatalogCarFeaturesEntity(
                        catalogCarId = it.id,
                        featureId = feature.id ?: "",
                        name = feature.fullName ?: feature.shortName ?: feature.name ?: ""
                    )
                } ?: emptyList()
            )
        }
    }

    /**
     * Commercial counterpart with the same structure; both overloads must stay aligned because
     * their output is stored in the same comparison entities.
     */
    fun toCatalogCarToCompare(commercialOfferResponseDto: CommercialOfferResponseDto): CatalogCarToCompare {
        return commercialOfferResponseDto.data!!.let {
            CatalogCarToCompare(
                catalogCarToCompareEntity = CatalogCarToCompareEntity(
                    carId = it.id!!,
                    carName = (it.modelName ?: "") + " " + (it.kitName ?: ""),
                    carImageUrl = it.mainPics?.image ?: "",
                    exteriorColorName = it.exteriorColor?.name ?: "",
                    exteriorTopHex = toExteriorHex(it.exteriorColor, 1),
                    exteriorHex = toExteriorHex(it.exteriorColor, 0),
                    interiorColorName = it.interiorBaseColor?.name ?: "",
                    interiorHex = it.interiorBaseColor?.hex ?: "",
                    dealerName = it.dealer?.name ?: "",
                    dealerAddress = it.dealer?.address ?: "",
                    dealerCity = it.dealer?.city ?: "",
                    dealerSiteUrl = it.dealer?.url ?: "",
                    dealerPhone = it.dealer?.phones?.firstOrNull() ?: "",
                    dealerEmail = it.dealer?.emails?.firstOrNull() ?: ""

                ),
                characteristics = catalogCarToCompareMapper.toCharacteristics(
                    catalogCarId = it.id,
                    catalogCarOptionsGroup = it.specifications?.let { specifications ->
                        catalogCarOptionsMapper.toTechnicalCharacteristics(
                            specifications
                        )
                    },
                    currentPrice = it.currentPrice,
                    dealerName = it.dealer?.name
                ),
                features = it.features?.map { feature ->
                    CatalogCarFeaturesEntity(
                        catalogCarId = it.id,
                        featureId = feature.id ?: "",
                        name = feature.fullName ?: feature.shortName ?: feature.name ?: ""
                    )
                } ?: emptyList()
            )
        }
    }

    /**
     * Reads one entry of the exterior colour's hex list by position, returning "" when the colour
     * or its list is null or the index is out of range. With hex ["A", "B"], index 0 gives "A" and
     * index 1 gives "B"; with ["A"], index 1 gives "".
     */
    private fun toExteriorHex(exteriorColor: ExteriorColor?, index: Int): String {
        val hex = exteriorColor?.hex
        // The size check prevents an IndexOutOfBoundsException on colours with a single hex value.
        return if (hex !== null && hex.size > index) {
             hex[index]
        } else {
            ""
        }
    }

    /**
     * Converts stored comparison bundles to domain models one by one, keeping input order and
     * size; an empty input gives an empty list.
     */
    fun toCarToCompareModelList(catalogCarToCompareList: List<CatalogCarToCompare>): List<CarToCompare> {
        return catalogCarToCompareList.map {
            toCarToCompareModel(it)
        }
    }

    /**
     * Copies the stored comparison entity into the domain model without defaults, since the entity
     * fields were already defaulted when toCatalogCarToCompare built them.
     */
    private fun toCarToCompareModel(catalogCarToCompare: CatalogCarToCompare): CarToCompare {
        return CarToCompare(
            carId = catalogCarToCompare.catalogCarToCompareEntity.carId,
            carName = catalogCarToCompare.catalogCarToCompareEntity.carName,
            carImageUrl = catalogCarToCompare.catalogCarToCompareEntity.carImageUrl,
            exteriorColor = CarToCompareColor(
                colorName = catalogCarToCompare.catalogCarToCompareEntity.exteriorColorName,
                colorHex = catalogCarToCompare.catalogCarToCompareEntity.exteriorHex,
                colorTopHex = catalogCarToCompare.catalogCarToCompareEntity.exteriorTopHex
            ),
            interiorColor = CarToCompareColor(
                colorName = catalogCarToCompare.catalogCarToCompareEntity.interiorColorName,
                colorHex = catalogCarToCompare.catalogCarToCompareEntity.interiorHex,
                colorTopHex = null
            ),
            characteristics = catalogCarToCompare.characteristics.map {
                // Each stored characteristic keeps only its name and value in the domain model.
                Characteristics(
                    name = it.name,
                    value = it.value
                )
            },
            features = catalogCarToCompare.features.map {
                // Feature rows become domain features by their stored id and name, in stored
                // order.
                Features(
                    id = it.featureId,
                    name = it.name
                )
            },
            dealerName = catalogCarToCompare.catalogCarToCompareEntity.dealerName,
            dealerAddress = catalogCarToCompare.catalogCarToCompareEntity.dealerAddress,
            dealerCity = catalogCarToCompare.catalogCarToCompareEntity.dealerCity,
            dealerSiteUrl = catalogCarToCompare.catalogCarToCompareEntity.dealerSiteUrl,
            dealerPhone = catalogCarToCompare.catalogCarToCompareEntity.dealerPhone,
            dealerEmail = catalogCarToCompare.catalogCarToCompareEntity.dealerEmail
        )
    }
}
