/*
 * Describes one catalog offer as Gson reads it from JSON, with each property bound to the key
 * named in its SerializedName. Every property is nullable, so a key absent from the response
 * leaves null rather than failing, and callers must check each value before use. Nested objects
 * such as Dealer, Credit and Specifications are read by the same rules.
 */
package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

data class Data(

	@SerializedName("base_price")
	val basePrice: Int?,

	@SerializedName("commercial_number")
	val commercialNumber: String?,

	@SerializedName("credit")
	val credit: Credit?,

	@SerializedName("credit_price")
	val creditPrice: Number?,

	@SerializedName("current_price")
	val currentPrice: Number?,

	@SerializedName("exterior_base_color")
	val exteriorBaseColor: ExteriorBaseColor?,

	@SerializedName("exterior_color")
	val exteriorColor: ExteriorColor?,

	@SerializedName("features")
	val features: List<Feature>?,

	@SerializedName("gallery")
	val gallery: List<String>?,

	@SerializedName("guarantee")
	val guarantee: List<Guarantee>?,

	@SerializedName("id")
	val id: String?,

	@SerializedName("in_favorite")
	val inFavorite: Boolean?,

	@SerializedName("interior_base_color")
	val interiorBaseColor: InteriorBaseColor?,

	@SerializedName("interior_color")
	val interiorColor: InteriorColor?,

	@SerializedName("kit_code")
	val kitCode: String?,

	@SerializedName("kit_name")
	val kitName: String?,

	@SerializedName("locked")
	val locked: Boolean?,

	@SerializedName("main_pics")
	val mainPics: MainPics?,

	@SerializedName("model_code")
	val modelCode: String?,

	@SerializedName("model_name")
	val modelName: String?,

	@SerializedName("model_year")
	val modelYear: Int?,

	@SerializedName("online_payment")
	val onlinePayment: Boolean?,

	@SerializedName("option_descriptions")
	val optionDescriptions: Map<String, String>?,

	@SerializedName("options")
	val options: Options?,

	@SerializedName("order_year")
	val orderYear: Int?,

	@SerializedName("original_price")
	val originalPrice: Number?,

	@SerializedName("specifications")
	val specifications: Specifications?,

	@SerializedName("trade_in_discount")
	val tradeInDiscount: Int?,

	@SerializedName("video")
	val video: List<Video>?,

	@SerializedName("vin")
	val vin: String?,

	@SerializedName("dealer")
	val dealer: Dealer?
)
