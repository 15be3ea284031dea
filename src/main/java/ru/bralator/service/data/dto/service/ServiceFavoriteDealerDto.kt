package ru.bralator.service.data.dto.service

import com.google.gson.annotations.SerializedName

/**
 * Body that makes the dealer with this code a car's favourite.
 */
data class ServiceFavoriteDealerDto(
    @SerializedName("code")
    val code: String
)
