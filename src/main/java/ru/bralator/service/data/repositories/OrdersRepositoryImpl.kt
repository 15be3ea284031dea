package ru.bralator.service.data.repositories

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function3
import net.openid.appauth.AuthorizationService
import ru.bralator.service.data.api.BackendApi
import ru.bralator.service.data.dto.orders.OrdersDataDto
import ru.bralator.service.data.mappers.ChatMapper
import ru.bralator.service.data.mappers.OrdersMapper
import ru.bralator.service.data.room.Database
import ru.bralator.service.data.room.orders.LaborsEntity
import ru.bralator.service.data.room.orders.OrdersWithListsEntity
import ru.bralator.service.data.room.orders.PacketsEntity
import ru.bralator.service.data.room.orders.PacketsWithListsEntity
import ru.bralator.service.data.room.orders.SparePartsEntity
import ru.bralator.service.domain.AuthStateManager
import ru.bralator.service.domain.models.chat.MessageUnread
import ru.bralator.service.domain.models.orders.Order
import ru.bralator.service.domain.models.orders.OrderBanner
import ru.bralator.service.domain.models.orders.OrderShort
import ru.bralator.service.domain.repositories.OrdersRepository
import ru.bralator.service.utils.getAccessToken

/**
 * Orders come from the backend and are kept in the database; the listen methods read the database
 * alone. The unread message count of an order's chat comes from the messaging server and is
 * written onto the stored order after the order itself.
 */
class OrdersRepositoryImpl(
    private val database: Database,
    private val backendApi: BackendApi,
    private val authStateManager: AuthStateManager,
    private val authorizationService: AuthorizationService,
    private val ordersMapper: OrdersMapper,
    private val chatMapper: ChatMapper
) : OrdersRepository {

    override fun getOrderBanner(): Single<OrderBanner?> =
        getAccessToken(authorizationService, authStateManager).flatMap { accessToken ->
            backendApi.getOrderBanner("https://api.app.example/orders/banner", "Bearer $accessToken")
                .map { ordersMapper.mapOrderBannerDtoToOrderBanner(it.data) }
        }

    /**
     * The options go to the backend as the query values given. The stored orders are replaced by
     * the fetched list, then their unread counts are fetched in one request for all their chats.
     */
    override fun getOrdersFromApiAndSave(excludeClosed: String, includeProcessing: String, includeDealer: String): Completable =
        getAccessToken(authorizationService, authStateManager).flatMapCompletable { accessToken ->
            val bearerToken = "Bearer $accessToken"
            backendApi.getOrders(
                "https://api.app.example/orders",
                excludeClosed,
                includeProcessing,
                includeDealer,
                bearerToken
            ).flatMapCompletable { ordersDto ->
                val orders = ordersDto.data.orders ?: emptyList()
                storeOrdersInDb(orders).andThen(updateUnreadMessages(bearerToken, orders.map { it.chatId }))
            }
        }

    override fun listenOrdersDatabase(): Flowable<List<OrderShort>> =
        database.ordersDao().getOrdersShortListFlowable()
            .map { ordersMapper.mapOrderShortEntityToOrderShort(it) }

    /**
     * The order row with its own labors and spare parts, and its packets, each with the labors
     * and spare parts whose packet id is the packet's. A new Order is emitted whenever one of the
     * order's tables changes.
     */
    override fun listenOrderByIdDatabase(orderId: String): Flowable<Order> =
        database.ordersDao().getOrderFlowable(orderId).switchMap { ordersEntity ->
            Flowable.combineLatest(
                database.ordersDao().getLaborsByOrderIdFlowable(orderId),
                database.ordersDao().getSparePartsByOrderIdFlowable(orderId),
                database.ordersDao().getPacketsByOrderIdFlowable(orderId),
                Function3 { labors: List<LaborsEntity>, spareParts: List<SparePartsEntity>, packets: List<PacketsEntity> ->
                    Triple(labors, spareParts, packets)
                }
            ).switchMapSingle { (labors, spareParts, packets) ->
                createPacketsWithLists(packets).map { packetsWithLists ->
                    OrdersWithListsEntity(ordersEntity, labors, spareParts, packetsWithLists)
                }
            }
        }.map { ordersMapper.mapOrdersWithListsEntityToOrder(it) }
            .distinctUntilChanged()

    /**
     * Replaces the stored order and its lists, then fetches the unread count of its chat.
     */
    override fun getOrderByIdFromApiAndSave(orderId: String): Completable =
        getAccessToken(authorizationService, authStateManager).flatMapCompletable { accessToken ->
            val bearerToken = "Bearer $accessToken"
            backendApi.getOrderById(url = "https://api.app.example/orders/$orderId", tokenParam = bearerToken)
                .flatMapCompletable { orderByIdDto ->
                    Completable.fromCallable {
                        database.ordersDao().insertOrder(
                            ordersMapper.mapOrdersDataDtoToOrdersWithListsEntity(orderByIdDto.data)
                        )
                    }.andThen(updateUnreadMessages(bearerToken, orderByIdDto.data.chatId))
                }
        }

    /**
     * Only the stored order changes: its new message count becomes 0. The server is told by the
     * chat repository.
     */
    override fun setOrderChatMessagesRead(chatId: String): Completable =
        database.ordersDao().setOrderChatMessagesRead(chatId)

    private fun storeOrdersInDb(orders: List<OrdersDataDto>): Completable =
        Completable.fromCallable {
            database.ordersDao().clearAndInsert(orders.map { ordersMapper.mapOrdersDataDtoToOrdersWithListsEntity(it) })
        }

    /**
     * With no chats there is nothing to ask for.
     */
    private fun updateUnreadMessages(bearerToken: String, chatIds: List<String>): Completable =
        if (chatIds.isEmpty()) {
            Completable.complete()
        } else {
            backendApi.getChatMessagesUnread(
                "https://messaging.example/api/messages/unread",
                bearerToken,
                chatIds.joinToString(",")
            ).flatMapCompletable {
                storeUnreadMessages(chatMapper.mapMessageUnreadListDtoToMessageUnread(it.data.items))
            }
        }

    private fun updateUnreadMessages(bearerToken: String, chatId: String): Completable =
        backendApi.getMessagesUnreadForOneChat("https://messaging.example/api/$chatId/messages/unread", bearerToken)
            .flatMapCompletable { storeUnreadMessages(listOf(chatMapper.mapMessageUnreadDtoToMessageUnread(it.data))) }

    private fun storeUnreadMessages(messagesUnread: List<MessageUnread>): Completable =
        Completable.fromCallable { database.ordersDao().updateUnreadMessages(messagesUnread) }

    /**
     * One query per list for all the packets, each row then given to the packet whose id it
     * names.
     */
    private fun createPacketsWithLists(packets: List<PacketsEntity>): Single<List<PacketsWithListsEntity>> {
        val packetIds = packets.map { it.packetId }
        return Single.zip(
            database.ordersDao().getLaborsByPacketIds(packetIds),
            database.ordersDao().getSparePartsByPacketIds(packetIds),
            { labors, spareParts ->
                packets.map { packet ->
                    PacketsWithListsEntity(
                        packet,
                        labors.filter { it.laborsPacketId == packet.packetId },
                        spareParts.filter { it.sparePartsPacketId == packet.packetId }
                    )
                }
            })
    }
}
