/*
 * Gson maps a dealer JSON object onto these nullable fields, so a missing key comes back as null;
 * phones is a list.
 */
package ru.bralator.service.data.dto.garage

import com.google.gson.annotations.SerializedName

data class FavoriteDealerDto(
    @SerializedName("name") val dealerName: String?,
    @SerializedName("address") val dealerAddress: String?,
    @SerializedName("phones") val dealerPhone: List<String>?,
    @SerializedName("city") val dealerCity: String?
)
