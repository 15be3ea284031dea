/*
 * Turns catalog city DTOs, each holding a list of dealers, into Room entities tagged with a dealer
 * category, and turns stored entities back into sorted domain models. A dealer is kept only when
 * the checker chosen by the category accepts its external id against the enabled map. Cities come
 * out sorted by name. Dealers come out grouped by city name, with the groups in sorted order and
 * each group sorted by dealer name.
 */
package ru.bralator.service.data.mappers.catalog

import ru.bralator.service.data.dto.catalog.cities_with_dealers.CatalogCityDto
import ru.bralator.service.data.mappers.catalog.filters.checkers.CommercialFilterEnabledChecker
import ru.bralator.service.data.mappers.catalog.filters.checkers.PersonalFilterEnabledChecker
import ru.bralator.service.data.room.catalog.city.CatalogCityEntity
import ru.bralator.service.data.room.catalog.dealer.CatalogDealerEntity
import ru.bralator.service.domain.models.catalog.CatalogCity
import ru.bralator.service.domain.models.catalog.CatalogDealer
import javax.inject.Inject

class CatalogCitiesWithDealersMapper @Inject constructor(
    private val personalFilterEnabledChecker: PersonalFilterEnabledChecker,
    private val commercialFilterEnabledChecker: CommercialFilterEnabledChecker
) {

    /**
     * Makes one entity per DTO, every one tagged with dealerCategory. A null id throws through !!,
     * a null name becomes an empty string, and null coordinates become 0.0, so a city {id=5,
     * lat=null} is stored at latitude 0.0.
     */
    fun toCatalogCityEntityList(
        filteredByCitiesList: List<CatalogCityDto>,
        dealerCategory: String
    ) = filteredByCitiesList.map {
        CatalogCityEntity(
            cityId = it.id!!,
            cityName = it.name ?: "",
            lat = it.lat?.toDouble() ?: 0.0,
            lng = it.lng?.toDouble() ?: 0.0,
            category = dealerCategory
        )
    }

    fun toCatalogDealerEntityList(
        filteredByCitiesList: List<CatalogCityDto>,
        dealerCategory: String,
        enabled: Map<String, Any>?
    ) = buildList {
        // Flattens the dealers of all cities into one list, and each dealer entity carries its
        // city's id and name. A city with null dealers adds nothing.
        filteredByCitiesList.forEach { catalogCity ->
            addAll(
                catalogCity.dealers?.filter {
                    // Only "pkw" and "nfz" select a checker, and any other category drops every
                    // dealer, so the result is empty. A null external id is passed to the checker
                    // as an empty string.
                    when (dealerCategory) {
                        "pkw" -> {
                            personalFilterEnabledChecker.checkDealer(it.externalId ?: "", enabled)
                        }

                        "nfz" -> {
                            commercialFilterEnabledChecker.checkDealer(it.externalId ?: "", enabled)
                        }

                        else -> {
                            false
                        }
                    }
                }?.map {
                    // A null dealer id, name or address becomes an empty string, while the city id
                    // is required through !!.
                    CatalogDealerEntity(
                        dealerId = it.dealerId ?: "",
                        dealerExternalId = it.externalId!!,
                        cityId = catalogCity.id!!,
                        cityName = catalogCity.name ?: "",
                        dealerName = it.name ?: "",
                        dealerAddress = it.address ?: "",
                        category = dealerCategory
                    )
                } ?: emptyList()
            )
        }
    }


    /**
     * Sorts by city name with plain String ordering, which is case-sensitive, and then drops the
     * coordinates and the category.
     */
    fun toCatalogCityListModel(catalogCitiesEntity: List<CatalogCityEntity>) = catalogCitiesEntity
        .sortedBy { it.cityName }
        .map {
            CatalogCity(
                cityId = it.cityId,
                cityName = it.cityName
            )
        }

    fun toCatalogDealerListModel(catalogDealersEntity: List<CatalogDealerEntity>) =
        catalogDealersEntity.sortDealersGroupedByCities().map {
            // The full address is "city, address", so "Kazan" and "Lenina 1" give "Kazan, Lenina
            // 1". Emails, url and phones are left empty.
            CatalogDealer(
                address = "${it.cityName}, ${it.dealerAddress}",
                city = it.cityName,
                emails = emptyList(),
                name = it.dealerName,
                url = "",
                phones = emptyList(),
                externalId = it.dealerExternalId
            )
        }

    /**
     * Groups by city name, orders the groups by key through toSortedMap, then sorts each group by
     * dealer name. For (Omsk, B), (Kazan, Z), (Omsk, A) the result is (Kazan, Z), (Omsk, A),
     * (Omsk, B). Cities with the same name but different ids fall into one group.
     */
    private fun List<CatalogDealerEntity>.sortDealersGroupedByCities(): List<CatalogDealerEntity> =
        if (this.isEmpty()) {
            emptyList()
        } else {
            buildList {
                this@sortDealersGroupedByCities
                    .groupBy { it.cityName }
                    .toSortedMap()
                    .forEach {
                        addAll(it.value.sortedBy { it.dealerName })
                    }
            }
        }
}
