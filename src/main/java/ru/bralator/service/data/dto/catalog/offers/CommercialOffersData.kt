package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

/**
 * Both offers and its elements may be null. A total_count outside Int range fails the parse.
 */
internal data class CommercialOffersData(

    @SerializedName("is_last_set")
    val isLastSet: Boolean?,
    @SerializedName("offers")
    val offers: List<CommercialOffer?>?,
    @SerializedName("total_count")
    val totalCount: Int?
)
