/*
 * A till value that is fractional or outside Int range fails the parse.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class CommercialSpecialOffer(

    @SerializedName("till")
    val till: Int?
)
