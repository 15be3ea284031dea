/*
 * Gson-mapped credit entry with a link, a marketing code and a price.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

/**
 * Price is typed as Number, so either integer or decimal JSON values are accepted.
 */
data class CommercialCredit(
    @SerializedName("link")
    val link: String?,
    @SerializedName("marketing_code")
    val marketingCode: String?,
    @SerializedName("price")
    val price: Number?
)
