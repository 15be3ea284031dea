/*
 * Holds a part's invoice text, which Gson reads from "invoice_text".
 */
package ru.bralator.service.data.dto.repair_history

import com.google.gson.annotations.SerializedName

data class SparePartsShortDto(
    @SerializedName("invoice_text")
    val invoiceText: String
)
