/*
 * Gson maps the favourites payload's "nfz" array to CommercialOffer items and "pkw" to
 * PersonalOffer items; either list is null when absent.
 */
package ru.bralator.service.data.dto.catalog.favourite

import com.google.gson.annotations.SerializedName

import ru.bralator.service.data.dto.catalog.offers.CommercialOffer
import ru.bralator.service.data.dto.catalog.offers.PersonalOffer

data class FavouriteCatalogCarDataDto(
    @SerializedName("nfz")
    val nfz: List<CommercialOffer>?,
    @SerializedName("pkw")
    val pkw: List<PersonalOffer>?
)
