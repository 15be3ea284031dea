/*
 * Declares order access: a nullable banner, fetch-and-store calls for the order list and for one
 * order, Flowable streams over both, and marking a chat's messages read.
 */
package ru.bralator.service.domain.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import ru.bralator.service.domain.models.orders.Order
import ru.bralator.service.domain.models.orders.OrderBanner
import ru.bralator.service.domain.models.orders.OrderShort

interface OrdersRepository {

    fun getOrderBanner(): Single<OrderBanner?>

    /**
     * The three flags are passed as strings, not booleans.
     */
    fun getOrdersFromApiAndSave(excludeClosed: String, includeProcessing: String, includeDealer: String): Completable
    fun listenOrdersDatabase(): Flowable<List<OrderShort>>
    fun listenOrderByIdDatabase(orderId: String): Flowable<Order>
    fun getOrderByIdFromApiAndSave(orderId: String): Completable
    fun setOrderChatMessagesRead(chatId: String): Completable
}
