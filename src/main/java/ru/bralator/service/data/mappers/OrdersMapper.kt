/*
 * Converts order data in both directions: network DTOs become Room entities for storage, and
 * stored entities become domain models for the rest of the app. A full order arrives as an
 * OrdersDataDto. It is split into an order row plus labor, spare part and packet lists, and each
 * packet carries its own labor and spare part lists. It is later rebuilt into an Order from an
 * OrdersWithListsEntity. Short order rows and banners are mapped separately, and the class holds
 * no state, so its methods can be called in any order.
 */
package ru.bralator.service.data.mappers

import javax.inject.Inject
import ru.bralator.service.data.dto.orders.LaborsDto
import ru.bralator.service.data.dto.orders.OrderBannerDto
import ru.bralator.service.data.dto.orders.OrdersDataDto
import ru.bralator.service.data.dto.orders.PacketsDto
import ru.bralator.service.data.dto.orders.SparePartsDto
import ru.bralator.service.data.room.orders.LaborsEntity
import ru.bralator.service.data.room.orders.OrdersEntity
import ru.bralator.service.data.room.orders.OrdersShortEntity
import ru.bralator.service.data.room.orders.OrdersWithListsEntity
import ru.bralator.service.data.room.orders.PacketsEntity
import ru.bralator.service.data.room.orders.PacketsWithListsEntity
import ru.bralator.service.data.room.orders.SparePartsEntity
import ru.bralator.service.domain.models.orders.Order
import ru.bralator.service.domain.models.orders.OrderBanner
import ru.bralator.service.domain.models.orders.OrderLabors
import ru.bralator.service.domain.models.orders.OrderPacket
import ru.bralator.service.domain.models.orders.OrderShort
import ru.bralator.service.domain.models.orders.OrderSpareParts

class OrdersMapper @Inject constructor() {

    /**
     * A null list in the DTO stays null in the entity rather than becoming empty, and an empty
     * list maps to an empty list. The same holds for packet contents and for the reverse mapping,
     * so callers still have to tell a missing list from an empty one.
     */
    fun mapOrdersDataDtoToOrdersWithListsEntity(ordersDataDto: OrdersDataDto): OrdersWithListsEntity =
        OrdersWithListsEntity(
            ordersDataDtoToOrdersEntity(ordersDataDto),
            ordersDataDto.labors?.map { mapLaborsDtoToLaborsEntity(it) },
            ordersDataDto.spareParts?.map { mapSparePartsDtoToSparePartsEntity(it) },
            ordersDataDto.packets?.map { mapPacketsDtoToPacketsWithListEntity(it) })

    /**
     * Packet labors and spare parts go through the same helpers as order-level ones, so each item
     * keeps the packetId and orderId the DTO gave it.
     */
    private fun mapPacketsDtoToPacketsWithListEntity(packetsDto: PacketsDto): PacketsWithListsEntity =
        PacketsWithListsEntity(
            mapPacketsDtoToPacketsEntity(packetsDto),
            packetsDto.labors?.map { mapLaborsDtoToLaborsEntity(it) },
            packetsDto.spareParts?.map { mapSparePartsDtoToSparePartsEntity(it) },
        )

    private fun mapPacketsDtoToPacketsEntity(packetsDto: PacketsDto): PacketsEntity =
        PacketsEntity(packetsDto.packetId,
            packetsDto.orderId,
            packetsDto.invoiceText,
            packetsDto.type,
            packetsDto.amount,
            packetsDto.discount,
            packetsDto.total)

    /**
     * Arguments are positional, so their order must match the OrdersEntity constructor; swapping
     * two parameters of the same type would still compile and put values in the wrong fields. The
     * thirteenth argument, between materialsTotal and suggestionsCount, is a fixed 0 and is not
     * read from the DTO. A null dealerName is stored as an empty string.
     */
    private fun ordersDataDtoToOrdersEntity(ordersDataDto: OrdersDataDto): OrdersEntity =
        OrdersEntity(
            ordersDataDto.id,
            ordersDataDto.orderNo,
            ordersDataDto.date,
            ordersDataDto.status,
            ordersDataDto.amount,
            ordersDataDto.total,
            ordersDataDto.wagesAmount,
            ordersDataDto.discountWagesAmount,
            ordersDataDto.wagesTotal,
            ordersDataDto.materialAmount,
            ordersDataDto.discountMaterialAmount,
            ordersDataDto.materialsTotal,
            0,
            ordersDataDto.suggestionsCount,
            ordersDataDto.vin,
            ordersDataDto.dealerId,
            ordersDataDto.chatId,
            ordersDataDto.dealerName ?: "",
        )

    /**
     * This argument order differs from mapLaborsEntityToOrderLabors, which puts orderId third, so
     * keep each call in step with its own constructor when either class changes.
     */
    private fun mapLaborsDtoToLaborsEntity(laborsDto: LaborsDto): LaborsEntity =
        LaborsEntity(
            laborsDto.loCode,
            laborsDto.packetId,
            laborsDto.invoiceText,
            laborsDto.amount,
            laborsDto.discount,
            laborsDto.timeunits,
            laborsDto.orderId,
            laborsDto.total
        )

