/*
 * Pairs a campaign's name with its "campaign_id"; both may arrive null.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

data class GarageServiceCampaignDto(
    @SerializedName("name") val name: String?,
    @SerializedName("campaign_id") val campaignId: String?,
)
