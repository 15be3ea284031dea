package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * Body of a maintenance booking. date is ISO 8601 with the device's offset; main, additional and
 * offers are the ids of the chosen works.
 */
data class ServiceEntryRequestDto(
    @SerializedName("car_id")
    val carId: String,
    @SerializedName("is_owner")
    val isOwner: Boolean,
    @SerializedName("first_name")
    val firstName: String,
    @SerializedName("last_name")
    val lastName: String,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("dealer_code")
    val dealerCode: String,
    @SerializedName("reason")
    val reason: String,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("range")
    val range: Int,
    @SerializedName("purchase_date")
    val purchaseDate: String,
    @SerializedName("main")
    val main: List<Int>,
    @SerializedName("additional")
    val additional: List<Int>,
    @SerializedName("offers")
    val offers: List<Int>
)
