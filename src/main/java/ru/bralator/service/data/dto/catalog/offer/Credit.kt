/*
 * Gson reads link, marketing_code and price into nullable fields; price is typed Number, so
 * integral and decimal JSON values both parse.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class Credit(

    @SerializedName("link")
    val link: String?,

    @SerializedName("marketing_code")
    val marketingCode: String?,

    @SerializedName("price")
    val price: Number?
)
