package ru.bralator.service.data.dto.repair_history

import com.google.gson.annotations.SerializedName

/**
 * Короткое представление работы
 *
 * @param invoiceText - название работы
 */
data class LaborsShortDto(
    @SerializedName("invoice_text")
    val invoiceText: String,
)
