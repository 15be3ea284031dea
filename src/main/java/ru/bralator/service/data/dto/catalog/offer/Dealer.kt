package ru.bralator.service.data.dto.catalog.offer

import com.google.gson.annotations.SerializedName

/**
 * Built by Gson like Data: a missing key gives null.
 */
data class Dealer(

	@SerializedName("address")
	val address: String?,

	@SerializedName("city")
	val city: String?,

	@SerializedName("emails")
	val emails: List<String>?,

	@SerializedName("name")
	val name: String?,

	@SerializedName("url")
	val url: String?,

	@SerializedName("phones")
	val phones: List<String>?,

	@SerializedName("code")
	val code: String?
)
