/*
 * Holds one labor line of a suggestion, with its amount, discount, total and time units as Floats,
 * linked to a suggestion and a packet by string ids.
 */
package ru.bralator.service.data.dto.suggestions

import com.google.gson.annotations.SerializedName

data class SuggestionLaborsDto(
    // The key contains a Cyrillic "с" (U+0441), as sent by the server
    @SerializedName("lo_\u0441ode")
    val loCode: String,
    @SerializedName("invoice_text")
    val invoiceText: String,
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("discount")
    val discount: Float,
    @SerializedName("timeunits")
    val timeunits: Float,
    @SerializedName("suggestion_id")
    val suggestionId: String,
    @SerializedName("packet_id")
    val packetId: String,
    @SerializedName("total")
    val total: Float
)
