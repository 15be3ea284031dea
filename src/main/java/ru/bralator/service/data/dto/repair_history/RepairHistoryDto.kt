package ru.bralator.service.data.dto.repair_history

import com.google.gson.annotations.SerializedName

/**
 * data - данные
 * meta - метаданные
 */
data class RepairHistoryDto(
    @SerializedName("data")
    val data: RepairHistoryDataDto?,
    @SerializedName("meta")
    val meta: RepairHistoryMetaDto?
)
