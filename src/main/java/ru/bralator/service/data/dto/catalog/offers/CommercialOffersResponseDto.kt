/*
 * Top-level Gson envelope: the data key holds the offers page and meta holds Meta, and either may
 * be null.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

import ru.bralator.service.data.dto.Meta

data class CommercialOffersResponseDto(

    @SerializedName("data")
    val data: CommercialOffersData?,
    @SerializedName("meta")
    val meta: Meta?
)
