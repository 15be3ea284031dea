/*
 * Converts car model data between the network DTO, the Room entity and the domain CarModel, all
 * three carrying an id, a name and a category id. DTOs go straight to domain models, while the
 * database path turns domain lists into entities and entities back into domain models with the
 * same three fields. The mapper holds no state.
 */
package ru.bralator.service.data.mappers

import javax.inject.Inject
import ru.bralator.service.data.dto.CarModelDto
import ru.bralator.service.data.room.car.model.CarModelEntity
import ru.bralator.service.domain.models.CarModel

class CarModelMapper @Inject constructor(){

    fun mapCarModelDtoListToCarModelList(carModelDtoList: List<CarModelDto>): List<CarModel> {
        return carModelDtoList.map {
            mapCarModelDtoToCarModel(it)
        }
    }

    fun mapCarModelEntityListToCarModelList(carModelEntityList: List<CarModelEntity>): List<CarModel> {
        return carModelEntityList.map {
            CarModel(
                id = it.id,
                name = it.name,
                categoryId = it.categoryId
            )
        }
    }

    fun mapCarModelListToCarModelEntityList(carModelList: List<CarModel>): List<CarModelEntity> {
        return carModelList.map {
            CarModelEntity(
                id = it.id,
                name = it.name,
                categoryId = it.categoryId
            )
        }
    }

    /**
     * The DTO nests its category as an object; only that object's id is kept, so any other
     * category data in the DTO is dropped here.
     */
    fun mapCarModelDtoToCarModel(carModelDto: CarModelDto): CarModel {
        return CarModel(
            id = carModelDto.id,
            name = carModelDto.name,
            categoryId = carModelDto.category.id
        )
    }

}
