/*
 * Top-level offers response: data holds the page of offers and meta the shared Meta object, and
 * either may be null.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class PersonalOffersResponseDto(
    @SerializedName("data") val data: PersonalOffersData?,
    @SerializedName("meta") val meta: Meta?
)
