/*
 * Special offer object with a single integer field, till, which is null when the key is absent.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class PersonalSpecialOffer(
    @SerializedName("till") val till: Int?
)
