/*
 * Keeps a local car model table in sync with the backend and exposes it as a stream of domain
 * models. A fetch replaces the stored table with the response. The database stream then delivers
 * the new list to its listeners.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable

import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.mappers.CarModelMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.domain.models.CarModel
import ru.bralator.service.domain.repositories.CarModelsRepository

class CarModelsRepositoryImpl(
    private val database: Database,
    private val api: BackendApi,
    private val carModelMapper: CarModelMapper
) : CarModelsRepository {

    override fun listenAllCarModelsFromDb(): Flowable<List<CarModel>> =
        database.carModelDao().listenAll()
            .map { carModelMapper.mapCarModelEntityListToCarModelList(it) }
            .filter { it.isNotEmpty() }
            .distinctUntilChanged()

    override fun getAllCarModelsFromApiAndSave(): Completable =
        api.getCarModels()
            .map { carModelMapper.mapCarModelDtoListToCarModelList(it.data.items ?: emptyList()) }
            .flatMapCompletable { storeCarModelsInDb(it) }

    private fun storeCarModelsInDb(carModels: List<CarModel>): Completable =
        Completable.fromCallable {
            // Deleting first leaves the table holding exactly the fetched list, so models absent
            // from the response disappear.
            database.carModelDao().deleteAll()
            database.carModelDao().insertAll(carModelMapper.mapCarModelListToCarModelEntityList(carModels))
        }
}
