package ru.bralator.service.data.dto.indicators

import com.google.gson.annotations.SerializedName

/**
 * The button of an indicator card; id names the action ("dealerrequest", "mobilityguarantee").
 */
data class ActionButtonDto(
    @SerializedName("id") val id: String?
)
