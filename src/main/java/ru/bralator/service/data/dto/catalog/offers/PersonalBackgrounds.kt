/*
 * Holds three optional strings that Gson reads from the keys additionalProp1 to additionalProp3,
 * each left null when its key is absent.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class PersonalBackgrounds(
    @SerializedName("additionalProp1") val additionalProp1: String?,
    @SerializedName("additionalProp2") val additionalProp2: String?,
    @SerializedName("additionalProp3") val additionalProp3: String?,
)
