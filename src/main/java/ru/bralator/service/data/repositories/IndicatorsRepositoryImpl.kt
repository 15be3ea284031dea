/*
 * Caches indicators from the backend in the database and streams them back as domain models.
 * getIndicatorsFromApiAndSave fetches them, replaces the stored rows through one clearAndInsert
 * call, and completes. listenIndicatorsDatabase maps each database emission and drops repeats.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable

import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.dto.indicators.IndicatorsResponseDto
import ru.bralator.service.data.mappers.IndicatorsMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.domain.models.indicators.Indicator
import ru.bralator.service.domain.repositories.IndicatorsRepository

class IndicatorsRepositoryImpl(
    private val database: Database,
    private val backendApi: BackendApi,
    private val indicatorsMapper: IndicatorsMapper
) : IndicatorsRepository {

    override fun getIndicatorsFromApiAndSave(): Completable {
        // A null indicators list is turned into an empty one, which is still passed to
        // clearAndInsert.
        return backendApi.getIndicators().map { it.data.indicators ?: emptyList() }
            .flatMapCompletable { indicatorsResponseDto ->
                storeIndicatorsInDb(indicatorsResponseDto)
            }
    }

    private fun storeIndicatorsInDb(indicatorsResponseDto: List<IndicatorsResponseDto>): Completable {
        // fromCallable delays the write until subscription and reports any exception as an error.
        return Completable.fromCallable {
            database.indicatorsDao().clearAndInsert(
                indicatorsMapper.mapIndicatorsDtoToIndicatorsEntity(
                    indicatorsResponseDto
                )
            )
        }
    }

    override fun listenIndicatorsDatabase(categoryId: Long?): Flowable<List<Indicator>> {
        return database.indicatorsDao()
            .getIndicatorsFlowable(categoryId = categoryId)
            .map { indicatorsMapper.mapIndicatorsEntityToIndicators(it) }
            .distinctUntilChanged()
    }

}
