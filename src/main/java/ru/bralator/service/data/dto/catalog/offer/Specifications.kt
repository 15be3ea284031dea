/*
 * Groups the dimensions, drive, engine, performance and transmission objects that Gson parses from
 * the JSON keys of the same names. Any section can be null, so callers must handle it being
 * absent.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class Specifications(
    @SerializedName("dimensions")
    val dimensions: Dimensions?,
    @SerializedName("drive")
    val drive: Drive?,
    @SerializedName("engine")
    val engine: Engine?,
    @SerializedName("performance")
    val performance: Performance?,
    @SerializedName("transmission")
    val transmission: Transmission?
)
