/*
 * Top-level response wrapper. Gson fills data and meta from the matching JSON keys, and either one
 * may be null.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class PersonalOfferResponseDto(
    @SerializedName("data")
    val data: Data?,
    @SerializedName("meta")
    val meta: Meta?
)
