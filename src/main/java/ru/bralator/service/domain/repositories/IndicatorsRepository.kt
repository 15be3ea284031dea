/*
 * Declares a fetch-and-store call for indicators plus a Flowable stream whose category id
 * parameter is nullable.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import ru.bralator.service.domain.models.indicators.Indicator

interface IndicatorsRepository {

    fun getIndicatorsFromApiAndSave(): Completable
    fun listenIndicatorsDatabase(categoryId: Long?): Flowable<List<Indicator>>
}
