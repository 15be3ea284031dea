/*
 * Gson maps one catalog offer JSON object into this data class, binding each property by its
 * SerializedName key, so a missing or null key leaves that property null.
 */
package ru.bralator.service.data.dto.catalog.offers

import com.google.gson.annotations.SerializedName

/**
 * The three prices and proximity are typed Number, so both whole and fractional JSON values parse
 * and each caller picks its own conversion. Nested objects map through their own Commercial
 * classes, the features list may itself be null, and a model_year that is fractional or outside
 * Int range fails the parse.
 */
data class CommercialOffer(

    @SerializedName("backgrounds")
    val backgrounds: CommercialBackgrounds?,
    @SerializedName("basic_description")
    val basicDescription: CommercialBasicDescription?,
    @SerializedName("credit_price")
    val creditPrice: Number?,
    @SerializedName("current_price")
    val currentPrice: Number?,
    @SerializedName("dealer")
    val dealer: CommercialDealer?,
    @SerializedName("exterior_base_color")
    val exteriorBaseColor: CommercialExteriorBaseColor?,
    @SerializedName("exterior_color")
    val exteriorColor: CommercialExteriorColor?,
    @SerializedName("features")
    val features: List<String>?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("image")
    val image: CommercialImage?,
    @SerializedName("in_favorite")
    val inFavorite: Boolean?,
    @SerializedName("kit_code")
    val kitCode: String?,
    @SerializedName("kit_name")
    val kitName: String?,
    @SerializedName("locked")
    val locked: Boolean?,
    @SerializedName("model_name")
    val modelName: String?,
    @SerializedName("model_year")
    val modelYear: Int?,
    @SerializedName("online_payment")
    val onlinePayment: Boolean?,
    @SerializedName("original_price")
    val originalPrice: Number?,
    @SerializedName("proximity")
    val proximity: Number?,
    @SerializedName("special_offer")
    val specialOffer: CommercialSpecialOffer?,
    @SerializedName("specifications")
    val specifications: CommercialSpecifications?,
    @SerializedName("vin")
    val vin: String?
)
