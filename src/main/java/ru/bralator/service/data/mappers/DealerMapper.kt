/*
 * Maps dealer DTO lists into Room entities and entities into domain Dealer objects. The
 * DTO-to-entity step flattens the data: nested category and city become ids, the city name is
 * prefixed to the address, and only the first phone number and first extra guarantee email are
 * kept. The entity-to-domain step mostly copies fields, leaving out cityId.
 */
package ru.bralator.service.data.mappers

import javax.inject.Inject
import ru.bralator.service.data.dto.dealers.DealerDto
import ru.bralator.service.data.room.dealer.DealerEntity
import ru.bralator.service.domain.models.dealer.Dealer

class DealerMapper @Inject constructor(){

    fun mapDealerDtoListToDealerEntityList(dealerDtoList: List<DealerDto>): List<DealerEntity>{
        return dealerDtoList.map {
            // Address example: city name "City" and address "Street 1" give "City, Street 1". A
            // null or empty phone or guarantee email list gives "", so these entity columns are
            // never null.
            DealerEntity(
                id = it.id,
                categoryId = it.category.id,
                cityId = it.city.id,
                name = it.name,
                address = "${it.city.name}, ${it.address}",
                latitude = it.latitude,
                longitude = it.longitude,
                siteUrl = it.siteUrl,
                phoneNumber = it.phoneNumber?.firstOrNull() ?: "",
                email = it.email,
                testDriveAccessibility = it.testDriveAccessibility,
                additionalGuaranteeEmails = it.additionalGuaranteeEmails?.firstOrNull() ?: ""
            )
        }
    }

    fun mapDealerEntityListToDealerList(dealerEntityList: List<DealerEntity>): List<Dealer>{
        return dealerEntityList.map {
            // cityId is not carried into Dealer, and the entity's additionalGuaranteeEmails value
            // becomes emailAdditionalGuarantee.
            Dealer(
                id = it.id,
                categoryId = it.categoryId,
                name = it.name,
                address = it.address,
                latitude = it.latitude,
                longitude = it.longitude,
                siteUrl = it.siteUrl,
                phoneNumber = it.phoneNumber,
                email = it.email,
                testDriveAccessibility = it.testDriveAccessibility,
                emailAdditionalGuarantee = it.additionalGuaranteeEmails
            )
        }
    }

}
