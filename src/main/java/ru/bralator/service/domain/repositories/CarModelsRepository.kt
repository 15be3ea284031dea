/*
 * Declares car-model access as a Completable call that fetches and stores models, paired with a
 * Flowable stream that observes them.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import ru.bralator.service.domain.models.CarModel

interface CarModelsRepository {

    fun getAllCarModelsFromApiAndSave(): Completable
    fun listenAllCarModelsFromDb(): Flowable<List<CarModel>>
}
