/*
 * Holds one packet of a suggestion, a typed group with its own amount, discount and total. It can
 * nest labor and spare-part lines of the same DTO types used at suggestion level.
 */
package ru.bralator.service.data.dto.suggestions

import com.google.gson.annotations.SerializedName

/**
 * The nested lists are nullable and may be absent. SuggestionDataDto shares these labor and
 * spare-part types, so changing them affects both places.
 */
data class SuggestionPacketDto(
    @SerializedName("packet_id")
    val packetId: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("invoice_text")
    val invoiceText: String,
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("discount")
    val discount: Float,
    @SerializedName("suggestion_id")
    val suggestionId: String,
    @SerializedName("total")
    val total: Float,
    @SerializedName("labors")
    val labors: List<SuggestionLaborsDto>?,
    @SerializedName("spare_parts")
    val spareParts: List<SuggestionSparePartsDto>?
)
