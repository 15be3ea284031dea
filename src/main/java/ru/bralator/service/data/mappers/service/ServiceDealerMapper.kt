/*
 * Converts dealer data between three layers: network DTOs, Room entities and domain models. Going
 * to the database, it walks each city, then that city's dealers, then each dealer's phones and
 * work hours, and tags child rows with the city name or dealer code so they can be joined again
 * later. Nulls along the way become empty lists, empty strings or zero. Going back, it rebuilds
 * the nested city-and-dealer model from the stored entity graph. The selected-dealer mappings keep
 * only one phone, and the class holds no state, so its methods can be called in any order.
 */
package ru.bralator.service.data.mappers.service

import javax.inject.Inject
import ru.bralator.service.data.dto.service.ServiceEntryDealersCitiesDto
import ru.bralator.service.data.dto.service.ServiceEntryDealersDto
import ru.bralator.service.data.dto.service.ServiceEntryDealersListDto
import ru.bralator.service.data.dto.service.ServiceWorkHoursDealerDto
import ru.bralator.service.data.room.service.NearestCitiesEntity
import ru.bralator.service.data.room.service.ServiceCityEntity
import ru.bralator.service.data.room.service.ServiceDealersCityMainEntity
import ru.bralator.service.data.room.service.ServiceDealersEntity
import ru.bralator.service.data.room.service.ServiceDealersMainEntity
import ru.bralator.service.data.room.service.ServiceDealersPhonesEntity
import ru.bralator.service.data.room.service.ServiceDealersWorkHoursEntity
import ru.bralator.service.data.room.service.ServiceSelectedDealerEntity
import ru.bralator.service.data.room.service.ServiceShortSelectedDealerEntity
import ru.bralator.service.domain.models.service.ServiceEntryDealersCitiesModel
import ru.bralator.service.domain.models.service.ServiceEntryDealersListModel
import ru.bralator.service.domain.models.service.ServiceSelectedDealerModel
import ru.bralator.service.domain.models.service.ServiceShortSelectedDealerModel
import ru.bralator.service.domain.models.service.ServiceWorkHoursDealerModel

class ServiceDealerMapper @Inject constructor() {

    /**
     * Produces one city-with-dealers entity per city in the response, keeping the response order.
     * A null DTO, data block or city list gives an empty list. The same typeDealer value is stored
     * on every city row.
     */
    fun toDealersEntity(data: ServiceEntryDealersDto?, typeDealer: String) =
        data?.data?.cities?.map { city ->
            ServiceDealersCityMainEntity(
                toCitiesEntity(city, typeDealer),
                toDealerMainEntity(city.dealers.orEmpty(), city.name.orEmpty())
            )
        } ?: emptyList()

    /**
     * Each city must carry a name, because the !! throws NullPointerException for a null name and
     * aborts the whole toDealersEntity call. The dealer rows instead receive city.name.orEmpty()
     * as their link.
     */
    private fun toCitiesEntity(city: ServiceEntryDealersCitiesDto?, typeDealer: String) =
        ServiceCityEntity(name = city?.name!!, typeDealer = typeDealer)

    /**
     * Every dealer row gets cityNameId as its link to the city. Its phone and work-hour rows are
     * keyed by the dealer code, and a null code becomes "", so all dealers without a code share
     * that key.
     */
    private fun toDealerMainEntity(
        dealers: List<ServiceEntryDealersListDto>?,
        cityNameId: String
    ) = dealers?.map { dealer ->
        ServiceDealersMainEntity(
            dealers = toDealerEntity(dealer, cityNameId),
            phones = toPhonesEntity(dealer.phones.orEmpty(), dealer.code.orEmpty()),
            workHours = toWorksDaysListEntity(dealer.workHours.orEmpty(), dealer.code.orEmpty())
        )
    } ?: emptyList()

    /**
     * A missing latitude, longitude or calculation is stored as 0.0, so a dealer without
     * coordinates looks like one placed at 0.0, 0.0.
     */
    private fun toDealerEntity(dealer: ServiceEntryDealersListDto?, cityNameId: String) =
        ServiceDealersEntity(
            cityName = cityNameId,
            code = dealer?.code.orEmpty(),
            name = dealer?.name.orEmpty(),
            address = dealer?.address.orEmpty(),
            city = dealer?.city.orEmpty(),
            latitude = dealer?.latitude ?: 0.0,
            longitude = dealer?.longitude ?: 0.0,
            calculation = dealer?.calculation ?: 0.0
        )

