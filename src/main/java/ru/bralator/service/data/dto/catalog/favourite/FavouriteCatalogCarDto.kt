/*
 * Favourites response envelope: data carries the offer lists and meta the shared Meta; either is
 * null when absent.
 */
package ru.bralator.service.data.dto.catalog.favourite

import com.google.gson.annotations.SerializedName

import ru.bralator.service.data.dto.Meta

data class FavouriteCatalogCarDto(
    @SerializedName("data")
    val data: FavouriteCatalogCarDataDto?,
    @SerializedName("meta")
    val meta: Meta?,
)
