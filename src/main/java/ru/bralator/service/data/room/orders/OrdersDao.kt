package ru.bralator.service.data.room.orders

import android.util.Log
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import ru.bralator.service.domain.models.chat.MessageUnread

@Dao
abstract class OrdersDao {

    @Query(QUERY_ORDERS_SHORT)
    abstract fun getOrdersShortListFlowable(): Flowable<List<OrdersShortEntity>>

    @Query(QUERY_ORDERS_BY_ID)
    abstract fun getOrderFlowable(orderId: String): Flowable<OrdersEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(ordersEntity: OrdersEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(packetsEntity: PacketsEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(laborsEntity: LaborsEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(sparePartsEntity: SparePartsEntity)

    @Query(QUERY_LABORS_BY_ORDER_ID)
    abstract fun getLaborsByOrderIdFlowable(orderId: String): Flowable<List<LaborsEntity>>

    @Query(QUERY_PACKETS_BY_ORDER_ID)
    abstract fun getPacketsByOrderIdFlowable(orderId: String): Flowable<List<PacketsEntity>>

    @Query(QUERY_SPARE_PARTS_BY_ORDER_ID)
    abstract fun getSparePartsByOrderIdFlowable(orderId: String): Flowable<List<SparePartsEntity>>

    @Query(QUERY_PACKET_DELETE_TABLE)
    abstract fun deletePackets()

    @Query(QUERY_LABORS_DELETE_TABLE)
    abstract fun deleteLabors()

    @Query(QUERY_SPARE_PARTS_DELETE_TABLE)
    abstract fun deleteSpareParts()

    @Query(QUERY_ORDERS_DELETE_TABLE)
    abstract fun deleteOrders()

    @Query(QUERY_PACKET_DELETE_TABLE_BY_ORDER_ID)
    abstract fun deletePacketsByOrderId(orderId: String)

    @Query(QUERY_LABORS_DELETE_TABLE_BY_ORDER_ID)
    abstract fun deleteLaborsByOrderId(orderId: String)

    @Query(QUERY_SPARE_PARTS_DELETE_TABLE_BY_ORDER_ID)
    abstract fun deleteSparePartsByOrderId(orderId: String)

    @Query(QUERY_SPARE_PARTS_DELETE_TABLE_BY_PACKETS_IDS)
    abstract fun deleteSparePartsByPacketsIds(packetIdList: List<String>)

    @Query(QUERY_LABORS_DELETE_TABLE_BY_PACKET_IDS)
    abstract fun deleteLaborsByPacketIds(packetIdList: List<String>)

    @Query(QUERY_SPARE_PARTS_BY_PACKET_IDS)
    abstract fun getSparePartsByPacketIds(packetIds: List<String>): Single<List<SparePartsEntity>>

    @Query(QUERY_LABORS_BY_PACKET_IDS)
    abstract fun getLaborsByPacketIds(packetIds: List<String>): Single<List<LaborsEntity>>

    private fun deleteAll() {
        deleteOrders()
        deletePackets()
        deleteLabors()
        deleteSpareParts()
    }

    private fun deleteOrderComponent(orderWithListsEntity: OrdersWithListsEntity) {
        val orderId = orderWithListsEntity.ordersEntity.orderId
        val packetsIdList = orderWithListsEntity.packetsWithListsEntity?.map { it.packetsEntity.packetId }

        deletePacketsByOrderId(orderId)
        deleteLaborsByOrderId(orderId)
        deleteSparePartsByOrderId(orderId)
        packetsIdList?.let { deleteLaborsByPacketIds(it) }
        packetsIdList?.let { deleteSparePartsByPacketsIds(it) }
    }


    private fun insertAllLabors(laborsEntityList: List<LaborsEntity>?) {
        laborsEntityList?.let {
            for (laborsEntity in laborsEntityList)
                insert(laborsEntity)
        }
    }

    private fun insertAllSpareParts(sparePartsEntityList: List<SparePartsEntity>?) {
        sparePartsEntityList?.let {
            for (sparePartsEntity in sparePartsEntityList)
                insert(sparePartsEntity)
        }
    }

    private fun insertPackets(packetsWithListsEntity: List<PacketsWithListsEntity>?) {
        packetsWithListsEntity?.let {
            for (packet in it) {
                insert(packet.packetsEntity)
                insertAllLabors(packet.laborsEntity)
                insertAllSpareParts(packet.sparePartsEntity)
            }
        }
    }

    private fun insertOrdersWithListsEntity(ordersWithListsEntity: OrdersWithListsEntity) {
        insert(ordersWithListsEntity.ordersEntity)
        insertAllLabors(ordersWithListsEntity.laborsEntity)
        insertAllSpareParts(ordersWithListsEntity.sparePartsEntity)
        insertPackets(ordersWithListsEntity.packetsWithListsEntity)
    }

    // Insert single OrdersWithListsEntity
    @Transaction
    open fun insertOrder(orderWithListsEntity: OrdersWithListsEntity) {
        deleteOrderComponent(orderWithListsEntity)
        Log.d("a", "b")
        insertOrdersWithListsEntity(orderWithListsEntity)
    }

    // Insert list of OrdersWithListsEntity
    private fun insertAllOrder(ordersWithListsEntityList: List<OrdersWithListsEntity>) {
        for (orders in ordersWithListsEntityList)
            insertOrdersWithListsEntity(orders)
    }

    @Transaction
    open fun clearAndInsert(ordersWithListsEntityList: List<OrdersWithListsEntity>) {
        deleteAll()
        insertAllOrder(ordersWithListsEntityList)
    }

    @Query(QUERY_SET_CHAT_MESSAGES_READ)
    abstract fun setOrderChatMessagesRead(chatId: String): Completable

    @Query(QUERY_UPDATE_MESSAGES_UNREAD)
    abstract fun updateUnreadMessage(chatId: String, messagesUnreadNum: Int)

    @Transaction
    open fun updateUnreadMessages(messagesUnreadList: List<MessageUnread>) {
        for (messages in messagesUnreadList)
            updateUnreadMessage(messages.id, messages.messagesUnreadNum)
    }

    companion object {
        private const val QUERY_ORDERS_SHORT = """
            SELECT 
            orders.id as id,
            orders.name as name,
            orders.date as date,
            orders.vin as vin,
            orders.status as status,
            orders.new_messages_count as new_messages_count,
            orders.suggestions_count as suggestions_count,
            orders.dealer_name as dealer_name
            FROM orders
            ORDER BY date DESC
            """

        private const val QUERY_ORDERS_BY_ID = """
            SELECT *
            FROM orders
            WHERE id = :orderId
            """

        private const val QUERY_LABORS_BY_ORDER_ID = """
            SELECT *
            FROM ${LaborsEntity.TABLE_NAME}
            WHERE ${LaborsEntity.COLUMN_ORDER_ID} = :orderId
            ORDER BY ${LaborsEntity.COLUMN_LO_CODE}
            """

        private const val QUERY_PACKETS_BY_ORDER_ID = """
            SELECT *
            FROM packets
            WHERE order_id = :orderId
            ORDER BY packet_id
            """

        private const val QUERY_SPARE_PARTS_BY_ORDER_ID = """
            SELECT *
            FROM spare_parts
            WHERE order_id = :orderId
            ORDER BY sparepart_no
            """

        private const val QUERY_SPARE_PARTS_BY_PACKET_IDS = """
            SELECT *
            FROM spare_parts
            WHERE packet_id IN (:packetIds)
            ORDER BY sparepart_no
            """

        private const val QUERY_LABORS_BY_PACKET_IDS = """
            SELECT *
            FROM ${LaborsEntity.TABLE_NAME}
            WHERE ${LaborsEntity.COLUMN_PACKET_ID} IN (:packetIds)
            ORDER BY ${LaborsEntity.COLUMN_LO_CODE}
            """

        private const val QUERY_ORDERS_DELETE_TABLE = """
                DELETE
                FROM orders
                """

        private const val QUERY_PACKET_DELETE_TABLE = """
                DELETE
                FROM packets
                """

        private const val QUERY_LABORS_DELETE_TABLE = """
                DELETE
                FROM ${LaborsEntity.TABLE_NAME}
                """

        private const val QUERY_LABORS_DELETE_TABLE_BY_ORDER_ID = """
                DELETE
                FROM ${LaborsEntity.TABLE_NAME}
                WHERE ${LaborsEntity.COLUMN_ORDER_ID} = :orderId
                """

        private const val QUERY_SPARE_PARTS_DELETE_TABLE = """
                DELETE
                FROM spare_parts
                """

        private const val QUERY_SPARE_PARTS_DELETE_TABLE_BY_ORDER_ID = """
                DELETE
                FROM spare_parts
                WHERE order_id = :orderId
                """

        private const val QUERY_SPARE_PARTS_DELETE_TABLE_BY_PACKETS_IDS = """
                DELETE
                FROM spare_parts
                WHERE packet_id IN (:packetIdList)
                """

        private const val QUERY_PACKET_DELETE_TABLE_BY_ORDER_ID = """
                DELETE
                FROM packets
                WHERE order_id = :orderId
                """

        private const val QUERY_LABORS_DELETE_TABLE_BY_PACKET_IDS = """
                DELETE
                FROM ${LaborsEntity.TABLE_NAME}
                WHERE ${LaborsEntity.COLUMN_PACKET_ID} IN (:packetIdList)
                """

        private const val QUERY_SET_CHAT_MESSAGES_READ = """
            UPDATE orders
            SET new_messages_count = 0
            WHERE chat_id = :chatId
            """

        private const val QUERY_UPDATE_MESSAGES_UNREAD = """
            UPDATE orders
            SET new_messages_count = :messagesUnreadNum
            WHERE chat_id = :chatId
            """
    }
}
