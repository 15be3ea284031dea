/*
 * Describes one spare-part line of a suggestion; Gson maps snake_case JSON keys such as
 * sparepart_no onto the camelCase fields.
 */
package ru.bralator.service.data.dto.suggestions

import com.google.gson.annotations.SerializedName

data class SuggestionSparePartsDto(
    @SerializedName("sparepart_no")
    val sparepartNo: String,

    @SerializedName("packet_id")
    val packetId: String,

    @SerializedName("description")
    val description: String,

    @SerializedName("price")
    val price: Float,

    @SerializedName("quantity")
    val quantity: Float,

    @SerializedName("amount")
    val amount: Float,

    @SerializedName("discount")
    val discount: Float,

    @SerializedName("suggestion_id")
    val suggestionId: String,

    @SerializedName("total")
    val total: Float
)
