package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

/**
 * offers may be null. A total_count outside Int range fails the parse.
 */
data class CommercialOffersData(

    @SerializedName("is_last_set")
    val isLastSet: Boolean?,
    @SerializedName("offers")
    val offers: List<CommercialOffer>?,
    @SerializedName("total_count")
    val totalCount: Int?
)
