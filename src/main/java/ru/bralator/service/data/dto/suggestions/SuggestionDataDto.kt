/*
 * Describes one suggestion as Gson reads it, with money fields as Float, status and date as raw
 * strings, and child lists of photos, videos, packets, labors and spare parts.
 */
package ru.bralator.service.data.dto.suggestions

import com.google.gson.annotations.SerializedName

/**
 * The five lists are nullable, so an absent key leaves them null. Gson does not enforce Kotlin
 * non-null types, so a missing scalar key can still yield null at runtime.
 */
data class SuggestionDataDto(
    @SerializedName("id")
    val id: String,
    @SerializedName("order_id")
    val orderId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("discount")
    val discount: Float,
    @SerializedName("total")
    val total: Float,
    @SerializedName("status")
    val status: String,
    @SerializedName("date")
    val date: String,
    @SerializedName("photos")
    val photos: List<SuggestionPhotoDto>?,
    @SerializedName("videos")
    val videos: List<SuggestionVideoDto>?,
    @SerializedName("packets")
    val packets: List<SuggestionPacketDto>?,
    @SerializedName("labors")
    val labors: List<SuggestionLaborsDto>?,
    @SerializedName("spare_parts")
    val spareParts: List<SuggestionSparePartsDto>?
)
