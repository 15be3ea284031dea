/*
 * Holds the JSON "items" array of car models; Gson leaves it null when the key is absent.
 */
package ru.bralator.service.data.dto

import com.google.gson.annotations.SerializedName

data class CarModelsDataDto(
    @SerializedName("items")
    val items: List<CarModelDto>?
)
