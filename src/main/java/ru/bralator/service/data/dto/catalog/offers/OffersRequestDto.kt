/*
 * Request body for paging through catalog offers, carrying the filter map, page size and position,
 * sort settings and a cache flag under snake_case keys.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

/**
 * Only orderDestination is nullable, so every other field must be supplied, and Gson writes each
 * filter value by its runtime type.
 */
data class OffersRequestDto(
    @SerializedName("filter") val filter: Map<String, Any>,
    @SerializedName("limit") val limit: Int,
    @SerializedName("offset") val offset: Int,
    @SerializedName("last_id") val lastId: String,
    @SerializedName("order_by") val orderBy: String,
    @SerializedName("order_destination") val orderDestination: String?,
    @SerializedName("uncached") val uncached: Boolean,
)
