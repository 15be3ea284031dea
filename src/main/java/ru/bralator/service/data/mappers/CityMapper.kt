/*
 * Moves city lists from DTOs into Room entities and from entities into domain City objects,
 * copying id, name and the foreign flag unchanged. No direct DTO-to-domain path exists here, so
 * city data reaches the domain only through the entity.
 */
package ru.bralator.service.data.mappers

import javax.inject.Inject
import ru.bralator.service.data.dto.dealers.CityDto
import ru.bralator.service.data.room.city.CityEntity
import ru.bralator.service.domain.models.city.City

class CityMapper @Inject constructor(){

    fun mapCityDtoListToCityEntityList(cityDtoList: List<CityDto>): List<CityEntity>{
          return cityDtoList.map {
              CityEntity(
                  id = it.id,
                  name = it.name,
                  isForeign = it.isForeign
              )
          }
    }

    fun mapCityEntityListToCityList(cityEntityList: List<CityEntity>): List<City>{
        return cityEntityList.map {
            City(
                id = it.id,
                name = it.name,
                isForeign = it.isForeign
            )
        }

    }

}