    /**
     * Each field is copied one to one in constructor order. Price, quantity, amount, discount and
     * total are passed through as given, with no arithmetic between them.
     */
    private fun mapSparePartsDtoToSparePartsEntity(sparePartsDto: SparePartsDto): SparePartsEntity =
        SparePartsEntity(
            sparePartsDto.sparepartNo,
            sparePartsDto.packetId,
            sparePartsDto.description,
            sparePartsDto.price,
            sparePartsDto.quantity,
            sparePartsDto.amount,
            sparePartsDto.discount,
            sparePartsDto.orderId,
            sparePartsDto.total
        )

    /**
     * Each short row becomes exactly one OrderShort, keeping list order and size, and an empty
     * input gives an empty list.
     */
    fun mapOrderShortEntityToOrderShort(ordersShortEntity: List<OrdersShortEntity>): List<OrderShort> =
        ordersShortEntity.map {
            OrderShort(
                it.orderId,
                it.vin,
                it.orderName,
                it.orderDate,
                it.orderStatus,
                it.orderNewMessageCount,
                it.orderSuggestionCount,
                it.dealerName
            )
        }

    /**
     * The order fields come from the embedded ordersEntity. The three lists are mapped only when
     * present, so a null list in the entity stays null in Order.
     */
    fun mapOrdersWithListsEntityToOrder(ordersWithListsEntity: OrdersWithListsEntity): Order =
        Order(
            ordersWithListsEntity.ordersEntity.orderId,
            ordersWithListsEntity.ordersEntity.orderName,
            ordersWithListsEntity.ordersEntity.orderDate,
            ordersWithListsEntity.ordersEntity.orderStatus,
            ordersWithListsEntity.ordersEntity.orderAmount,
            ordersWithListsEntity.ordersEntity.orderTotal,
            ordersWithListsEntity.ordersEntity.orderWagesAmount,
            ordersWithListsEntity.ordersEntity.orderDiscountWagesAmount,
            ordersWithListsEntity.ordersEntity.orderWagesTotal,
            ordersWithListsEntity.ordersEntity.orderMaterialAmount,
            ordersWithListsEntity.ordersEntity.orderDiscountMaterialAmount,
            ordersWithListsEntity.ordersEntity.orderMaterialsTotal,
            ordersWithListsEntity.ordersEntity.orderNewMessageCount,
            ordersWithListsEntity.ordersEntity.orderSuggestionCount,
            ordersWithListsEntity.ordersEntity.orderVin,
            ordersWithListsEntity.ordersEntity.orderDealerId,
            ordersWithListsEntity.ordersEntity.orderChatId,
            ordersWithListsEntity.laborsEntity?.let { mapLaborsEntityToOrderLabors(it) },
            ordersWithListsEntity.sparePartsEntity?.let { mapSparePartsEntityToOrderSpareParts(it) },
            ordersWithListsEntity.packetsWithListsEntity?.let { mapPacketsWithListsEntityToPackets(it) }
        )

    /**
     * Rebuilds each packet from its packetsEntity and maps its own labors and spare parts with the
     * helpers below. A packet with null lists yields an OrderPacket with null lists.
     */
    private fun mapPacketsWithListsEntityToPackets(packetsWithListsEntity: List<PacketsWithListsEntity>): List<OrderPacket> =
        packetsWithListsEntity.map {
            OrderPacket(
                it.packetsEntity.packetId,
                it.packetsEntity.orderId,
                it.packetsEntity.invoiceText,
                it.packetsEntity.type,
                it.packetsEntity.amount,
                it.packetsEntity.discount,
                it.packetsEntity.total,
                it.laborsEntity?.run { mapLaborsEntityToOrderLabors(this) },
                it.sparePartsEntity?.run { mapSparePartsEntityToOrderSpareParts(this) }
            )
        }

    /**
     * Serves both order-level and packet-level labors, and the output keeps the input order and
     * size.
     */
    fun mapLaborsEntityToOrderLabors(laborsEntity: List<LaborsEntity>): List<OrderLabors> =
        laborsEntity.map {
            OrderLabors(
                it.laborsLoCode,
                it.laborsPacketId,
                it.orderId,
                it.laborsInvoiceText,
                it.laborsAmount,
                it.laborsDiscount,
                it.laborsTimeunits,
                it.laborsTotal
            )
        }

    /**
     * Like the labor helper, this serves both order-level and packet-level lists, and each entity
     * becomes one OrderSpareParts in the same position.
     */
    fun mapSparePartsEntityToOrderSpareParts(sparePartsEntity: List<SparePartsEntity>): List<OrderSpareParts> =
        sparePartsEntity.map {
            OrderSpareParts(
                it.sparePartsNo,
                it.sparePartsPacketId,
                it.sparePartsDescription,
                it.sparePartsPrice,
                it.sparePartsQuantity,
                it.sparePartsAmount,
                it.sparePartsDiscount,
                it.sparePartsOrderId,
                it.sparePartsTotal
            )
        }

    /**
     * Goes straight from DTO to domain model with no entity step in between, copying type, id and
     * text unchanged.
     */
    fun mapOrderBannerDtoToOrderBanner(orderBannerDto: OrderBannerDto): OrderBanner =
        OrderBanner(
            orderBannerDto.type,
            orderBannerDto.id,
            orderBannerDto.text
        )

}
