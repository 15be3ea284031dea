/*
 * Holds three optional strings that Gson maps from the JSON keys additionalProp1, additionalProp2
 * and additionalProp3.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class CommercialBackgrounds(
    @SerializedName(value = "additionalProp1") val additionalProp1: String?,
    @SerializedName(value = "additionalProp2") val additionalProp2: String?,
    @SerializedName(value = "additionalProp3") val additionalProp3: String?
)
