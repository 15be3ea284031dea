/*
 * Fetches order statistics from the backend with a Bearer access token, maps them to a Room entity
 * and stores them, while a separate stream reads stored statistics back as domain models. The
 * fetch and the listener meet only through the database, so callers see fresh data by subscribing
 * to the listener.
 */
package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import net.openid.appauth.AuthorizationService
import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.mappers.StatsMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.data.room.stats.OrderStatsEntity
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.models.orders.OrderStats
import ru.bralator.service.domain.repositories.StatsRepository
import ru.bralator.service.utils.getAccessToken

class StatsRepositoryImpl(
    private val database: Database,
    private val backendApi: BackendApi,
    private val authStateManager: AuthStateManager,
    private val authorizationService: AuthorizationService,
    private val statsMapper: StatsMapper
) : StatsRepository {
    /**
     * Nothing runs until subscribed, and a token or request error ends the Completable before
     * anything is written.
     */
    override fun getOrderStatsAndSave(): Completable {
        return getAccessToken(authorizationService, authStateManager)
            .flatMap {
                backendApi.getOrderStats(tokenParam = "Bearer $it").map { orderStats ->
                    statsMapper.mapOrderStatsDataDtoToOrderStatsEntity(orderStats)
                }
            }
            .flatMapCompletable { storeOrdersStatsInDb(it) }
    }

    /**
     * distinctUntilChanged compares the mapped domain models, so storing identical numbers again
     * emits nothing new.
     */
    override fun listenOrderStatsDatabase(): Flowable<OrderStats> =
        database.statsDao().listenBadgeNumbers().map { statsMapper.mapOrderStatsEntityToOrderStats(it) }
            .distinctUntilChanged()

    private fun storeOrdersStatsInDb(
        ordersStats: OrderStatsEntity,
    ): Completable =
        Completable.fromCallable { database.statsDao().clearAndInsertServiceNumbers(numbers = ordersStats) }
}
