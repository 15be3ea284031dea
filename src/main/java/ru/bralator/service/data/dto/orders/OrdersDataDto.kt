/*
 * Holds one order decoded by Gson from JSON, with each property bound to its snake_case key
 * through @SerializedName. The labor, spare-part and packet lists nest further DTOs, and each
 * packet carries its own labor and spare-part lists.
 */
package ru.bralator.service.data.dto.orders

import com.google.gson.annotations.SerializedName

/**
 * Amounts, discounts and totals are read as Float and the suggestion count as Int. Only the dealer
 * name and the three lists are declared nullable, so callers must handle their absence.
 */
data class OrdersDataDto(
    @SerializedName("id") val id: String,
    @SerializedName("order_no") val orderNo: String,
    @SerializedName("date") val date: String,
    @SerializedName("status") val status: String,
    @SerializedName("amount") val amount: Float,
    @SerializedName("total") val total: Float,
    @SerializedName("wages_amount") val wagesAmount: Float,
    @SerializedName("discount_wages_amount") val discountWagesAmount: Float,
    @SerializedName("wages_total") val wagesTotal: Float,
    @SerializedName("material_amount") val materialAmount: Float,
    @SerializedName("discount_material_amount") val discountMaterialAmount: Float,
    @SerializedName("materials_total") val materialsTotal: Float,
    @SerializedName("suggestions_count") val suggestionsCount: Int,
    @SerializedName("vin") val vin: String,
    @SerializedName("dealer_id") val dealerId: String,
    @SerializedName("dealer_name") val dealerName: String?,
    @SerializedName("chat_id") val chatId: String,
    @SerializedName("labors") val labors: List<LaborsDto>?,
    @SerializedName("spare_parts") val spareParts: List<SparePartsDto>?,
    @SerializedName("packets")val packets: List<PacketsDto>?
)
