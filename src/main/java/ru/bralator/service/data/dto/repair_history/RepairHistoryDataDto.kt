/*
 * Wraps the items list of repair history, left null when the JSON omits it.
 */
package ru.bralator.service.data.dto.repair_history

import com.google.gson.annotations.SerializedName

data class RepairHistoryDataDto(
    @SerializedName("items")
    val items: List<RepairHistoryItemsDto>?,
)