    /**
     * Writes one row per phone string in list order, each tagged with the dealer code. An empty
     * list writes no rows.
     */
    private fun toPhonesEntity(
        phones: List<String>,
        code: String
    ) = phones.map { phone ->
        ServiceDealersPhonesEntity(phone = phone, code = code)
    }

    /**
     * A missing dayOfWeek is stored as 0 and missing times as "". A null list yields no rows.
     */
    private fun toWorksDaysListEntity(
        workDays: List<ServiceWorkHoursDealerDto>?,
        code: String
    ) =
        workDays?.map { workHours ->
            ServiceDealersWorkHoursEntity(
                openTime = workHours.openTime.orEmpty(),
                closeTime = workHours.closeTime.orEmpty(),
                code = code,
                dayOfWeek = workHours.dayOfWeek ?: 0
            )
        } ?: emptyList()

    /**
     * Stores each nearest-city name as its own row. toNearestCitiesListModel turns those rows back
     * into plain names.
     */
    fun toNearestCitiesEntity(list: List<String>?) =
        list?.map { city ->
            NearestCitiesEntity(name = city)
        } ?: emptyList()

    fun toNearestCitiesListModel(list: List<NearestCitiesEntity>) =
        list.map { city ->
            city.name
        }

    /**
     * Collapses the phone list to its first entry: for example, ["a", "b"] is stored as "a", and a
     * null or empty list is stored as "". The work hours are not carried over.
     */
    fun toSelectedDealerEntity(data: ServiceEntryDealersListModel) =
        ServiceSelectedDealerEntity(
            name = data.name,
            latitude = data.latitude,
            longitude = data.longitude,
            code = data.code,
            calculation = data.calculation,
            address = data.address,
            city = data.city,
            phones = data.phones?.let { if (it.isNotEmpty()) it.first() else "" } ?: ""
        )

    fun toSelectedDealerModel(data: ServiceSelectedDealerEntity) =
        ServiceSelectedDealerModel(
            name = data.name,
            latitude = data.latitude,
            longitude = data.longitude,
            code = data.code,
            calculation = data.calculation,
            address = data.address,
            city = data.city,
            phones = data.phones
        )

    /**
     * Does the same as toSelectedDealerEntity, but without calculation, for the shorter
     * selected-dealer record.
     */
    fun toShortSelectedDealerEntity(data: ServiceEntryDealersListModel) =
        ServiceShortSelectedDealerEntity(
            name = data.name,
            latitude = data.latitude,
            longitude = data.longitude,
            code = data.code,
            address = data.address,
            city = data.city,
            phones = data.phones?.let { if (it.isNotEmpty()) it.first() else "" } ?: ""
        )

    fun toShortSelectedDealerModel(data: ServiceShortSelectedDealerEntity) =
        ServiceShortSelectedDealerModel(
            name = data.name,
            latitude = data.latitude,
            longitude = data.longitude,
            code = data.code,
            address = data.address,
            city = data.city,
            phones = data.phones
        )

    /**
     * Reverses toDealersEntity. Each stored city with its dealer graph becomes one city model in
     * input order, and typeDealer is not carried into the model.
     */
    fun toCityDealersListModel(entity: List<ServiceDealersCityMainEntity>) = entity.map { city ->
        ServiceEntryDealersCitiesModel(
            name = toCity(city.cityEntity),
            dealers = toDealerList(city.dealers)
        )
    }

    private fun toCity(city: ServiceCityEntity) = city.name

    /**
     * Rebuilds each dealer model from its dealer row plus its phone and work-hour child lists.
     * Unlike the selected-dealer path, all phones are kept as a list.
     */
    private fun toDealerList(list: List<ServiceDealersMainEntity>) = list.map { dealer ->
        ServiceEntryDealersListModel(
            code = dealer.dealers.code,
            name = dealer.dealers.name,
            address = dealer.dealers.address,
            phones = toPhoneModel(dealer.phones),
            workHours = toWorkModel(dealer.workHours),
            city = dealer.dealers.city,
            latitude = dealer.dealers.latitude,
            longitude = dealer.dealers.longitude,
            calculation = dealer.dealers.calculation
        )
    }

    private fun toPhoneModel(entity: List<ServiceDealersPhonesEntity>) =
        entity.map { phone ->
            phone.phone
        }

    private fun toWorkModel(entity: List<ServiceDealersWorkHoursEntity>) =
        entity.map { hours ->
            ServiceWorkHoursDealerModel(
                dayOfWeek = hours.dayOfWeek,
                openTime = hours.openTime,
                closeTime = hours.closeTime
            )
        }
}
