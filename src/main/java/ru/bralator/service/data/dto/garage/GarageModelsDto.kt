/*
 * Holds a Gson-parsed response: an optional list of models under "data", plus "meta".
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.Meta

data class GarageModelsDto(
    @SerializedName("data") val modelsList: List<GarageOneModelDto>?,
    @SerializedName("meta") val meta: Meta,
)
