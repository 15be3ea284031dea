/*
 * Keeps the repair history for one id in the local database and refreshes it from the backend.
 * Readers subscribe to a database stream that maps each emitted row into a domain model. A refresh
 * first gets an access token, calls the backend with it as a bearer header, then maps the response
 * into an entity tagged with the id and writes it. The refresh emits only completion or an error,
 * so new data reaches callers through the database stream.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable

import net.openid.appauth.AuthorizationService

import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.mappers.repair_history.RepairHistoryMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.data.room.repair_history.RepairHistoryMainEntity
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.models.repair_history.RepairHistoryDataModel
import ru.bralator.service.domain.repositories.RepairHistoryRepository
import ru.bralator.service.utils.getAccessToken

class RepairHistoryRepositoryImpl(
    private val database: Database,
    private val api: BackendApi,
    private val authStateManager: AuthStateManager,
    private val authorizationService: AuthorizationService,
    private val mapper: RepairHistoryMapper
) : RepairHistoryRepository {

    override fun listenRepairHistoryFromDbById(id: String): Flowable<RepairHistoryDataModel> {
        return database.repairHistoryDao()
            .listenRepairHistory(id)
            .map { mapper.mapToRepairModel(it) }
    }

    /**
     * A failure to get the token or an error from the backend ends this Completable with that
     * error, and nothing is written to the database.
     */
    override fun getRepairHistoryFromApiAndSaveById(id: String): Completable {
        return authorizationService.getAccessToken(authStateManager)
            .flatMap { token ->
                val bearerToken = "Bearer $token"
                api.getRepairHistory(id, bearerToken)
            }
            .flatMapCompletable {
                val entities = mapper.mapToRepairEntity(it, id)
                storeRepairHistoryInDb(entities, id)
            }
    }

    private fun storeRepairHistoryInDb(
        repairHistory: RepairHistoryMainEntity,
        id: String
    ): Completable = Completable.fromCallable {
        // The write clears and inserts rows for this id only, and it runs only once the
        // Completable is subscribed.
        database.repairHistoryDao().clearAndInsert(repairHistory, id)
    }
}
