/*
 * Holds the catalog filter choices as Gson reads them: models keyed by string, one value list per
 * facet, and a nested option tree through OptionsDto.
 */
package ru.bralator.service.data.dto.catalog.filter

import com.google.gson.annotations.SerializedName

/**
 * Gson fills enabled with raw JSON shapes, so numbers arrive as Double and objects as maps.
 */
data class FiltersDataDto(
    @SerializedName("models")
    val models: Map<String, ModelDto>?,
    @SerializedName("eng_powers")
    val engPowers: List<Int>?,
    @SerializedName("transmissions")
    val transmissions: List<String>?,
    @SerializedName("drives")
    val drives: List<String>?,
    @SerializedName("fuels")
    val fuels: List<String>?,
    @SerializedName("exterior_colors")
    val exteriorColors: List<ExteriorColorDto>?,
    @SerializedName("options")
    val options: OptionsDto?,
    @SerializedName("online_payment")
    val onlinePayment: List<Boolean>?,
    @SerializedName("enabled")
    val enabled: Map<String, Any>?
)
