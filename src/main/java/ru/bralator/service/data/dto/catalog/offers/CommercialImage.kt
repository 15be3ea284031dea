/*
 * Gson maps this pair of nullable strings from the background and image keys.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class CommercialImage(

    @SerializedName("background")
    val background: String?,
    @SerializedName("image")
    val image: String?
)
