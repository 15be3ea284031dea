/*
 * Top-level response envelope that Gson fills from the "data" and "meta" keys; either may be null.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class CommercialOfferResponseDto(
    @SerializedName("data")
    val data: CommercialData?,
    @SerializedName("meta")
    val meta: Meta?
)
