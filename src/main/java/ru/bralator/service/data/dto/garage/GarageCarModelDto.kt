/*
 * Holds one garage car as Gson reads it from JSON: model names and kit, guarantee length in days
 * and months plus an end date, current and maximum mileage, an image string and a nested
 * GarageModelDto.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

/**
 * Every field except isAdditionalGuaranteeAvailable is nullable; purchaseDate and guaranteeDate
 * stay raw strings, so callers must parse them.
 */
data class GarageCarModelDto(
    @SerializedName("name") val modelFullName: String?,
    @SerializedName("manufacture_year") val manufactureYear: Int?,
    @SerializedName("purchase_date") val purchaseDate: String?,
    @SerializedName("model_name") val modelName: String?,
    @SerializedName("complectation_name") val complectationName: String?,
    @SerializedName("kit_name") val kitName: String?,
    @SerializedName("kit_code") val kitCode: String?,
    @SerializedName("guarantee_days") val guaranteeDays: Int?,
    @SerializedName("guarantee_months") val guaranteeMonths: Int?,
    @SerializedName("guarantee_date") val guaranteeDate: String?,
    @SerializedName("current_mileage") val currentMileage: Int?,
    @SerializedName("image") val image: String?,
    @SerializedName("model") val model: GarageModelDto?,
    @SerializedName("max_mileage") val maxMileage: Int?,
    @SerializedName("additional_guarantee_available") val isAdditionalGuaranteeAvailable: Boolean
)
