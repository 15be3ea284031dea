/*
 * Holds one repair-history entry as Gson reads it, with order details, odometer and short lists of
 * labors and spare parts. Every field is nullable, so absent keys stay null, and dates stay
 * unparsed strings.
 */
package ru.bralator.service.data.dto.repair_history

import com.google.gson.annotations.SerializedName

data class RepairHistoryItemsDto(
    @SerializedName("date")
    val date: String?,
    @SerializedName("invoice_date")
    val invoiceDate: String?,
    @SerializedName("order_no")
    val orderNo: String?,
    @SerializedName("order_status")
    val orderStatus: String?,
    @SerializedName("odometer")
    val odometer: Long?,
    @SerializedName("order_type")
    val orderType: String?,
    @SerializedName("order_type_name")
    val orderTypeName: String?,
    @SerializedName("labors")
    val labors: List<LaborsShortDto>?,
    @SerializedName("spare_parts")
    val spareParts: List<SparePartsShortDto>?
)
