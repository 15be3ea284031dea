/*
 * Converts a repair-history API response into Room rows tied to one car id, and turns stored rows
 * back into domain models. mapToRepairEntity wraps the id in an auto entity and stamps it on every
 * history row. mapToRepairModel reads rows back into RepairHistoryItemsModel. On the way in,
 * labors and spare parts keep only their invoice text, so on the way out every other OrderLabors
 * and OrderSpareParts field gets a constant zero or empty value. Nulls become "", 0 or empty
 * lists, and the class keeps no state between calls.
 */
package ru.bralator.service.data.mappers.repair_history

import javax.inject.Inject

import ru.bralator.service.data.dto.repair_history.LaborsShortDto
import ru.bralator.service.data.dto.repair_history.RepairHistoryDto
import ru.bralator.service.data.dto.repair_history.RepairHistoryItemsDto
import ru.bralator.service.data.dto.repair_history.SparePartsShortDto
import ru.bralator.service.data.room.repair_history.RepairHistoryAutoEntity
import ru.bralator.service.data.room.repair_history.RepairHistoryEntity
import ru.bralator.service.data.room.repair_history.RepairHistoryMainEntity
import ru.bralator.service.domain.models.orders.OrderLabors
import ru.bralator.service.domain.models.orders.OrderSpareParts
import ru.bralator.service.domain.models.repair_history.ClosedOrderLaborsShort
import ru.bralator.service.domain.models.repair_history.ClosedOrderSparePartsShort
import ru.bralator.service.domain.models.repair_history.RepairHistoryDataModel
import ru.bralator.service.domain.models.repair_history.RepairHistoryItemsModel

/**
 * Holds no fields apart from the two constants, so any instance gives the same results.
 */
class RepairHistoryMapper @Inject constructor() {

    companion object {
        /**
         * Compared with == in mapToRepairItemEntityList, so the match is exact and case-sensitive:
         * "closed" or "Closed " is stored unchanged.
         */
        private const val CLOSED = "Closed"
        private const val CLOSED_RU = "Закрыт"
    }

    /**
     * The same id goes into the auto entity and into each row's codeId. When data.data or its
     * items is null, history is empty but the auto entity is still built.
     */
    fun mapToRepairEntity(data: RepairHistoryDto, id: String): RepairHistoryMainEntity {
        return RepairHistoryMainEntity(
            auto = mapToRepairAutoId(
                id = id
            ),
            history = mapToRepairItemEntityList(
                data = data.data?.items ?: listOf(),
                id = id
            )
        )
    }

    /**
     * Rows are not filtered by codeId, so every row passed in appears in the result, in the same
     * order.
     */
    fun mapToRepairModel(data: List<RepairHistoryEntity>): RepairHistoryDataModel {
        return RepairHistoryDataModel(
            items = mapToItemModelList(data = data)
        )
    }

    private fun mapToRepairAutoId(id: String) = RepairHistoryAutoEntity(id = id)

    private fun mapToRepairItemEntityList(
        data: List<RepairHistoryItemsDto>,
        id: String
    ) =
        data.map {
            // Missing numbers and text become 0 and "", so a null odometer reads the same as a
            // real odometer reading of 0.
            RepairHistoryEntity(
                codeId = id,
                dateForCar = it.date ?: "",
                invoiceDate = it.invoiceDate ?: "",
                // Blank status becomes empty, "Closed" is shown in Russian
                orderStatusForCar =
                    when {
                        // isNullOrBlank covers null, "" and "   ", and all three are stored as "".
                        it.orderStatus.isNullOrBlank() -> ""
                        it.orderStatus == CLOSED -> CLOSED_RU
                        else -> it.orderStatus
                    },
                orderTypeName = it.orderTypeName ?: "",
                odometer = it.odometer ?: 0,
                orderNo = it.orderNo ?: "",
                orderType = it.orderType ?: "",
                labors =
                    mapLaborsShortDtoListToClosedOrderLaborsShortList(
                        list = it.labors ?: listOf()
                    ),
                spareParts =
                    mapSparePartsDtoShortListToClosedOrderSparePartsShortList(
                        it.spareParts ?: listOf()
                    )
            )
        }

    private fun mapToItemModelList(data: List<RepairHistoryEntity>) =
        data.map {
            // codeId is dropped here. orderStatus is read already translated, because translation
            // happened when the row was stored.
            RepairHistoryItemsModel(
                date = it.dateForCar,
                invoiceDate = it.invoiceDate,
                orderNo = it.orderNo,
                orderStatus = it.orderStatusForCar,
                odometer = it.odometer,
                orderType = it.orderType,
                orderTypeName = it.orderTypeName,
                labors = mapClosedOrderLaborsShortListToOrderLaborsList(
                    it.labors
                ),
                spareParts = mapSparePartStringToListString(it.spareParts)
            )
        }

    /**
     * Keeps count and order. For example, three labors become three ClosedOrderLaborsShort values
     * holding only invoiceText.
     */
    private fun mapLaborsShortDtoListToClosedOrderLaborsShortList(list: List<LaborsShortDto>) =
        list.map {
            ClosedOrderLaborsShort(
                text = it.invoiceText
            )
        }

    private fun mapClosedOrderLaborsShortListToOrderLaborsList(list: List<ClosedOrderLaborsShort>) =
        list.map {
            // Example: a labor sent with amount 1500 is stored as text only, so its model here has
            // amount 0.0f and loCode "".
            OrderLabors(
                loCode = "",
                packetId = "",
                orderId = "",
                invoiceText = it.text,
                amount = 0.0f,
                discount = 0.0f,
                timeunits = 0.0f,
                total = 0.0f
            )
        }

    /**
     * Same reduction as labors: each spare part keeps only invoiceText, with order and count
     * preserved.
     */
    private fun mapSparePartsDtoShortListToClosedOrderSparePartsShortList(list: List<SparePartsShortDto>) =
        list.map {
            ClosedOrderSparePartsShort(
                text = it.invoiceText
            )
        }

    private fun mapSparePartStringToListString(list: List<ClosedOrderSparePartsShort>) =
        list.map {
            // Only the description is filled. Numeric fields are 0.0f and codes are "", for the
            // same reason as labors.
            OrderSpareParts(
                sparepartNo = "",
                packetId = "",
                description = it.text,
                price = 0.0f,
                quantity = 0.0f,
                amount = 0.0f,
                discount = 0.0f,
                orderId = "",
                total = 0.0f
            )
        }
}
