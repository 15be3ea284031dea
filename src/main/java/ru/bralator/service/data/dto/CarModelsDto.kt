/*
 * Top-level car-models response: the payload under "data" plus the "meta" block with error and
 * request details.
 */
package ru.bralator.service.data.dto

import com.google.gson.annotations.SerializedName

data class CarModelsDto(
    @SerializedName("data")
    val data: CarModelsDataDto,
    @SerializedName("meta")
    val meta: Meta
)
