/*
 * Holds one personal offer parsed from JSON by Gson, with each property bound to its snake_case
 * key through @SerializedName. Every property is nullable, so a missing key gives null instead of
 * a parse failure, and callers must check before use. Nested objects map to their own classes.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

data class PersonalOffer(
    @SerializedName("backgrounds") val backgrounds: PersonalBackgrounds?,
    @SerializedName("basic_description") val basicDescription: PersonalBasicDescription?,
    @SerializedName("credit_price") val creditPrice: Number?,
    @SerializedName("current_price") val currentPrice: Number?,
    @SerializedName("dealer") val dealer: PersonalDealer?,
    @SerializedName("exterior_base_color") val exteriorBaseColor: PersonalExteriorBaseColor?,
    @SerializedName("exterior_color") val exteriorColor: PersonalExteriorColor?,
    @SerializedName("features") val features: List<String>?,
    @SerializedName("id") val id: String?,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("in_favorite") val inFavorite: Boolean?,
    @SerializedName("kit_code") val kitCode: String?,
    @SerializedName("kit_name") val kitName: String?,
    @SerializedName("locked") val locked: Boolean?,
    @SerializedName("model_name") val modelName: String?,
    @SerializedName("model_year") val modelYear: Int?,
    @SerializedName("online_payment") val onlinePayment: Boolean?,
    @SerializedName("original_price") val originalPrice: Number?,
    @SerializedName("proximity") val proximity: Number?,
    @SerializedName("special_offer") val specialOffer: PersonalSpecialOffer?,
    @SerializedName("specifications") val specifications: PersonalSpecifications?,
    @SerializedName("vin") val vin: String?
)
