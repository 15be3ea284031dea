/*
 * Gson builds one dealer from JSON, nesting a CategoryDto and a CityDto; the phone, fax and
 * additional guarantee email lists are nullable, so a missing key gives null rather than an empty
 * list.
 */
package ru.bralator.service.data.dto.dealers

import com.google.gson.annotations.SerializedName
import ru.bralator.service.data.dto.CategoryDto

/**
 * Coordinates are read as Double from the latitude and longitude keys.
 */
data class DealerDto(
    @SerializedName("id") val id: Long,
    @SerializedName("category") val category: CategoryDto,
    @SerializedName("city") val city: CityDto,
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("phone_numbers") val phoneNumber: List<String>?,
    @SerializedName("site_url") val siteUrl: String,
    @SerializedName("faxes") val faxes: List<String>?,
    @SerializedName("email") val email: String,
    @SerializedName("image_url") val imageUrl: String,
    @SerializedName("test_drive_accessibility") val testDriveAccessibility: Boolean,
    @SerializedName("email_additional_guarantee") val additionalGuaranteeEmails : List<String>?
)
