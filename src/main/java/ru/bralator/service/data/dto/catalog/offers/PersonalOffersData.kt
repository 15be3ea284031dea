/*
 * Holds one page of personal offers plus paging fields, read by Gson from the response's data
 * object.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class PersonalOffersData(
    @SerializedName("is_last_set") val isLastSet: Boolean?,
    @SerializedName("offers") val offers: List<PersonalOffer>?,
    @SerializedName("total_count") val totalCount: Int?
)
