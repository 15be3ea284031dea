/*
 * Describes one car entry as Gson reads it from JSON, with the nested campaign, recommendation,
 * dealer, model and plus objects mapped to their own DTO types.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a missing or null JSON key leaves that field null. The favorite
 * dealer appears both as code and id values and as a nested object. The JSON key vin_pts_valid
 * fills isPtsValid and plus fills yandexPlusDto, so renaming a property keeps its JSON key.
 */
data class GarageItemsDataDto(
    @SerializedName("id") val id: String?,
    @SerializedName("vin_number") val vinNumber: String?,
    @SerializedName("auto_number") val autoNumber: String?,
    @SerializedName("passport_id") val passportId: String?,
    @SerializedName("service_campaigns") val serviceCampaigns: List<GarageServiceCampaignDto>?,
    @SerializedName("maintenance_possibility") val maintenancePossibility: Boolean?,
    @SerializedName("maintenance_recommendation") val maintenanceRecommendation: GarageMaintenanceRecommendationDto?,
    @SerializedName("status") val status: String?,
    @SerializedName("favorite_dealer_code") val favoriteDealerCode: String?,
    @SerializedName("favorite_dealer_id") val favoriteDealerId: Long?,
    @SerializedName("favorite_dealer") val favoriteDealer: FavoriteDealerDto?,
    @SerializedName("car_model") val carModel: GarageCarModelDto?,
    @SerializedName("vin_pts_valid") val isPtsValid: Boolean?,
    @SerializedName("plus") val yandexPlusDto: YandexPlusDto?
)
