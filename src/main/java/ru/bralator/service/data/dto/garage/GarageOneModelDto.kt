/*
 * Describes one model by its name, category id and list of complectations; every field may arrive
 * null.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

data class GarageOneModelDto(
    @SerializedName("name") val name: String?,
    @SerializedName("complectations") val complectationsList: List<GarageModelComplectationsDto>?,
    @SerializedName("category_id") val categoryId: String?,
)
