/*
 * Pairs a Completable call that fetches and stores order stats with a Flowable stream of them.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import ru.bralator.service.domain.models.orders.OrderStats

interface StatsRepository {

    fun getOrderStatsAndSave(): Completable
    fun listenOrderStatsDatabase(): Flowable<OrderStats>
}
